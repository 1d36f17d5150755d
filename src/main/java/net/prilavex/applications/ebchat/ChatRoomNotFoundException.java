/*
 * Exception that EBChat.getChatRoom throws when no room has the requested roomID; its constructors
 * forward their arguments unchanged to EBApplicationException.
 */
package net.prilavex.applications.ebchat;

import net.prilavex.EBApplicationException;

public class ChatRoomNotFoundException extends EBApplicationException {
    public ChatRoomNotFoundException() {
        super();
    }
    public ChatRoomNotFoundException(String m) {
        super(m);
    }
    public ChatRoomNotFoundException(String m, String p0) {
        super(m, p0);
    }
    public ChatRoomNotFoundException(String m,String[] p) {
        super(m, p);
    }
}
