/*
 * Handles a picture upload command by reading the parsed multipart upload held in the command
 * result and looking up the target gallery. If that gallery is writable, it saves the first
 * uploaded file into the gallery's directory under a generated name. The form check always passes,
 * so all the work happens in execute. Any failure is logged and swallowed, and the user is always
 * sent to the gallery page. Query parameters naming the gallery and the new file are added only
 * when the save completes.
 */
package net.prilavex.services.picture.servlet;

import com.jspsmart.upload.File;
import com.jspsmart.upload.Files;
import com.jspsmart.upload.Request;
import com.jspsmart.upload.SmartUpload;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.picture.Gallery;
import net.prilavex.services.picture.GalleryService;
import net.prilavex.services.seqgen.Sequence;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.Logger;

public class pic_upload implements Command {

    private Logger log =
            Logger.getLogger(pic_upload.class);

    /**
     * No validation is done; the form is always accepted
     */
    public boolean validateForm(ServletConfig config
            , HttpServletRequest req, HttpServletResponse resp, CommandResult result)
            throws ServletException, IOException {


        return true;
    }


    /**
     * saves the uploaded picture into the gallery
     * and delegates to the gallery page
     */
    public void execute(ServletConfig config
            , HttpServletRequest req, HttpServletResponse resp, CommandResult result)
            throws ServletException, IOException {

        // Stays empty unless the save finishes, so a read-only gallery or any exception gives a
        // redirect without parameters.
        String append = "";

        try {
            GalleryService galsvc = (GalleryService) (EBObjectLocator.getEBObjectHome("net.prilavex.services.picture")
                    .getEBObject());
            Sequence seq = (Sequence) (EBObjectLocator.getEBObjectHome("net.prilavex.services.seqgen")
                    .getEBObject());
            // If nothing is stored under this key, the cast yields null and the next call throws,
            // which the catch logs.
            SmartUpload mySmartUpload = (SmartUpload) result.getAttribute("_smart_up_load_");
            Request uploadreq = mySmartUpload.getRequest();
            String gallery_id = uploadreq.getParameter("gallery_id");
            Gallery gal = galsvc.getGallery(gallery_id);
            if (false == gal.getReadOnly()) {
                Files files = mySmartUpload.getFiles();
                // Only the first uploaded file is saved; any further files are ignored.
                File file = files.getFile(0);
                // file name: gallery id + next sequence value for the gallery + original extension
                String fn = gallery_id + seq.getValue("net.prilavex.services.picture." + gallery_id) + getFileExt(file.getFileName());
                file.saveAs(gal.getPath() + "/" + fn);
                append = "?gal_id=" + gallery_id + "&picfn=" + fn;
            }
        } catch (Exception e) {
            log.error("[servlet pic_upload]", e);
        }
        result.setResultPage(req.getContextPath() + "/gallery/gallery.jsp" + append);
    }

    /**
     * Returns the extension with its dot and original case, e.g. "Photo.JPG" gives ".JPG", and a
     * name without a dot gives "". Other extensions throw. In execute the sequence value is
     * evaluated before this call, so a rejected file still uses up a number.
     */
    private String getFileExt(String fn) {
        int i = fn.lastIndexOf('.');
        if (i == -1) {
            return "";
        } else {
            String ext = fn.substring(i);
            if (!ext.matches("(?i)\\.(jpg|jpeg|jpe|gif|png|bmp)")) {
                throw new IllegalArgumentException("unsupported file type: " + ext);
            }
            return ext;
        }
    }
}
