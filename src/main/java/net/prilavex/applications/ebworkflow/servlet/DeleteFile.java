/*
 * Clears the workflow-editing state kept in the session and optionally deletes one file from
 * data/ebworkflow under the home directory. execute resets the listed session attributes first,
 * some to null and some to an empty string. Only when delflag is non-empty does it delete the
 * named file and choose the result page from delflag. validateForm accepts every request.
 */
package net.prilavex.applications.ebworkflow.servlet;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.Logger;

public class DeleteFile implements Command {

	private static Logger log = Logger.getLogger(DeleteFile.class);

	public DeleteFile() {

	}

	public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException,
			IOException {

		return true;
	}

	public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException {

		HttpSession session = req.getSession(true);

		try {
			session.setAttribute("docId", null);
			session.setAttribute("hashmap", null);
			session.setAttribute("flowname", null);
			session.setAttribute("flowdesc", null);
			session.setAttribute("templateId", "");
			session.setAttribute("currentId", null);
			session.setAttribute("holdtemplate", null);
			session.setAttribute("selectId", "");
			session.setAttribute("indexId", null);
			session.setAttribute("addnode", "");
			session.setAttribute("editnode", "");
			session.setAttribute("doc_filename", "");
			session.setAttribute("upload_filename", "");
			session.setAttribute("newfileId", null);

			String filename = req.getParameter("filename");
			String delflag = req.getParameter("delflag");

			// Without a delflag, the method returns with no result page set, after the session
			// state has already been cleared.
			if (delflag == null || delflag.equals("")) {
				return;
			}

			// only the bare name is used so the delete stays inside the data directory
			if (filename != null) {
				filename = new File(filename).getName();
			}

			// A missing filename parameter leaves filename null, so the path ends in the literal
			// text "null".
			String filepath = System.getProperty("net.prilavex.global.home") + "/data/ebworkflow/" + filename;
			File file = new File(filepath);
			if (file.exists()) {
				// The boolean result of delete is ignored, so a failed delete still goes on to the
				// result page.
				file.delete();
			}

			// "1" and "2" lead to the two template pages; any other non-empty value leads to
			// new_workflow.jsp.
			if (delflag.equals("1")) {
				result.setResultPage(req.getContextPath() + "/ebworkflow/doc_flow_temple.jsp");
			} else if (delflag.equals("2")) {
				result.setResultPage(req.getContextPath() + "/ebworkflow/doc_flow_temple_man.jsp");
			} else {
				result.setResultPage(req.getContextPath() + "/ebworkflow/new_workflow.jsp");
			}

		} catch (Exception ex) {
			// Exceptions are only logged as warnings and leave no result page set.
			log.warn("servlet [DeleteFile]", ex);
		}
	}
}
