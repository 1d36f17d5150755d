package net.prilavex.applications.ebworkflow;

class ADOFactory {
    private static ADO mysqlADO = new MySQLADO();

    /**
     * To create a default instance.
     *
     * @return A default instance for ADO
     */
    public static ADO getInstance() {
        return mysqlADO;
    }

    /**
     * Returns the shared MySQLADO instance, whatever name is given.
     *
     * @return The shared MySQLADO instance.
     */
    public static ADO getInstance(String name) {
        return mysqlADO;
    }
}
