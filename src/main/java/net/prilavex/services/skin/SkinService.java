/*
 * Keeps an in-memory table of skins, one per subdirectory of a skin root directory, each read from
 * that directory's skin.properties file. setInitialParameter must be called before initialize,
 * which resolves the 'skinroot' parameter against the net.prilavex.global.wwwroot system property
 * and loads each subdirectory through loadSkinObject. installSkin extracts a zip archive into the
 * root and loads the skin named by the zip's file name, while deleteSkin removes the table entry
 * and the directory tree. The same object acts as both its own home and its object for the
 * surrounding framework.
 */
package net.prilavex.services.skin;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.prilavex.EBInitialException;
import net.prilavex.EBInstaller;
import net.prilavex.EBObject;
import net.prilavex.EBObjectHome;
import net.prilavex.EBParameterException;
import net.prilavex.Version;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 *
 *  Service that loads, installs and deletes the skins under the skin root directory.
 *
 **/
public class SkinService implements EBObjectHome,EBObject {

    /**
     * Absolute file path set by initialize; until then it is empty, so paths built from it start
     * at the file-system separator.
     */
    private String skinroot = "";
    private String skinwwwroot = "skin";

    private Logger log = Logger.getLogger(SkinService.class);

    /**
     * Maps each skin id, which is its directory name, to its loaded Skin; entries are cast back to
     * Skin when read.
     */
    private Hashtable skinHashtable = new Hashtable();

    private Properties parameters;

    public static final String NOSUCHSKIN_EXCEPTION = "skin '?' is not exist!";
    public static final String INSTALLSKIN_EXCEPTION_1 = "extract zip file error!";
    public static final String INSTALLSKIN_EXCEPTION_2 = "incorrect skin files!";
    public static final String SKINEXIST_EXCEPTION = "skin '?' is exist!";
    public static final String PARAMETER_EXCEPTION = "Initial parameter 'skinroot' is missing.";
    public static final String INIT_EXCEPTION = "load skin's directory error!";

    public void initialize() throws EBInitialException  {
        try {
            // parameters stays null until setInitialParameter is called; the resulting
            // NullPointerException is caught below like any other failure.
            String skinRootParam = parameters.getProperty("skinroot");
            if(skinRootParam == null)
                throw new EBParameterException(PARAMETER_EXCEPTION);

            // skinwwwroot keeps the raw parameter as the web path; skinroot below is the file path
            // resolved against the net.prilavex.global.wwwroot system property.
            this.skinwwwroot = skinRootParam;

            // If the system property is unset, the parent is null and the parameter alone is
            // resolved, relative to the working directory.
            File f = new File(System.getProperty("net.prilavex.global.wwwroot"),skinRootParam);
            this.skinroot = f.getAbsolutePath();

            if(!f.isDirectory())
                throw new EBInitialException(INIT_EXCEPTION);

            // listFiles returns null on an I/O error; the resulting exception also ends in the
            // catch below.
            File[] fs = f.listFiles();
            for(int i=0; i<fs.length; i++) {
                if(fs[i].isDirectory()) {
                    // A subdirectory without a readable skin.properties is logged and skipped, so
                    // one bad skin does not stop the others from loading.
                    try {
                        loadSkinObject(fs[i].getName());
                    }catch(NoSuchSkinException e) {
                        log.warn("Fail to load the skin '" + fs[i].getName() + "' files!");
                    }
                }
            }

        } catch(Exception e) {
            // Every failure, including the parameter and directory checks above, ends here and is
            // rethrown as an EBInitialException without a message, so the detail is only in the
            // log.
            log.error("Fail to initialize properties of skin service!",e);
            throw new EBInitialException();
        }

    }

    public Skin getSkin(String skinId) throws NoSuchSkinException {
        Skin skin = (Skin)skinHashtable.get(skinId);
        if(skin==null) {
            throw new NoSuchSkinException(NOSUCHSKIN_EXCEPTION,skinId);
        }
        return skin;
    }

