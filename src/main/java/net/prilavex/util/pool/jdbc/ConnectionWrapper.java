/*
 * Declares a JDBC Connection that can also record its last use, store an SQLException and be told
 * when a Statement closes.
 */
package net.prilavex.util.pool.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public interface ConnectionWrapper extends Connection {
    public void setLastUsed();

    public void setError(SQLException e);

    public void statementClosed(Statement stmt);
}
