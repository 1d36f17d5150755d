/*
 * Holds one EBIF application's display fields and its type-specific settings, and serves them by
 * column name through getColumn for paged listings. The constructor never sets application_id, so
 * getID returns null until package code assigns it. toString and getColumn read type, name,
 * description and installDate without null checks.
 */
package net.prilavex.applications.ebif;

import java.util.Date;

import net.prilavex.util.EBString;
import net.prilavex.util.PageObject;

public class Application implements PageObject {
  
  /**
   * The name of the application.
   */ 
  public EBString name;
  /**
   * The description of the application.
   */
  public EBString description;
  /**
   * The status of the application.
   */
  public boolean status;
  /**
   * The install date.
   */
  public Date installDate;
  /**
   * The icon URL.
   */
  public String iconURL;
  /**
   * The type of the application.
   */
  public ApplicationType type;
  
  /**
   * Package-private with no setter here, so only code in this package can assign the ID.
   */
  String application_id;
  
  public Application(EBString name, EBString description, ApplicationType type, boolean status, Date installDate, String iconURL) {
    this.name = name;
    this.description = description;
    this.type = type;
    this.status = status;
    this.installDate = installDate;
    this.iconURL = iconURL;
  }
  
  public String getID() {
    return application_id;
  }
  
  public ApplicationType getType() {
    return type;
  }
  
  public String toString() {
    String typeclass = type.getClass().getName();
    // Needs a non-null type. The package prefix is cut, so
    // net.prilavex.applications.ebif.ApplicationTypeTSC gives ApplicationTypeTSC.
    typeclass = typeclass.substring(typeclass.lastIndexOf('.') + 1);
    return new StringBuffer().append("[id:").append(application_id).append("]")
      .append("[name:").append(name).append("]")
      .append("[desc:").append(description).append("]")
      .append("[type:").append(typeclass).append("]")
      .toString();
  }
  
  /**
   * Names match exactly and case-sensitively, so "Name" returns null. For "status", true gives the
   * APP_ENABLE text and false the APP_DISABLE text.
   */
  public String getColumn(String name) {
    if (name.compareTo("application_id") == 0)
      return application_id;
    else if (name.compareTo("name") == 0)
      return this.name.disp();
    else if (name.compareTo("description") == 0)
      return description.disp();
    else if (name.compareTo("type") == 0) {
      // Only these three concrete classes map to labels. Any other ApplicationType implementation
      // falls out of this branch to the final null.
      if (type instanceof ApplicationTypeSmart)
        return "SMART";
      else if (type instanceof ApplicationTypeNotes)
        return "NOTES";
      else if (type instanceof ApplicationTypeTSC)
        return "TSC";
    }
    else if (name.compareTo("status") == 0)
      return (status ? LangConst.APP_ENABLE.disp() : LangConst.APP_DISABLE.disp());
    else if (name.compareTo("install_date") == 0)
      return installDate.toString();
    else if (name.compareTo("icon_url") == 0)
      return iconURL;
    
    // Reached for an unknown column name or an unmapped type.
    return null;
  }
  
}
