/*
 * Keeps one chat room's state in memory: its configured members and manager, the users who have
 * entered, and the posted messages. enterRoom classifies and admits a user and assigns a color on
 * first entry. sendMessage escapes and truncates text before appending it, and getMessage returns
 * messages newest first. getUserList(user, seconds) refreshes the caller's activity time and then
 * filters users by it. The user and manager fields must be set before enterRoom is called, because
 * it reads both.
 */
package net.prilavex.applications.ebchat;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Date;

import net.prilavex.util.EBString;

public class ChatRoom {
    public EBString subject;
    public ChatUser manager;
    /**
     * Configured member list; enterRoom gives type 1 to any user whose userID appears here.
     */
    public ChatUser[] user;
    public Date startTime;
    public Date endTime; 
    public boolean isPublic; 
    /**
     * When false, users who are neither listed members nor the manager (type 2) are refused entry.
     */
    public boolean canAudit;
    public int roomID;
    public final String CanNotEnter_Exception = "can not enter chat room!";
    /**
     * Advanced on each color assignment, so successive new users move through the palette in
     * order.
     */
    private int colorSequence;
    /**
     * Posted ChatMessage objects in arrival order, with the oldest at index 0.
     */
    private ArrayList al = new ArrayList();
    /**
     * Users who have entered; enterRoom adds a userID only when it is not already present.
     */
    private ArrayList user_al = new ArrayList();
    