    /**
     * Returns a snapshot array in the table's own unsorted order; an empty table gives a
     * zero-length array.
     */
    public Skin[] getSkins() {
        return (Skin[])skinHashtable.values().toArray(new Skin[0]);
    }

    /**
     * Reads <skinroot>/<skinId>/skin.properties and stores the resulting Skin under skinId; a
     * missing file or any read failure becomes NoSuchSkinException and leaves the table unchanged.
     */
    private void loadSkinObject(String skinId) throws NoSuchSkinException {
        Skin skin = null;
        String skinPath = "";

        skinPath = skinroot + File.separator + skinId;
        File tempfile = new File(skinPath,"skin.properties");
        if(tempfile.exists()) {
            try {
                Properties skinProp = new Properties();
                FileInputStream fis = new FileInputStream(tempfile);
                try {
                    // Closing in finally releases the file handle even when load fails.
                    skinProp.load(fis);
                } finally {
                    fis.close();
                }
                String id = skinId;
                // Properties.load(InputStream) reads the file as ISO 8859-1, matching the encoding
                // passed here.
                EBString name = new EBString(skinProp.getProperty("skin.name"), "iso-8859-1");
                EBString desc = new EBString(skinProp.getProperty("skin.description"), "iso-8859-1");
                skin = new Skin(id,name,desc,skinProp);
            } catch(Exception e) {
                throw new NoSuchSkinException(NOSUCHSKIN_EXCEPTION,skinId);
            }
        } else {
            throw new NoSuchSkinException(NOSUCHSKIN_EXCEPTION,skinId);
        }
        // Reached only on success; put overwrites an existing entry, which is how reloadSkin
        // refreshes a skin.
        skinHashtable.put(skinId, skin);
    }

    public String getSkinRoot() {
        return skinroot;
    }

    public String getSkinWWWRoot() {
        return skinwwwroot;
    }

    /**
     * If re-reading fails, the previously loaded entry stays in the table.
     */
    public void reloadSkin(String skinId) throws NoSuchSkinException {
        loadSkinObject(skinId);
    }

    public void installSkin(File zipfile) throws SkinExistException, InstallSkinException {
        String fileName = zipfile.getName();
        // The skin id is the file name up to its first dot, so 'blue.v2.zip' gives 'blue'; a name
        // with no dot makes indexOf return -1 and substring throw StringIndexOutOfBoundsException,
        // which is not caught here.
        int dotIndex = fileName.indexOf(".");
        String newSkinId = new String(fileName.substring(0,dotIndex));

        // Existence is checked only against the table, not against directories already on disk.
        boolean skinexist = true;
        try {
            this.getSkin(newSkinId);
        } catch (NoSuchSkinException e) {
            skinexist = false;
        }

        if(!skinexist) {
            try {
                // loadSkinObject then looks for <skinroot>/<id>/skin.properties, so blue.zip must
                // contain blue/skin.properties for the install to succeed.
                extractJar(zipfile.getAbsoluteFile().toString(), skinroot);

                //get skinproperties, build skin class
                loadSkinObject(newSkinId);
            } catch (java.io.IOException e) {
                // Extraction errors, including entries rejected for leaving the root, map to this
                // message; files already written stay on disk.
                throw new InstallSkinException(INSTALLSKIN_EXCEPTION_1);
            } catch (NoSuchSkinException e) {
                // The archive extracted but held no loadable skin directory matching the zip's
                // name.
                throw new InstallSkinException(INSTALLSKIN_EXCEPTION_2);
            }
        } else {
            throw new SkinExistException(SKINEXIST_EXCEPTION,newSkinId);
        }
    }


    public void deleteSkin(String skinId) throws NoSuchSkinException {
        // getSkin throws NoSuchSkinException for unknown ids, so nothing on disk is deleted for a
        // skin that is not in the table.
        this.getSkin(skinId);
        skinHashtable.remove(skinId);

        File deletedFile =  new File(getSkinRoot(),skinId);
        // The boolean result is ignored, so the skin leaves the table even if some files could not
        // be removed.
        deleteDir(deletedFile);
    }


