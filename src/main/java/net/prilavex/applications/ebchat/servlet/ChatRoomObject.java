/*
 * Keeps a snapshot of a ChatRoom's fields and turns them into display text by column name, through
 * the PageObject interface. getColumn matches names without regard to case and returns an empty
 * string for names it does not know. Flags become HTML image tags, and times are shown only down
 * to the hour.
 */
package net.prilavex.applications.ebchat.servlet;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.prilavex.applications.ebchat.ChatRoom;
import net.prilavex.applications.ebchat.ChatUser;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.PageObject;

public class ChatRoomObject implements PageObject {
    private EBString subject;
    private ChatUser manager;
    private ChatUser[] user;
    private Date startTime;
    private Date endTime;
    private boolean isPublic;
    private boolean canAudit;
    public int roomID;
    private Logger log = Logger.getLogger(ChatRoomObject.class);

    /**
     * Takes the room's field values when it is built, so later reassignments of the room's fields
     * are not seen here, though the user array itself is shared.
     */
    public ChatRoomObject(ChatRoom room) {
        subject = room.subject;
        manager = room.manager;
        user = room.user;
        startTime = room.startTime;
        endTime = room.endTime;
        isPublic = room.isPublic;
        canAudit = room.canAudit;
        roomID = room.roomID;
    }

    /**
     * The name must be non-null, since equalsIgnoreCase is called on it; subject and manager must
     * also be set when those columns are asked for.
     */
    public String getColumn(String name) {
        if (name.equalsIgnoreCase("subject")) {
            return subject.disp();
        } else if (name.equalsIgnoreCase("manager")) {
            log.debug(manager);
            return manager.username.disp();
        } else if (name.equalsIgnoreCase("startTime")) {
            // HH counts hours 0 to 23, so a time in the midnight hour shows as :00.
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd:HH");
            return df.format(this.startTime);
        } else if (name.equalsIgnoreCase("endTime")) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd:HH");
            // Uses the same pattern as startTime, so minutes and seconds are dropped.
            return df.format(this.endTime);
        } else if (name.equalsIgnoreCase("isPublic")) {
            String pubString = "";
            // True shows the ok image and false shows the error image, the same markup that
            // canAudit uses.
            if (isPublic) {
                pubString = "<img src=\"../ebif/images/ok0.gif\" width=\"16\" height=\"16\">";
            } else {
                pubString = "<img src=\"../ebif/images/error0.gif\" width=\"16\" height=\"16\">";
            }
            return pubString;
        } else if (name.equalsIgnoreCase("canAudit")) {
            String auditString = "";
            if (canAudit) {
                auditString = "<img src=\"../ebif/images/ok0.gif\" width=\"16\" height=\"16\">";
            } else {
                auditString = "<img src=\"../ebif/images/error0.gif\" width=\"16\" height=\"16\">";
            }
            return auditString;
        } else if (name.equalsIgnoreCase("roomID")) {
            // Adding the empty string turns the int into its decimal text.
            return roomID + "";
        } else {
            // A column name that is not recognised gives an empty cell rather than an error.
            return "";
        }
    }
}
