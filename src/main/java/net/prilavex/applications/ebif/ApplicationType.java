package net.prilavex.applications.ebif;

/**
 * Application.getColumn labels only the Smart, Notes and TSC implementations.
 */
public interface ApplicationType {
  
  /**
   * Returns the detail information of the current application.
   */
  String infoString();
  
}