    public ChatUser enterRoom(ChatUser chatUser) throws CanNotEnterException{        
        // Type 2 is the default and is raised to 1 for listed members or the manager. The type is
        // written onto the passed object even when an existing entry is returned below.
        chatUser.type = 2;
        for(int i = 0;i < user.length;i++){
            if(user[i].userID.equals(chatUser.userID)){
                chatUser.type = 1;
            }
        }
        if(chatUser.userID.equals(manager.userID)){
            chatUser.type = 1;
        }      
        if (!canAudit && chatUser.type == 2) {
            throw new CanNotEnterException(CanNotEnter_Exception);
        }
        // A user who is already present gets the stored object back, which keeps the color
        // assigned at first entry.
        for(int i = 0;i < this.user_al.size();i++){
            ChatUser userTemp=(ChatUser)this.user_al.get(i);
            if(userTemp.userID.equals(chatUser.userID)){
                return userTemp;
            }
        }
        chatUser.color = this.getColor();
        this.user_al.add(chatUser);
        return chatUser;
    }
    public void leaveRoom(ChatUser chatUser){
        for(int i = 0;i < this.user_al.size();i++){
            ChatUser userTemp=(ChatUser)this.user_al.get(i);
            if(userTemp.userID.equals(chatUser.userID)){
                this.user_al.remove(i);
            }
        }
    }
    public ChatMessage[] getMessage(){
    	// Copies in reverse, so index 0 holds the newest message; stored messages a, b, c come
    	// back as c, b, a.
    	int getNumber = al.size();
    	ChatMessage[] chatMessage = new ChatMessage[getNumber];
        for(int i = 0;i < chatMessage.length;i++){
          	chatMessage[i] = (ChatMessage)this.al.get(getNumber - 1 - i);
        }
        return chatMessage;
    }
    public ChatMessage[] getMessage(int last){
        int numberTemp = al.size();
    	int getNumber = 0; 
        // Clamps the count to what is stored: last=10 with 4 messages returns all 4, newest first.
        if(numberTemp >= last){
    	    getNumber = last;
    	}
    	else{
    	    getNumber = numberTemp;
    	}
    	ChatMessage[] chatMessage = new ChatMessage[getNumber];
        for(int i = 0;i < chatMessage.length;i++){
          	chatMessage[i] = (ChatMessage)this.al.get(numberTemp - 1 - i);
        }
        return chatMessage;
    }
    public void sendMessage(ChatUser chatUser, EBString speak){
        // Messages from users without an id are dropped without error.
        if(chatUser.userID != null){
            // Escaping happens before truncation, so the 200-character limit counts the escaped
            // text, where each '<' or '>' takes four characters.
            speak = new EBString(filterHtml(speak.iso()), "iso-8859-1");            
            if(speak.iso().length() > 200){
                speak = new EBString(speak.iso().substring(0, 200), "iso-8859-1");
            }
            ChatMessage message = new ChatMessage(speak, chatUser);  
            this.al.add(message);
        }
    }
    public ChatUser[] getUserList(){
        ChatUser[] chatUser = new ChatUser[this.user_al.size()];
        for(int i = 0;i < this.user_al.size();i++){
            chatUser[i] = (ChatUser)this.user_al.get(i);
        } 
        return chatUser;
    }
    // Refreshes the caller's activity time, then returns the users active within the last given seconds.
    public ChatUser[] getUserList(ChatUser user,int second){
        for(int i = 0;i < this.user_al.size();i++){
            ChatUser userTemp = (ChatUser)this.user_al.get(i);
            if(userTemp.userID.equals(user.userID)){
                userTemp.activeTime=new Date();
            }
        }
        ArrayList userList=new ArrayList();
        for(int i = 0;i < this.user_al.size();i++){
            ChatUser userTemp = (ChatUser)this.user_al.get(i);
            // The window is in milliseconds: with second=30, a user last active 31000 ms ago is
            // left out, and one at exactly 30000 ms is kept.
            int secondTemp = second * 1000;
            long longTime = userTemp.activeTime.getTime();
            long longTime2 = new Date().getTime();
            if((longTime2-longTime)<= secondTemp){
                userList.add(userTemp);
            }
        }
        ChatUser[] chatUser = new ChatUser[userList.size()];
        for(int i = 0;i < userList.size();i++){
            chatUser[i] = (ChatUser)userList.get(i);
        } 
        return chatUser;
    }
    /**
     * Returns the stored type of an entered user, or 2 when the userID has not entered.
     */
    public int getUserType(ChatUser user){
        for(int i = 0;i < this.user_al.size();i++){
            ChatUser userTemp = (ChatUser)this.user_al.get(i);
            if(userTemp.userID.equals(user.userID)){
                return userTemp.type;
            }
        }
       return 2; 
    }
    private String getColor(){
	    Color[] colorArray=new Color[]{new Color(0,102,255),new Color(255,153,0),new Color(153,51,255),new Color(255,51,0),new Color(153,102,51),new Color(51,51,255),new Color(51,153,0),new Color(153,153,153),new Color(0,0,0),new Color(102,102,102)};
	    // The first new user gets palette index 0, the second index 1, and so on.
	    int offset = colorSequence % (colorArray.length - 1);
	    colorSequence++;
	    return formatColor(colorArray[offset]);
    }
	/**
	 * Builds a "#" color string from the components; (0,102,255) gives "#0066ff".
	 */
	private String formatColor(Color myColor){
    	long lred = myColor.getRed();
    	long lgreen = myColor.getGreen();
    	long lblue = myColor.getBlue();
    	String sred = (lred < 10) ? "0" + Long.toHexString(lred) : Long.toHexString(lred);        
    	String sgreen = (lgreen < 10) ? "0" + Long.toHexString(lgreen) : Long.toHexString(lgreen);   
    	String sblue = (lblue < 10) ? "0" + Long.toHexString(lblue) : Long.toHexString(lblue);
    	return "#"+sred + sgreen + sblue;
    }
    /**
     * Escapes only "<" and ">", e.g. "<b>" becomes "&lt;b&gt;"; every other character, including
     * "&", passes through unchanged.
     */
    private String filterHtml(String text){
        	StringBuffer sb=new StringBuffer();
        	for(int i=0;i<text.length();i++){
        	char c=text.charAt(i);
        	switch(c) {
        			case '<':
        			 sb.append("&lt;");
        			 break;
        			case '>':
        			 sb.append("&gt;");
        			 break;
        			default:
        			 sb.append(c);
        			}
        	}
        return sb.toString();
    }
}
