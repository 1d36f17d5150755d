/*
 * Contract for storing one operation-log record: the caller supplies a DataSource first, then
 * inserts rows with an id, timestamp, user, type, description and copy file name.
 */
package net.prilavex.services.oprtlog;

import java.util.Date;

import net.prilavex.services.datasrc.DataSource;

public interface ADO
{
    public void setDataSource(DataSource data_source);
    public void insertLog(int id,Date oprt_date,
        String user_id,
        String type,
        String description,String data_copy);
}
