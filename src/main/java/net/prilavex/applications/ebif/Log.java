/*
 * Log is a single log record that exposes its fields to a paginated table through getColumn, which
 * turns a column name into display text. The row id is not set by the constructor, and the
 * "user_id" column looks up the account to show a username next to the raw id.
 */
package net.prilavex.applications.ebif;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.util.EBString;
import net.prilavex.util.PageObject;

public class Log implements PageObject {

  public String data_copy;
	public String user_id;
  public EBString type;
  public EBString description;
  public Date oprt_date;
	/**
	 * Package-private and left unset by the constructor, so getID() and the "log_id" column return
	 * null until package code assigns it.
	 */
	String log_id;

  public Log(Date oprt_date, String user_id, EBString type, EBString description, String data_copy) {
    this.oprt_date = oprt_date;
		this.user_id = user_id;
    this.type = type;
    this.description = description;
    this.data_copy = data_copy;
  }

	public String getID() { return log_id; }
  public String toString() {
    return "[id:"+ log_id +"][user_id" + user_id + "][oprt_date:" + oprt_date +
		"][type:" + type + "][descripttion:" + description +
		"][data_copy:" + data_copy + "]";
  }

  /**
   * Names are matched exactly and are case-sensitive. An unknown name gives null rather than an
   * empty string.
   */
  public String getColumn(String name) {
    if (name.compareTo("log_id") == 0) return log_id;
    else if (name.compareTo("oprt_date") == 0) {
			// Formats the date as "yyyy/MM/dd HH:mm:ss". A new formatter is created on each call,
			// so nothing is shared between threads.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			return sdf.format(oprt_date);
		} else if (name.compareTo("user_id") == 0) {
			String username = "";
			// Any failure during the lookup, including a missing account, is swallowed, and
			// username stays empty. For a user_id of "42", a failed lookup therefore yields "(42)"
			// instead of "name(42)".
			try {
				AccountService as = (AccountService) EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
				Account account = as.getAccountByID(user_id);
				username = account.username.disp();
			} catch (Exception e) {}
			return username + "(" + user_id + ")";
		}
    else if (name.compareTo("type") == 0) return type.disp();
    else if (name.compareTo("description") == 0) return description.disp();
    else if (name.compareTo("data_copy") == 0) {
      // A null data_copy is shown as an empty string, while type and description are used
      // directly.
      if (data_copy==null) return "";
      else return data_copy;
    } else return null;
  }
}
