package net.prilavex.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.jspsmart.upload.SmartUpload;
import com.jspsmart.upload.SmartUploadException;

/**
 * The front controller at /controller2 for multipart forms: the parsed body goes to the command
 * as the result attribute _smart_up_load_, and _clsid_ is read from it (or the query string).
 */
public class MultipartController extends Controller {

	protected void service(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		SmartUpload upload = new SmartUpload();
		upload.initialize(getServletConfig(), req, resp);
		try {
			upload.upload();
		} catch (SmartUploadException e) {
			throw new ServletException(e.getMessage(), e);
		}
		String clsid = upload.getRequest().getParameter("_clsid_");
		CommandResult result = new CommandResult();
		result.setAttribute("_smart_up_load_", upload);
		run(clsid == null ? req.getParameter("_clsid_") : clsid, result, req, resp);
	}
}