    public EBObjectHome getEBObjectHome() {
        return this;
    }

    public boolean isService() {
        return true;
    }

    public void setInitialParameter(Properties initial_parameters) {
        this.parameters = initial_parameters;
    }

    public String getName() {
        return "net.prilavex.services.skin";
    }

    public EBString getDisplayName() {
        return LangConst.MODULE_NAME;
    }

    public Properties getProperties() {
        throw new UnsupportedOperationException();
    }

    public Properties getRuntimeProperties() {
        throw new UnsupportedOperationException();
    }

    public EBObject getEBObject() {
        return this;
    }

    public String getManagementURL() {
        throw new UnsupportedOperationException();
    }

    public EBInstaller getInstaller() {
        throw new UnsupportedOperationException();
    }

    /**
     * specify the name of version object implement class.
     */
    public Version getVersion() {
        // Loads VersionImpl reflectively by name; any failure yields null rather than an
        // exception.
        try {
            return (Version)
                    Class.forName("net.prilavex.services.skin.VersionImpl").newInstance();
        }catch(Exception e) {
            return null;
        }
    }

    /**
     * Deletes depth-first: each child recursively, then the directory itself only if listing it
     * again finds it empty. The result reflects the last deletion attempted, not all of them, and
     * a path that is neither file nor directory returns false.
     */
    private static boolean deleteDir(File file) {
        if(file.isFile()) {
            return file.exists() && file.delete();
        } else if(file.isDirectory()) {
            boolean bRes = false;
            File[] fs = file.listFiles();
            for(int i=0; i<fs.length; i++) {
                bRes = deleteDir(fs[i]);
            }
            fs = file.listFiles();
            if(fs.length==0) {
                bRes = file.exists() && file.delete();
            }
            return bRes;
        } else {
            return false;
        }
    }

    /**
     * Unpacks every entry of a zip archive under destDir, creating parent directories as needed
     * and overwriting files that already exist.
     */
    private static void extractJar(String jarFileName, String destDir) throws IOException {
        final int BUFFER = 512;
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(jarFileName));
        ZipInputStream jin = new ZipInputStream(in);
        try {
        // The trailing separator makes the prefix test exact, so a sibling such as 'skin2' does
        // not pass as being inside 'skin'.
        String destPath = new File(destDir).getCanonicalPath() + File.separator;

        // Enumerate each entry
        for(ZipEntry entry; (entry = jin.getNextEntry()) != null;) {
            // Get the entry name and create the corresponding File object
            String entryName = entry.getName();
            // Zip entry names always use '/', converted here to the platform separator.
            File f = new File(destDir,entryName.replace('/', File.separatorChar));

            // Reject entries that would be written outside the destination directory
            if (!f.getCanonicalPath().startsWith(destPath))
                throw new IOException("Illegal entry " + entryName);

            if (entry.isDirectory()) {
                // If the entry is a directory, make sure the directory exists
                if (!f.exists() && !f.mkdirs() || !f.isDirectory())
                    throw new IOException("Can't create directory " + f.getPath());
            }
            else {
                // If the entry is a normal file, first create the directory
                // that holds it if necessary
                String parentName = f.getParent();
                if (parentName != null) {
                    File d = new File(parentName);
                    // Fails if the directory could not be created, or if the path exists but is
                    // not a directory.
                    if (!d.exists() && !d.mkdirs() || !d.isDirectory())
                        throw new IOException("Can't create directory " + d.getPath());
                }

                // Now copy bytes from the jar entry to the file
                OutputStream os = new FileOutputStream(f);
                try {
                // Reads in 512-byte chunks until read returns -1 at the end of the current entry.
                byte[] b = new byte[BUFFER];
                int len;
                while((len = jin.read(b, 0, b.length)) != -1)
                    os.write(b, 0, len);
                jin.closeEntry();
                } finally {
                    os.close();
                }
            }
        }
        } finally {
            // Closing the ZipInputStream also closes the underlying buffered file stream.
            jin.close();
        }
    }

}
