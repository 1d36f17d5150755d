/*
 * Keeps an in-memory table of galleries, one for each subdirectory of the picture root that holds
 * a gallery.properties file, and adds or removes gallery directories on disk. setInitialParameter
 * must run before initialize, which resolves the root and loads each gallery through loadGallery.
 * Lookups only read the table. Installing from a zip extracts it under the root and then loads the
 * gallery named after the zip. Creating an empty gallery writes only its directory and properties
 * file. Removal drops the table entry and then deletes the directory tree.
 */
package net.prilavex.services.picture;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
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
 * This class provides operations of gallery.
 */
public class GalleryService implements EBObjectHome, EBObject
{
    private Logger log = Logger.getLogger( GalleryService.class );
    /**
     * Maps a directory name (the gallery id) to its Gallery; loadGallery fills it and
     * removeGallery drops entries. Hashtable iteration order is unspecified, so arrays built from
     * it come out in no fixed order.
     */
    private Hashtable galleryHashtable = new Hashtable();
    private Properties parameters;

    private static final String Para_Exception = "Initial parameter ? is missing.";
    private static final String Init_Exception = "Load gallery's directory error!";
    private static final String Create_Exception = "The directory is exists, you can not create again! Is:";
    private static final String Install_Exception1 = "Extract zip file error!";
    private static final String Install_Exception2 = "Can not install the new picture!";
    private static final String Remove_Exception = "The directory is not exists,you can not remove it.";
    
    /**
     * Absolute root path set by initialize; gallery paths, zip targets and deletions are all
     * resolved against it, so they rely on initialize having run.
     */
    private String base_dir;      // root of the picture service directory

	public void initialize() throws EBInitialException
	{
		// Any failure, including a null parameters table when setInitialParameter was not called,
		// is logged and rethrown as a bare EBInitialException.
		try{
				
			// Resolve the picture root directory under the www root.
			String picroot_param = parameters.getProperty("picroot");
			if ( picroot_param == null ) {
				throw new EBParameterException(Para_Exception, "picroot");
			}

			// If this system property is unset, File(null, child) resolves picroot on its own,
			// relative to the working directory unless picroot is absolute.
			String wwwroot = System.getProperty("net.prilavex.global.wwwroot");
			File f = new File(wwwroot, picroot_param);
			base_dir = f.getAbsolutePath();

			// Load every gallery directory and put it to the hashtable.
			if (f.isDirectory()) {
				File[] flist = f.listFiles();
				for (int i=0; i<flist.length; i++) {
					// Plain files in the root are skipped here; a subdirectory without
					// gallery.properties is skipped inside loadGallery.
					if (!flist[i].isDirectory()) continue;
					
					loadGallery(flist[i].getName());
			    } 
			}
		}
		catch (Exception e)
		{
			log.error("Fail to initialize properties of gallery service!", e);
			throw new EBInitialException();
		}
	}
	
	/**
	 * Get the gallery by galleryID, in the hashtable.
	 */
	public Gallery getGallery(String galleryId) 
	{
		return (Gallery) galleryHashtable.get(galleryId);
	}

	/**
	 * Get the all galleries.
	 */
	public Gallery[] getAllGallerys()
	{
		// Builds a new array on each call; it is empty when no gallery is loaded.
		return (Gallery[]) galleryHashtable.values().toArray(new Gallery[0]);
	}

	/**
	 * Get the writable gallerys.
	 */
	public Gallery[] getWritableGallerys()
	{		
		Gallery[] gallerys = getAllGallerys();
		Hashtable writegallerytable= new Hashtable();
		for(int i = 0; i < gallerys.length; i++)
		{
			// Only galleries whose file says exactly false qualify; a missing gallery.readonly
			// entry excludes the gallery here, although loadGallery treats it as writable.
			if ("false".equals(gallerys[i].getElement("gallery.readonly"))) {
				Object prefix = gallerys[i].getElement("gallery.prefix");
				// Keying by prefix collapses galleries that share one: two writable galleries both
				// with prefix pics give a single entry, the one put last. Without a prefix the
				// gallery itself is the key, so it is always kept.
				writegallerytable.put(prefix != null ? prefix : gallerys[i], gallerys[i]);
			}
		}
		return (Gallery[]) writegallerytable.values().toArray(new Gallery[0]);
	}


