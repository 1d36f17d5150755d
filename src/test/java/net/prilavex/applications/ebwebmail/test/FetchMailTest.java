/*
 * Sets up a mail-fetching test: setUp sets EBString.idb_enc, a MySQL-backed data source and a test
 * user, and the test registers that data source and a clock-based MySequence with EBWebMail.
 */
package net.prilavex.applications.ebwebmail.test;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import net.prilavex.applications.ebwebmail.EBWebMail;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.EBString;

public class FetchMailTest extends TestCase {
  
  DataSource datasource;
  String uid;
  String account;
  
  public FetchMailTest(String name) { super(name); }
  
  public static Test suite() { return new TestSuite(FetchMailTest.class); }
  
  public void setUp() {
    EBString.idb_enc = "iso8859-1";
    datasource = new MyDataSource();
    uid = "444444";
    account = "testuser4";
  }

  public void testFetchJamesMail() throws Exception {
    EBWebMail.setDataSource(datasource);
    EBWebMail.setSequence(new MySequence());
  }
    
}
