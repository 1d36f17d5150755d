/*
 * Notifylet is the contract for a notification item: it receives the EBIF context, then supplies
 * an icon, a URL and its text.
 */
package net.prilavex.applications.ebif;

public interface Notifylet {

  void setEBIFContext(EBIFContext ebifContext);

  String getIcon();

  String getURL();

  String  toString();
}
