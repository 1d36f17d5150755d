/*
 * Wraps an array of chat rooms as a paged result: each constructor sets the inherited count, and
 * getPageObjects reads the current page and page size to wrap that slice of rooms as
 * ChatRoomObject rows.
 */
package net.prilavex.applications.ebchat.servlet;

import net.prilavex.applications.ebchat.ChatRoom;
import net.prilavex.util.PageObject;
import net.prilavex.util.PaginationResult;

public class ChatRoomPage extends PaginationResult {
    private ChatRoom[] roomList;
    private ChatRoom room;

    public ChatRoomPage(ChatRoom[] roomList) {
        this.roomList = roomList;
        // The count set here is the bound that getPageObjects clamps end to.
        super.count = roomList.length;
    }

    /**
     * A single room becomes a one-element list, so count is 1.
     */
    public ChatRoomPage(ChatRoom room) {
        this.room = room;
        this.roomList = new ChatRoom[] { room };
        super.count = roomList.length;
    }

    public PageObject[] getPageObjects() {
        // Pages are zero-based: page 2 at 10 per page covers rooms 20 to 29, and with 25 rooms end
        // clamps to 25, giving 5 objects.
        int start = getPage() * super.countPerPage;
        int end = super.count > start + super.countPerPage ? start + super.countPerPage : super.count;

        PageObject[] pos = new PageObject[end - start];

        for (int i = start; i < end; i++) {
            pos[i - start] = new ChatRoomObject(roomList[i]);
        }
        return pos;
    }
}
