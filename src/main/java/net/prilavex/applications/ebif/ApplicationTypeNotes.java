/*
 * Holds the Lotus Notes server, login page and destination database for an application, and
 * renders them for display.
 */
package net.prilavex.applications.ebif;

public class ApplicationTypeNotes implements ApplicationType {
  
  /**
   * The Notes server.
   */
  public String server;
  
  /**
   * The Lotus Notes login page.
   */
  public String loginPage;

  /**
   * The Lotus Notes destination database to be opened.
   */
  public String destPage;
  
  /**
   * The constructor leaves this unset, so getID returns null until package code assigns it.
   */
  String application_id;
  
  public ApplicationTypeNotes(String server, String login_page, String dest_page) {
    this.server = server;
    this.loginPage = login_page;
    this.destPage = dest_page;
  }
  
  public String getID() {
    return application_id;
  }
  
  public String toString() {
    return "NOTES";
  }
  
  /**
   * With server "s1", login page "lp" and destination "dp", this gives
   * "server:s1|login_page:lp|dest_page:dp".
   */
  public String infoString() {
    return new StringBuffer().append("server:").append(server).append("|")
      .append("login_page:").append(loginPage).append("|")
      .append("dest_page:").append(destPage)
      .toString();
  }
  
}
