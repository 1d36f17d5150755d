/*
 * Checks folder listing: setUp registers the data source with EBWebMail, replaces the test user's
 * stored messages with two inbox rows, and only then builds the mailbox, which the test reads to
 * expect two results and print each mail's sender and subject.
 */
package net.prilavex.applications.ebwebmail.test;

import java.sql.Connection;
import java.sql.PreparedStatement;

import junit.framework.Assert;
import junit.framework.TestCase;

import net.prilavex.applications.ebwebmail.EBMail;
import net.prilavex.applications.ebwebmail.EBMailBox;
import net.prilavex.applications.ebwebmail.EBMailResult;
import net.prilavex.applications.ebwebmail.EBWebMail;
import net.prilavex.services.datasrc.DataSource;

public class ListMailTest extends TestCase {

  DataSource datasource;
  String uid;
  String folder;
  EBMailBox mailbox;
  
  public ListMailTest(String name) {
    super(name);
  }

  public void setUp() throws Exception {
    datasource = new MyDataSource();
    EBWebMail.setDataSource(datasource);
    uid = "444444";
    folder = "inbox";
    // Makes the two mails of this inbox that testListMail counts.
    Connection con = datasource.getConnection();
    // Deletes every message of this user first, so rows from earlier runs do not change the count
    // of two.
    PreparedStatement ps = con.prepareStatement("delete from ebwebmail_message where user_id = ?");
    ps.setString(1, uid);
    ps.executeUpdate();
    ps = con.prepareStatement("insert into ebwebmail_message (message_id, user_id, message_state, sender, subject, send_date, receive_date) values (?, ?, ?, ?, ?, now(), now())");
    for (int i = 1; i <= 2; i++) {
      // Ids are the negated uid minus i, so for uid 444444 the rows get -444445 and -444446.
      ps.setInt(1, -Integer.parseInt(uid) - i);
      ps.setString(2, uid);
      // The folder name goes into message_state.
      ps.setString(3, folder);
      ps.setString(4, "test@localhost");
      ps.setString(5, "test " + i);
      ps.executeUpdate();
    }
    con.close();
    mailbox = new EBWebMail().getMailBox(uid);
  }
  
  public void testListMail() {
    EBMailResult result = mailbox.getFolder(folder).getMailResult();
    Assert.assertEquals(result.getResultCount(), 2);
    EBMail[] mails = (EBMail[])result.getPageObjects();
    for (int i = 0; i < mails.length; i++) {
      System.out.println(mails[i].getColumn("fRom"));
      System.out.println(mails[i].getColumn("subjeCt"));
    }
  }

}