	/**
	 * Load a gallery by its directory name; nothing is loaded when its
	 * gallery.properties file does not exist.
	 */
	private void loadGallery(String galleryId) 
	{
		// Stays null when reading the file fails, which keeps that gallery out of the table.
		Gallery gallery = null;
		boolean readonly;
		String id;
		EBString desc;
		String galleryPath = "";

		// Access for the properties.
		galleryPath = new StringBuffer()
						.append(base_dir)
						.append("/")
						.append(galleryId)
						.toString();		
		File testfile = new File(galleryPath, "gallery.properties");
		if (testfile.exists()) {
			
			Properties galleryProp = new Properties();
			try {
				FileInputStream fileinputstream = new FileInputStream(testfile);
				try {
					galleryProp.load(fileinputstream);
				} finally {
					fileinputstream.close();
				}

				id = galleryId;
				String strreadonly = galleryProp.getProperty("gallery.readonly");
				// readonly is true only for the exact, case-sensitive value true; True, yes or a
				// missing entry all give false.
				if (strreadonly == "true" || "true".equals(strreadonly)) {
					readonly = true;
				}
				else {
					readonly = false;
				}
				
				//Not use other character. The default encoding
				//is iso-8859-1;
				//If you want change the encoding, modify the encoding
				//of property file and modify file info here.
				desc = new EBString(galleryProp.getProperty("gallery.name"), "iso-8859-1");

				String galllery_path = new StringBuffer()
						.append(base_dir)
						.append("/")
						.append(id)
						.toString();		
				
				// The whole Properties object is kept so that getElement can later read keys such
				// as gallery.prefix and gallery.readonly.
				gallery = new Gallery( galllery_path, id, readonly, desc, galleryProp);
				
			}catch (java.io.IOException ex) {
				// IO errors are only logged; the caller gets no signal and the gallery is simply
				// absent.
				log.error(new StringBuffer().append("Load file fail:")
										    .append(ex)
											.toString());
			}
				
			if (gallery != null) {
				// Keyed by directory name; loading the same name again replaces the previous
				// entry.
				galleryHashtable.put(galleryId, gallery);
			}
		}
	}
	
	/**
	 * Get the root path.
	 */

	public String getRoot(){
		return base_dir; 
	}

	/**
	 * Install a new gallery from a zip file.
	 */
	public void installGallery(File zipfile) throws InstallGalleryException
	{
		// The id is the file name up to its first dot, so sea.v2.zip gives sea. The zip must hold
		// a top-level directory of that name containing gallery.properties, or loadGallery finds
		// nothing and the install ends with no error and no new gallery.
		String filename = zipfile.getName();
		int pos = filename.indexOf(".");
		String newGalleryId = new String(filename.substring(0, pos));

		try{
			// Entries go directly under the picture root, and files with the same names are
			// overwritten.
			extractJar(zipfile.getAbsoluteFile().toString(), base_dir);
			
			loadGallery(newGalleryId);
			
		}catch(java.io.IOException ex){
			log.error("Extract error:", ex);
			throw new InstallGalleryException(Install_Exception1);
		}
	}
	
	private void extractJar(String jarfn, String destdir)
        	throws IOException 
    {
            InputStream in = new BufferedInputStream(new FileInputStream(jarfn));
            ZipEntry nextEntry;
            ZipInputStream zis=new ZipInputStream(in);
            // The canonical form resolves .. and symbolic links, so the prefix test compares real
            // locations; an entry ../x resolves to the root's parent and is rejected.
            String destCanonical = new File(destdir).getCanonicalPath();
            try {
            while ((nextEntry = zis.getNextEntry()) != null) {
				boolean success;
                // Zip entry names use forward slashes; converting them lets File build nested
                // paths on any platform.
                File f = new File(destdir, nextEntry.getName().replace('/', File.separatorChar) );

				// Refuse entries that would be written outside the target directory.
				String entryCanonical = f.getCanonicalPath();
				if ( !entryCanonical.equals(destCanonical)
						&& !entryCanonical.startsWith(destCanonical + File.separator) ) {
					throw new IOException("Entry is outside of the target directory: " + nextEntry.getName());
				}

				// Directory entries are created, or accepted if they already exist, and have no
				// data to copy; a path that exists as a plain file fails the isDirectory test.
				if ( nextEntry.isDirectory() ) {
                   success = ((f.exists()) || (f.mkdirs()));
                   if ( !success || !f.isDirectory() ) { 
                      throw new IOException (new StringBuffer().append(Create_Exception)
                                                               .append(f.getPath())
															   .toString());
                   }
                   continue;
                }
                // Parents are created here too because a zip need not list directory entries
                // before the files inside them.
                if ( f.getParent() != null ) {
                   File d=new File(f.getParent());
				   success = ((d.exists()) || (d.mkdirs()) ); 
                   if ( !success || !d.isDirectory() ) {
                      throw new IOException (new StringBuffer().append(Create_Exception)
                                                               .append(d.getPath())
															   .toString());
                   }
                }
          
                OutputStream os = new FileOutputStream(f);
                try {
				// Copies in 512-byte chunks; read returns -1 at the end of the current entry, not
				// at the end of the archive.
				byte[] b=new byte[512];
                int read;
                while ( (read=zis.read(b, 0, b.length))!=-1 ) {
                    os.write(b, 0, read);
                }
                zis.closeEntry();
                } finally {
                    os.close();
                }
            }
            } finally {
                // Closing the zip stream also closes the underlying file stream.
                zis.close();
            }
    }

