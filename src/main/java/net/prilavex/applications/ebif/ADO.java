package net.prilavex.applications.ebif;

import java.util.Date;

import net.prilavex.ObjectNotExistException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.seqgen.Sequence;
import net.prilavex.util.EBString;

/**
 * Persistence contract for EBIF accounts, per-user portal XML, active skin and default signature,
 * and for yahoo, application, user application, signature and log records. Each list method takes
 * a row offset and a row limit, not a page number. ApplicationResult asks for offset page *
 * countPerPage, so page 2 at 10 per page requests rows 20 to 29. ApplicationResult reads the
 * matching count once, when it is constructed, and fetches pages later. Lookups, modifications and
 * removals by ID declare ObjectNotExistException. Add, count and list methods declare no checked
 * exception. User-scoped records take user_id alongside their own ID. Log queries keep, when
 * filter is set, the rows of a from/to time range and of user_id and type where those are not empty.
 */
public interface ADO {
  
  /**
   * Set the datasource of this ADO.
   */
  void setDataSource(DataSource ds);
  
  /**
   * Set the sequence generator for this ADO.
   */
  void setSequence(Sequence seq);
  
  /**
   * Add EBIF account to the database.
   */
  void addEBIFAccount(String user_id);
  
  /**
   * Remove EBIF account from the database.
   */ 
  void removeEBIFAccount(String user_id);
  
  /**
   * Set portal xml to DB.
   * @param user_id The user's ID.
   * @param portal_xml The new portal xml.
   */
  void setPortalXML(String user_id, String portal_xml);
  
  /**
   * Get portal xml from DB.
   * @param user_id The user's ID.
   * @return The portal xml.
   */
  String getPortalXML(String user_id) throws ObjectNotExistException;
  
  /**
   * Set active skin ID for user.
   */
  void setActiveSkin(String user_id, String skin_id);
  
  /**
   * Get active skin ID for user.
   */
  String getActiveSkin(String user_id) throws ObjectNotExistException;
  
  /**
   * Set default signature for user.
   */
  void setDefaultSign(String user_id, String sign_id);
  
  /**
   * Get default signature for user.
   */
  String getDefaultSign(String user_id) throws ObjectNotExistException;
  
  // Yahoo operations
  
  /**
   * Get yahoo by ID.
   */
  Yahoo getYahooByID(String yahoo_id) throws ObjectNotExistException;
  
  /**
   * Get total count of yahoos.
   */
  int getYahoosCount();
  
  /**
   * Get yahoos.
   * @param offset The offset.
   * @param limit The limit count.
   */
  Yahoo[] getYahoos(int offset, int limit);
  
  /**
   * Add an yahoo.
   */
  void addYahoo(Yahoo yahoo);
  
  /**
   * Modify yahoo by ID.
   */
  void modifyYahoo(String yahoo_id, Yahoo new_yahoo) throws ObjectNotExistException;
  
  /**
   * Remove an yahoo by ID.
   */
  void removeYahoo(String yahoo_id) throws ObjectNotExistException;
  
  // Application operations
  
  /**
   * Get application by ID.
   */
  Application getApplicationByID(String application_id) throws ObjectNotExistException;
  
  /**
   * Get total count of applications.
   */
  int getApplicationsCount();
  
  /**
   * Get application.
   */
  Application[] getApplications(int offset, int limit);
  
  /**
   * Add an application.
   */
  void addApplication(Application application);
  
  /**
   * Modify application by ID.
   */
  void modifyApplication(String application_id, Application new_application) throws ObjectNotExistException;
  
  /**
   * Remove an application by ID.
   */
  void removeApplication(String application_id) throws ObjectNotExistException;
  
  // UserApplication operations
  
  /**
   * Get user application by ID.
   */
  UserApplication getUserApplicationByID(String userapp_id, String user_id) throws ObjectNotExistException;
  
  /**
   * Get user application count.
   */
  int getUserApplicationsCount(String user_id);
  
  /**
   * Get user applications.
   */
  UserApplication[] getUserApplications(String user_id, int offset, int limit);
  
  /**
   * Add an user application.
   */
  void addUserApplication(UserApplication user_application, String user_id, String application_id);
  
  /**
   * Modify user application.
   */
  void modifyUserApplication(String userapp_id, UserApplication new_user_application, String user_id) throws ObjectNotExistException;
  
  /**
   *Remove an user application.
   */
  void removeUserApplication(String userapp_id, String user_id) throws ObjectNotExistException;
  
  // Signature operations
  
  /**
   * Get user signature by ID.
   */
  Signature getSignatureByID(String sign_id, String user_id) throws ObjectNotExistException;
  
  /**
   * Get user signature count.
   */
  int getSignaturesCount(String user_id);
  
  /**
   * Get user signatures.
   */
  Signature[] getSignatures(String user_id, int offset, int limit);
  
  /**
   * Add an user signature.
   */
  void addSignature(Signature signature, String user_id);
  
  /**
   * Modify user signature.
   */
  void modifySignature(String sign_id, Signature signature, String user_id) throws ObjectNotExistException;
  
  /**
   * Remove an user signature.
   */
  void removeSignature(String sign_id, String user_id) throws ObjectNotExistException;
  
  // Log operations
  
  /**
   * Get the count of log.
   */
  int getLogsCount(String user_id, EBString type, Date from_time, Date to_time, boolean filter);
  
  /**
   * Get the log.
   */
  Log[] getLogs(String user_id, EBString type, Date from_time, Date to_time, boolean filter, int offset, int limit);
  
}
