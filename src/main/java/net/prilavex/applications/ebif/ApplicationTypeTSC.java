package net.prilavex.applications.ebif;

public class ApplicationTypeTSC implements ApplicationType {
  
  /**
   * The Terminal Server.
   */
  public String server;
  
  /**
   * The domain which the user is on.
   */
  public String domain;
  
  /**
   * The startup program name for Terminal Server.
   */
  public String program;
  
  /**
   * The current working directory for the startup program.
   */
  public String workdir;
  
  /**
   * Not set by the constructor; getID returns null until assigned within the package.
   */
  String application_id;
  
  public ApplicationTypeTSC(String server, String domain, String program, String workdir) {
    this.server = server;
    this.domain = domain;
    this.program = program;
    this.workdir = workdir;
  }
  
  public String getID() {
    return application_id;
  }
  
  /**
   * Same label that Application.getColumn("type") returns for this class.
   */
  public String toString() {
    return "TSC";
  }
  
  public String infoString() {
    return new StringBuffer().append("server:").append(server).append("|")
      .append("domain:").append(domain).append("|")
      .append("program:").append(program).append("|")
      .append("workdir:").append(workdir)
      .toString();
  }
}