	/**
	 * Add a new gallery, create a directory under the picture service directory.
	 */
	public void installGallery(String galleryId, EBString galleryDesc, boolean readOnly) 
		throws InstallGalleryException
	{
		try{
			// Add new gallery 
			File f = new File(base_dir, galleryId);

			String baseCanonical = new File(base_dir).getCanonicalPath();
			String dirCanonical = f.getCanonicalPath();
			// Unlike extractJar, the root itself is not accepted: an empty id or an id of ..
			// resolves to the root or above it and is rejected.
			if ( !dirCanonical.startsWith(baseCanonical + File.separator) ) {
				throw new IOException("Gallery directory is outside of the picture directory: " + galleryId);
			}

			boolean success;
			// mkdirs returns false when the directory already exists, so an id already on disk
			// fails here.
			success = f.mkdirs();
			if ( !success ) {
				throw new IOException (new StringBuffer().append(Create_Exception)
														 .append(f.getPath())
														 .toString());
			}
			
			//Create a prop file
			String readonlyvalue;
			if (readOnly) readonlyvalue = "true";
			else readonlyvalue = "false";
			
			// Writes the three keys that loadGallery and getWritableGallerys read. The gallery is
			// not put into the table, so getGallery misses it until it is loaded, for instance by
			// the next initialize.
			String propertiesfile = new StringBuffer().append(f.getPath())
													  .append("/")
													  .append("gallery.properties")
													  .toString();
			OutputStream outputstream = new FileOutputStream(propertiesfile);
			PrintStream printstream = new PrintStream(outputstream);
			printstream.println(new StringBuffer().append("gallery.name=")
												  .append(EBString.idb(galleryDesc))
												  .toString());
			printstream.println(new StringBuffer().append("gallery.readonly=")
												  .append(readOnly)
												  .toString());
			printstream.println(new StringBuffer().append("gallery.prefix=")
												  .append(galleryId)
												  .toString());
			outputstream.close();
						
		}catch( java.io.IOException ex){
			// The IOException is logged; the caller only receives the generic install message.
			log.error("Create picture error:", ex);
			throw new InstallGalleryException(Install_Exception2);		
		}				

	}	
	
	/**
	 * Delete a gallery
	 */
	public void removeGallery(String galleryId) throws removeGalleryException 
	{
		// Only galleries in the table can be removed; a directory on disk that was never loaded
		// gives removeGalleryException.
		Gallery existGallery = getGallery(galleryId);
		if (existGallery == null) {
			throw new removeGalleryException(Remove_Exception);
		}
		
		// The entry is dropped before any file is deleted, so the gallery leaves lookups even if
		// some files cannot be deleted.
		galleryHashtable.remove(galleryId);
		
		deleteDir(new File(base_dir, galleryId));
	}
	
	/**
	 * Delete a gallery and files.
	**/
	private boolean deleteDir(File file)
	{
		if ( file.isFile() )
		{
			return file.exists() && file.delete();
		}
		else if( file.isDirectory() )
		{
			// Deletes depth first. The result reflects only the last step: the directory's own
			// deletion when it ended up empty, otherwise the result for its last child.
			boolean bRes = false;
			File[] fs = file.listFiles();
			for(int i=0;i<fs.length;i++)
			{
				bRes = deleteDir(fs[i]);
			}
			
			// Delete a directory when it is empty
			fs = file.listFiles();
			// Listing again after the children are deleted shows what actually remains; the
			// directory is deleted only if every child went away.
			if(fs.length==0)
			{
				bRes = file.exists() && file.delete();
			}
			
			return bRes;
		}
		
		// A path that is neither a file nor a directory, such as one that does not exist, yields
		// false.
		return false;		
	}

	/**
	 * Set the initial parameters of this service.
	 */
	public void setInitialParameter(Properties initial_parameters)
	{
		// Must be called before initialize, which reads picroot from these parameters.
		parameters = initial_parameters;
	}

	/**
	 * Returns true because this is a service.
	 */
	public boolean isService()
	{
		return true;
	}

	/**
	 * Return the name of this service.
	 */
	public String getName()
	{
		return "net.prilavex.services.picture";
	}

	/**
	 * Not used.
	 */
	public Properties getProperties()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Not used.
	 */
	public Properties getRuntimeProperties()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Return the object itself.
	 */
	public EBObject getEBObject()
	{
		return this;
	}

	/**
	 * Not used.
	 */
	public String getManagementURL()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Not used.
	 */
	public EBInstaller getInstaller()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Return the object version. It is provided by the implementator.
	 */
	public Version getVersion()
	{
		try {
			// Loaded reflectively by class name; any failure to load or instantiate makes this
			// method return null.
			return (Version)Class.forName("net.prilavex.services.picture.VersionImpl").newInstance();
		}
		catch (Exception exception) {		}
		return null;
	}

	/**
	 * Return the name to display on the management page.
	 */
	public EBString getDisplayName()
	{
		return LangConst.MODULE_NAME;
	}

	/**
	 * Return self when asking for EBObject home.
	 */
	public EBObjectHome getEBObjectHome()
	{
		return this;
	}



}
