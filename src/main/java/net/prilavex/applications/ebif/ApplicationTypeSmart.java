package net.prilavex.applications.ebif;

public class ApplicationTypeSmart implements ApplicationType {
  
  /**
   * The Smart http URL.
   */
  public String httpURL;
  
  /**
   * The Smart http access method.
   */
  public int httpMethod;
  
  /**
   * The name of the username field that is used within the login page.
   */
  public String userField;
  
  /**
   * The name of the password field that is used within the login page.
   */
  public String passField;
  
  /**
   * The other non-user non-password parameters that are used within the login page.
   */
  public String extraParam;
  
  /**
   * Not set by the constructor; getID returns null until assigned within the package.
   */
  String application_id;
  
  public ApplicationTypeSmart(String http_url, int http_method, String user_field, String pass_field, String extra_param) {
    this.httpURL = http_url;
    this.httpMethod = http_method;
    this.userField = user_field;
    this.passField = pass_field;
    this.extraParam = extra_param;
  }
  
  public String getID() {
    return application_id;
  }
  
  /**
   * Matches the label Application.getColumn gives for this type.
   */
  public String toString() {
    return "SMART";
  }
  
  /**
   * httpMethod appears as its int value. Keys and values are joined with ':' and '|' exactly as
   * stored.
   */
  public String infoString() {
    return new StringBuffer().append("http_url:").append(httpURL).append("|")
      .append("http_mothod:").append(httpMethod).append("|")
      .append("user_field:").append(userField).append("|")
      .append("pass_field:").append(passField).append("|")
      .append("extra_param:").append(extraParam)
      .toString();
  }
  
}
