/*
 * Exception that EBChat.addChatRoom throws when the room list already holds room_max rooms; its
 * constructors forward their arguments unchanged to EBApplicationException.
 */
package net.prilavex.applications.ebchat;

import net.prilavex.EBApplicationException;

public class ChatRoomLimitedException extends EBApplicationException {
    public ChatRoomLimitedException() {
        super();
    }
    public ChatRoomLimitedException(String m) {
        super(m);
    }
    public ChatRoomLimitedException(String m, String p0) {
        super(m, p0);
    }
    public ChatRoomLimitedException(String m,String[] p) {
        super(m, p);
    }
}
