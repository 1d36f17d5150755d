/*
 * Lets the logged-in user reject a task assigned to them and optionally tell the task's creator.
 * execute finds the user's actor entry on the task, marks it rejected with the submitted memo,
 * stores it and picks reject_rp.jsp as the result page. Any failure in that step ends at
 * error.jsp, and then no notice is sent. After that, an instant message through EBIM and an e-mail
 * through the webmail sender are each sent only if their parameter is present, and a failure in
 * either is only logged.
 */
package net.prilavex.applications.ebschedule.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebim.EBIM;
import net.prilavex.applications.ebschedule.EBSchedule;
import net.prilavex.applications.ebschedule.Task;
import net.prilavex.applications.ebschedule.TaskActor;
import net.prilavex.applications.ebschedule.TaskManager;
import net.prilavex.applications.ebwebmail.EBMail;
import net.prilavex.applications.ebwebmail.EBMailSender;
import net.prilavex.applications.ebwebmail.EBWebMail;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountNotExistException;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.message.Message;
import net.prilavex.services.message.MessageType;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.StringUtil;

public class RejectTask implements Command
{
	private Logger log = Logger.getLogger(RejectTask.class);

	public RejectTask()
	{
	}

	/**
	 * Always accepts; execute does its own checks.
	 */
	public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException
	{
		return true;
	}

	public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException
	{
		String userID = "";
		String taskID = "";
		String creator = "";
		EBString progressMemo = new EBString("");
		String SMSNotice 	= "";
		String EmailNotice  = "";		
		EBIM ebim = null;
		EBWebMail webmail = null;
		AccountService accountService = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
		Account fromAccount = null;
		Account toAccount = null;
		Message msg = null;
		MessageType messageType = null;

		try
		{
			EBIFContext eb = EBIFContext.getEBIFContext(req);
			// If the login context can't be read, userID stays empty and the request still
			// continues.
			userID = eb.getLoginAccountID();
		}
		catch(Exception e)
		{
			log.error("[servlet RejectTask EBIFContext]", e);
		}

		EBSchedule schedule = (EBSchedule)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject();
		ebim = (EBIM)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebim").getEBObject();
		webmail = (EBWebMail)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();

		TaskManager taskManager = schedule.getTaskManager();
		taskID = req.getParameter("task_id");

		Task task = null;
		progressMemo =  EBString.jspr(req.getParameter("memo"));

		try
		{
			task = taskManager.getTaskByID(taskID);
			creator = task.getCreator();
			// The actor entry is looked up by task ID and the rejecting user's ID; a missing task
			// or entry ends in the catch below, which shows error.jsp with code 1.
			TaskActor actor = task.getActor(taskID, userID);
			
			actor.setStatus(TaskActor.STATUS_REJECTED);
			actor.setProgressMemo(progressMemo);
			taskManager.modifyTaskActor(actor);

			// Set before the notices are sent, so the confirmation page stands even if sending
			// fails.
			result.setResultPage( req.getContextPath() + "/ebschedule/reject_rp.jsp");
		}
		catch(Exception e)
		{
			result.setAttribute("ERROR_INFO", "1");
			result.setResultPage( req.getContextPath() + "/ebschedule/error.jsp");
			return;
		}

		// sms
		if (req.getParameter("sms_notice") != null)
		{
			try
			{				
				messageType = MessageType.getMessageTypeByID(req.getParameter("message_type"));

				msg = new Message(userID, new EBString(""), new EBString(""), messageType);
				toAccount = accountService.getAccountByID(creator);
				fromAccount = accountService.getAccountByID(userID);

				EBString smsContent = EBString.jspr(req.getParameter("sms_content"));
				// StringUtil.sprintf fills the sms_content template with three values in this
				// order: the creator's username, the rejecting user's username, and the task
				// title.
				String[] strObject = {toAccount.username.iso(), fromAccount.username.iso(), task.getTitle().iso()};
				String smsString = StringUtil.sprintf((smsContent.iso()), strObject);

				msg.setTitle(EBString.jspr(req.getParameter("sms_title")));		
				// The filled text is built from iso() strings, so it is wrapped again with the
				// same charset name.
				msg.setContent(new EBString(smsString, "iso-8859-1"));

				ebim.sendMessage(toAccount.getID(), msg);
			}
			catch(Exception e)
			{
				log.error("[servlet RejectTask sms]", e);
			}
		}

		// email
		if (req.getParameter("email_notice") != null)
		{
			try
			{
				// Uses the same three template values as the SMS; the mail goes to the creator's
				// stored e-mail address and is sent as HTML.
				toAccount = accountService.getAccountByID(creator);
				fromAccount = accountService.getAccountByID(userID);

				EBMail mail = new EBMail(fromAccount.getID());
				mail.setRecipient(toAccount.email);

				mail.setSubject(EBString.jspr(req.getParameter("email_title")));

				EBString rejectMessage = EBString.jspr(req.getParameter("email_content"));
				String[] strObject = {toAccount.username.iso(), fromAccount.username.iso(), task.getTitle().iso()};
				String rejectString = StringUtil.sprintf((rejectMessage.iso()), strObject);
				mail.setMessage(new EBString(rejectString, "iso-8859-1"));
				mail.asHtml(true);

				EBMailSender mailSender = webmail.getMailSender();
				// The mail is built on the sender first and then sent by the next call.
				mailSender.buildMail(mail);
				mailSender.sendMail();
			}
			catch(AccountNotExistException ae)
			{
				log.error("[servlet RejectTask email account]", ae);
			}
			catch(Exception oe)
			{
				log.error("[servlet RejectTask email]", oe);
			}
		}			
	}
}
