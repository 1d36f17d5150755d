/*
 * Holds one posted chat line: the text, its sender, the sender's color copied when the message is
 * built, and the time the message was created.
 */
package net.prilavex.applications.ebchat;

import java.util.Date;

import net.prilavex.util.EBString;

public class ChatMessage{
	public EBString speak;
	public ChatUser chatUser;
	public Date speakTime;
	public String spkColor;
	
	public ChatMessage(){
	}
	
	public ChatMessage(EBString speak,ChatUser chatUser){
		this.speak = speak;
	    this.chatUser = chatUser;
      	this.spkColor = chatUser.color;
	    this.speakTime = new Date();
	}
}
