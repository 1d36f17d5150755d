/*
 * Represents a chat participant: display name, id, color string, type and last-activity time.
 * Every constructor stamps activeTime with the current time. The copy constructor copies the other
 * fields but not the activity time, and the two-argument form derives a color from the id.
 */
package net.prilavex.applications.ebchat;

import java.util.Date;
import java.util.Random;

import net.prilavex.util.EBString;

public class ChatUser{
	public EBString username;
	public String userID;
	public String color;
    /**
     * ChatRoom.enterRoom sets this to 1 for members or the manager and to 2 for others; the
     * two-argument constructor starts it at 0.
     */
    public int type;
    public Date activeTime;
	
	public ChatUser(){
       activeTime=new Date();
	}
	public ChatUser(ChatUser chatUser){
        this.username = chatUser.username;       
        this.userID = chatUser.userID;
        this.color = chatUser.color;
        this.type = chatUser.type;
        activeTime=new Date();
	}  
	public ChatUser(EBString username,String userID,String color,int type){
        this.username = username;       
        this.userID = userID;
        this.color = color;
        this.type = type;
        activeTime=new Date();
	}
  	public ChatUser(EBString username,String userID){
        this.username = username;       
        this.userID = userID;
        Random rand=new Random();

        // Seed from the base-36 user id so a user keeps the same color; fall back to the clock.
        try {
            rand=new Random(Integer.parseInt(userID.toString(),36));
        }
        catch(Exception e) {
            rand=new Random(new Date().getTime());
        }
        // Three random values from 0 to 254, each written in hex after '#'.
        this.color ="#" + Long.toHexString(rand.nextInt(255))+""+
        Long.toHexString(rand.nextInt(255))+""+Long.toHexString(rand.nextInt(255));
        this.type = 0;
       activeTime=new Date();
}
	public String toString(){
         String result="";
         result+="[";
         result+="username:"+username;
         result+="userID:"+userID;
         result+="color:"+color;
         result+="type:"+type;
         result+="]";
        return result;
   }
}
