/*
 * Keeps a user's choice of mail and instant-message notifications. One constructor loads both
 * flags from EBWorkFlow.ado by uid, another takes them directly, and save writes the current
 * values back.
 */
package net.prilavex.applications.ebworkflow;

/**
 * Represents user preferences in EBWorkFlow .
*/

public class UserPreferences {

  // ID
  private String uid;
  // send mail ?
  private boolean sendMail;
  // send IM ?
  private boolean sendIM;

  public UserPreferences(String uid) {
    this.uid = uid;
    // selectPrefs must return an object, because the flags are copied from it; a null result
    // throws NullPointerException.
    UserPreferences prefs = EBWorkFlow.ado.selectPrefs(uid);
    this.sendMail = prefs.sendMail;
    this.sendIM = prefs.sendIM;
  }

  public UserPreferences(String uid, boolean sendMail, boolean sendIM) {
    this.uid = uid;
    this.sendMail = sendMail;
    this.sendIM = sendIM;
  }
  
  protected UserPreferences(boolean sendMail, boolean sendIM) {
    this.uid = uid;
    this.sendMail = sendMail;
    this.sendIM = sendIM;	
  }  

  /**
  * Save this object into database.
  */
  public void save() {
    EBWorkFlow.ado.savePrefs(uid, sendMail, sendIM);
  }

  public boolean sendMail(){
    return sendMail;
  }

  public boolean sendIM(){
    return sendIM;
  }
}
