/*
 * Sets out lookup, listing, add, modify and remove operations for Yahoo entries, which are
 * addressed by their string id.
 */
package net.prilavex.applications.ebif;

import net.prilavex.ObjectNotExistException;

public interface YahooManager {

    public Yahoo getYahooByID(String yahoo_id) throws ObjectNotExistException;

    public YahooResult getYahoos();

    public void addYahoo(Yahoo yahoo);

    public void modifyYahoo(String yahoo_id, Yahoo yahoo) throws ObjectNotExistException;

    public void removeYahoo(String yahoo_id) throws ObjectNotExistException;
}
