/*
 * Writes a delete-template entry to the workflow log. The template title is the log parameter, and
 * when the template names a file, an input stream over that file in the workflow data folder is
 * passed along too.
 */
package net.prilavex.applications.ebworkflow.servlet;

import java.io.InputStream;

import net.prilavex.applications.ebworkflow.FlowTemplate;
import net.prilavex.applications.ebworkflow.WorkflowLogUtil;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * 记录删除工作流模板的日志
 **/

public class DeleteLog {

    private static Logger log = Logger.getLogger(DeleteLog.class);

    public DeleteLog() {
    }

    public void delLog(FlowTemplate flowtemplate, String username){
        InputStream in = null;
        try {
            String filename = flowtemplate.getFileName();
            if (filename != null){
                String datapath = (new StringBuffer()).append(System.getProperty("net.prilavex.global.home")).append("/data/ebworkflow").toString();
                String fullpath = (new StringBuffer()).append(datapath).append("/").append(filename).toString();
                // Overwrites the caller's template file name with the full path, so
                // getFileInputStream opens that location; for example a.xml with home /h becomes
                // /h/data/ebworkflow/a.xml.
                flowtemplate.setFileName(fullpath);
                in = flowtemplate.getFileInputStream();
            }
            EBString params[] = { flowtemplate.getTitle() };
            WorkflowLogUtil.log(WorkflowLogUtil.DELETE_TEMPLATE, username, params ,in);
        }
        catch (Exception ep) {
            log.error("[DeleteLog.delLog]", ep);
        }
    }
}
