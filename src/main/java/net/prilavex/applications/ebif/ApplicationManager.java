package net.prilavex.applications.ebif;

import net.prilavex.ObjectNotExistException;

/**
 * This interface declares the methods that define the application management functionalities of EBIF.
 */
public interface ApplicationManager {

  /**
   * Returns the details of application specified by the given application ID.
   * @param application_id The ID of the application.
   * @return The details of the specified application.
   * @throws ObjectNotExistException If the specified application doesn't exist in the database.
   */
  Application getApplicationByID(String application_id) throws ObjectNotExistException;
  
  /**
   * Returns the applications.
   * @return The applications.
   */
  ApplicationResult getApplications();
  
  /**
   * Adds an application.
   * @param application The details of the application to add.
   */
  void addApplication(Application application);
  
  /**
   * Modifies an application.
   * @param application_id The ID of the application to modify.
   * @param new_application The new details of the application.
   * @throws ObjectNotExistException If the specified application doesn't exist in the database.
   */
  void modifyApplication(String application_id, Application new_application) throws ObjectNotExistException;
  
  /**
   * Removes an application.
   * @param application_id The ID of the application to remove.
   * @throws ObjectNotExistException If the specified application doesn't exist in the database.
   */
  void removeApplication(String application_id) throws ObjectNotExistException;
  
}
