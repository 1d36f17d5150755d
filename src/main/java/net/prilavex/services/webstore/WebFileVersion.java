package net.prilavex.services.webstore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.seqgen.Sequence;
import net.prilavex.util.Crypto;
import net.prilavex.util.Logger;

/**
 * One stored version of a web file. Metadata lives in the version table reached through adoVer,
 * and the content lives in a file under BASE_DIR named by physicalId. Most public methods reload
 * the stored row before acting.
 */
public class WebFileVersion {

	/** Exception reason is - Version number conflict. */
	public static final String EXCEPTION_VERSION = "Version number conflict.";

	/** Exception reason is - Fail to load properties of file. */
	public static final String EXCEPTION_PROPFAIL = "Fail to load properties of file.";

	/** Exception reason is - Only support String properties. */
	public static final String EXCEPTION_STRINGPROP = "Only support String properties.";

	/**
	 * Sequence key that supplies versionId values in addVersion.
	 */
	private static final String seqName = "net.prilavex.services.webstore.version";

	private int versionId;
	private int fileId;
	private Date modifyTime;
	private int versionNumber;
	private int encryptFlag;
	/**
	 * Size in bytes, recorded once in addVersion and never reloaded by sync().
	 */
	private int size;
	/**
	 * File name relative to BASE_DIR, as returned by getFileName(): a millisecond count such as
	 * "1700000000001".
	 */
	private String physicalId;
	/**
	 * Text in Properties.store format, or null when no properties were ever set.
	 */
	private String props;

	private static String BASE_DIR;
	private static String TMP_DIR;

	private Logger log = Logger.getLogger(WebFileVersion.class);

	/**
	 * Shared by every instance; setDataSource and setSequence must be called before any stored row
	 * is read or written.
	 */
	private static ADOversion adoVer = ADOFactory.getVersionInstance();

	private static Sequence seq = null;

	private WebFileVersion() {
	}

	protected static void setBaseDir(String baseDir) {
		// Every physical path is BASE_DIR + physicalId. For example, "/opt/eb" gives
		// "/opt/eb/data/webstore/". A null argument gives "null/data/webstore/".
		BASE_DIR = baseDir + "/data/webstore/";
	}

	protected static void setTmpDir(String tmpDir) {
		TMP_DIR = tmpDir + "/";
	}

	/**
	* @param datasrc the data source which contains this service
	**/
	protected static void setDataSource(DataSource datasrc) {
		adoVer.setDataSource(datasrc);
	}

	/**
	* @param seqgen the sequence generator used to allocate version ids
	**/
	protected static void setSequence(Sequence seqgen) {
		seq = seqgen;
	}

	/**
	* Returns a unique id for the object.
	* @return object id
	**/
	public int getVersionId() {
		return versionId;
	}

	/**
	* Returns the id of the file this version belongs to.
	* @return file id
	**/
	public int getFileId() {
		return fileId;
	}

	/**
	* Returns the last modify time of the object.
	* @return date of modification
	**/
	public Date getModifyTime() {
		return modifyTime;
	}

	/**
	* Returns the encrypt flag of the file version.
	* @see isEncrypted()
	* @return encrypt flag of the file version
	**/
	public int getEncryptFlag() {
		return this.encryptFlag;
	}

	/**
	* Returns the physical ID of the file version.
	* @return physical ID of the file version
	**/
	public String getPhysicalId() {
		return this.physicalId;
	}

	/**
	* Returns the stored properties string of the file version.
	* @return properties string of the file version
	**/
	public String getPropertiesStr() {
		return this.props;
	}

	/**
	* Returns the size of the file version, byte unit.
	* @return size of the file version
	**/
	public int getSize() {
		return size;
	}

	/**
	 * Builds an instance from values that are already stored; nothing is written to the version
	 * table.
	 */
	protected static WebFileVersion getFileVersionObject(int versionId, int fileId, Date modifyTime, int ver, int encryptFlag, int size, String physicalId, String props) {
		WebFileVersion instance = new WebFileVersion();
		instance.versionId = versionId;
		instance.fileId = fileId;
		instance.modifyTime = modifyTime;
		instance.versionNumber = ver;
		instance.encryptFlag = encryptFlag;
		instance.size = size;
		instance.physicalId = physicalId;
		instance.props = props;
		return instance;
	}

	/**
	* Returns whether this version is encrypted or not.
	* @return <code>true</code> if this version is encrypted.
	* @throws FileNotExistException if version is not available
	**/
	public boolean isEncrypted() throws FileNotExistException {
		if (!adoVer.available(versionId)) throw new FileNotExistException();
		sync();
		// Only the value 1 counts as encrypted here. getInputStream treats any non-zero flag as
		// encrypted.
		return (encryptFlag ==1)? true: false;
	}

	/**
	 * With append false, an existing physical file is truncated.
	 */
	protected OutputStream getOutputStream(boolean append) throws FileNotExistException {
		String physicalFilename = BASE_DIR + physicalId;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(physicalFilename, append);
		} catch (FileNotFoundException ex) {
			log.warn(ex);
			throw new FileNotExistException(ex.getMessage());
		}
		return out;
	}

	/**
	* Opens this non-encrypted file version and get the
	* {@link java.io.InputStream input stream}.
	* If the version is encrypted, <code>FileEncryptedException</code>
	* is thrown.
	* @return input stream of this file version
	* @throws FileNotExistException if version or the physical file is not exist.
	* @throws FileEncryptedException if version is encrypted.
	**/
	public InputStream getInputStream() throws FileNotExistException, FileEncryptedException {
		if (!adoVer.available(versionId)) throw new FileNotExistException();
		sync();
		if (encryptFlag != 0) throw new FileEncryptedException();
		String physicalFilename = BASE_DIR + physicalId;
		FileInputStream in = null;
		try {
			in = new FileInputStream(physicalFilename);
		} catch (FileNotFoundException ex) {
			log.warn(ex);
			throw new FileNotExistException(ex.getMessage());
		}
		return in;
	}

	/**
	* Opens this encrypted file version and get the
	* {@link java.io.InputStream input stream}.
	* If the version is not encrypted, <code>FileNotEncryptedException</code>
	* is thrown.
	* @param password the password for decrypting this previous stored encrypted file
	* @return input stream of this file version
	* @throws FileNotExistException if version or the physical file is not exist.
	* @throws FileNotEncryptedException if version is not encrypted.
	* @throws PasswordException if the password is not corrected.
	**/
	public InputStream getInputStream(String password) throws FileNotExistException, FileNotEncryptedException, PasswordException {
		if (!adoVer.available(versionId)) throw new FileNotExistException();
		sync();
		if (encryptFlag == 0) throw new FileNotEncryptedException();
		String filename = BASE_DIR + physicalId;
		String destname;
		try {
			destname = File.createTempFile(getFileName(), null, new File(TMP_DIR)).getPath();
		} catch (IOException ex) {
			log.warn(ex);
			throw new FileNotExistException(ex.getMessage());
		}
		// The password digest is turned into a String and used as the cipher key. encrypt()
		// derives it the same way, so the two must stay in step.
		String hash = new String(Crypto.digest(password));
		byte[] data = readFile(filename);
		byte[] data2 = Crypto.decrypt(data, hash);
		// A null result from decrypt is the only sign of a wrong password.
		if (data2 == null) throw new PasswordException();
		// The plain text is written to a new file under TMP_DIR, and the returned stream reads
		// that copy, not the stored file.
		writeFile(destname, data2);
		TmpFileInputStream in = null;
		try {
			in = new TmpFileInputStream(destname);
		} catch (FileNotFoundException ex) {
			log.warn(ex);
			throw new FileNotExistException(ex.getMessage());
		}
		return in;
	}

	/**
	* Encrypts this version.
	* If the version is encrypted or not available, <code>FileEncryptedException</code>
	* or <code>FileNotExistException</code> is thrown.
	* User can retrive its original data with {@link #getInputStream(String) getInputStream(String)}
	* and the same PASSWORD.
	* @param password the password for encrypting this version
	* @throws FileEncryptedException if version is encrypted.
	* @throws FileNotExistException if version or the physical file is not exist.
	**/
	public void encrypt(String password) throws FileNotExistException, FileEncryptedException {
		if (!adoVer.available(versionId)) throw new FileNotExistException();
		// Reloads the row first, so a flag changed through another instance is seen before the
		// check.
		sync();
		if (encryptFlag != 0) throw new FileEncryptedException();
		String filename = BASE_DIR + physicalId;
		String hash = new String(Crypto.digest(password));
		byte[] data = readFile(filename);
		byte[] data2 = Crypto.encrypt(data, hash);
		// Overwrites the stored file in place; the physical name stays the same.
		writeFile(filename, data2);
		encryptFlag = 1;
		modifyTime = new Date();
		adoVer.setEncryptFlag(versionId, encryptFlag, modifyTime);
		sync();
	}

	/**
	* Decrypts this encrypted version.
	* If the version is not encrypted, <code>FileNotEncryptedException</code>
	* is thrown.
	* @param password the password for decrypting this file
	* @throws FileNotEncryptedException if version is not encrypted.
	* @throws PasswordException if the password is not corrected.
	* @throws FileNotExistException if version or the physical file is not exist.
	**/
	public void decrypt(String password) throws FileNotExistException, FileNotEncryptedException, PasswordException {
		if (!adoVer.available(versionId)) throw new FileNotExistException();
		sync();
		if (encryptFlag == 0) throw new FileNotEncryptedException();
		String filename = BASE_DIR + physicalId;
		String hash = new String(Crypto.digest(password));
		byte[] data = readFile(filename);
		byte[] data2 = Crypto.decrypt(data, hash);
		if (data2 == null) throw new PasswordException();
		// The decrypted bytes replace the stored file before the flag is cleared in the table.
		writeFile(filename, data2);
		encryptFlag = 0;
		modifyTime = new Date();
		adoVer.setEncryptFlag(versionId, encryptFlag, modifyTime);
		sync();
	}

	/**
	* Change the version number of the file. 
	* @param ver the version want to use
	* @throws FileNotExistException if the file version is not available
	**/
	public void setVersion(int ver) throws FileNotExistException {
		if (!adoVer.available(versionId)) throw new FileNotExistException();
		// Any stored version of the same file that already uses ver blocks the change.
		if (adoVer.available(fileId, ver)) throw new FileNotExistException(EXCEPTION_VERSION);
		Date curTime = new Date();
		adoVer.setVersion(versionId, ver, curTime);
		this.versionNumber = ver;
		this.modifyTime = curTime;
	}

	/**
	* Set the modify time of the version.
	* @param modifyTime modify time
	* @throws FileNotExistException if version is not available
	**/
	public void setModifyTime(Date modifyTime) throws FileNotExistException {
		if (!adoVer.available(versionId)) throw new FileNotExistException();
		adoVer.setModifyTime(versionId, modifyTime);
		this.modifyTime = modifyTime;
	}


	/**
	* Returns the version number of the file. 
	* @return version number
	* @throws FileNotExistException if the file version is not available
	**/
	public int getVersion() throws FileNotExistException {
		return this.versionNumber;
	}

	/**
	* Removes this file from the installed web storage.
	* If this file is not available, then nothing is performed.
	**/
	public void remove() {
		String filename = null;
		try {
			filename = BASE_DIR + physicalId;
			// If deleteVersion throws, the exception is swallowed and the physical file is left in
			// place.
			adoVer.deleteVersion(versionId);
			(new File(filename)).delete();
		} catch (FileNotExistException ignore) {
		}
	}

	protected static WebFileVersion addVersion(int fileId, int versionNumber, InputStream in) throws FileNotExistException {
		String physicalName = getFileName();
		// The sequence value must parse as an int, or NumberFormatException escapes.
		int versionId = Integer.parseInt(seq.getValue(seqName));
		WebFileVersion ver = new WebFileVersion();
		ver.versionId = versionId;
		ver.fileId = fileId;
		ver.modifyTime = new Date();
		ver.versionNumber = versionNumber;
		ver.encryptFlag = 0;
		ver.physicalId = physicalName;
		ver.props = null;
		ver.size = 0;
		// A version number already used by this file is rejected with EXCEPTION_VERSION.
		if (adoVer.available(fileId, versionNumber)) throw new FileNotExistException(EXCEPTION_VERSION);
		BufferedOutputStream out = null;
		try {
			// getFileName() picked a name with no existing file, so this creates a new file and
			// does not overwrite one.
			out = new BufferedOutputStream(new FileOutputStream(BASE_DIR + physicalName));
			byte[] buf = new byte[4096];
			int len = -1;
			while ((len = in.read(buf, 0, 4096)) != -1) {
				out.write(buf, 0, len);
				ver.size += len;
			}
			out.close();
		} catch (IOException ex) {
			ver.log.warn(ex);
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignore) {
				}
			}
			(new File(BASE_DIR + physicalName)).delete();
			throw new FileNotExistException(ex.getMessage());
		}
		adoVer.newVersion(ver.versionId, ver.fileId, ver.modifyTime, ver.versionNumber, ver.encryptFlag,
			ver.size, ver.physicalId, ver.props);
		return ver;
	}

	protected static WebFileVersion getCurrentVersion(int fileId) throws FileNotExistException {
		return adoVer.getCurrentVersion(fileId);
	}

	protected static WebFileVersion[] getAllVersions(int fileId) throws FileNotExistException {
		return adoVer.getAllVersions(fileId);
	}

	protected static void deleteAllVersions(int fileId) throws FileNotExistException {
		// This instance exists only to reach the instance logger from a static method.
		WebFileVersion ver = new WebFileVersion();
		// The returned list holds the physical ids of the deleted rows. Each one is joined to
		// BASE_DIR and removed from disk.
		List files = adoVer.deleteAllVersions(fileId);
		for (int i=0; i<files.size(); i++) {
			String filename = BASE_DIR + (String) files.get(i);
			ver.log.debug("Deleting " + filename);
			(new File(filename)).delete();
		}
	}

	/**
	* Returns the {@link java.util.Properties properties} object of
	* this file version.
	* @return properties of this file
	* @throws FileNotExistException if a file I/O error occurs or file is not available
	**/
	public Properties getProperties() throws FileNotExistException {
		Properties newProps = new Properties();
		// a version without stored properties yields an empty set
		if (props == null) return newProps;
		ByteArrayInputStream in = new ByteArrayInputStream(props.getBytes());
		try {
			newProps.load(in);
		} catch (IOException ex) {
			throw new FileNotExistException(EXCEPTION_PROPFAIL);
		}
		return newProps;
	}

	/**
	* Sets the {@link java.util.Properties properties} object of
	* this file version. The properties must be string elements,
	* or <code>FileNotExistException</code> exception will be thrown.
	* @param props properties of this file
	* @throws FileNotExistException if this file is not available or any
	* file I/O error occurs or properties contain non-string elements
	**/
	public void setProperties(Properties props) throws FileNotExistException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// store throws ClassCastException when a key or value is not a String. A null comment
			// still lets store write its date comment line.
			props.store(out, null);
		} catch (ClassCastException ex) {
			log.warn(ex);
			throw new FileNotExistException(EXCEPTION_STRINGPROP);
		} catch (IOException ioEx) {
			log.warn(ioEx);
			throw new FileNotExistException(ioEx.getMessage());
		}
		String curProps = out.toString();
		Date curTime = new Date();
		adoVer.setProperties(fileId, curProps, curTime);
		this.props = curProps;
		modifyTime = curTime;
	}

	/**
	 * Starts at the current millisecond and counts up until no file of that name exists under
	 * BASE_DIR. For example, if 1000 and 1001 exist, it returns "1001" + 1 = "1002". Only the bare
	 * name is returned, without the directory.
	 */
	private static String getFileName() {
		long name = System.currentTimeMillis();
		while (true) {
			String filename = BASE_DIR + String.valueOf(name);
			if (!(new File(filename)).exists()) return String.valueOf(name);
			name++;
		}
	}

	/**
	 * Reads the whole file into memory, so the file size is limited by heap space.
	 */
	private byte[] readFile(String filename) throws FileNotExistException {
		byte[] buf = new byte[4096];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		BufferedInputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(filename));
			int len = -1;
			while ((len = in.read(buf, 0, 4096)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException ex) {
			log.warn(ex);
			throw new FileNotExistException(ex.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignore) {
				}
			}
		}
		return out.toByteArray();
	}

	private void writeFile(String filename, byte[] data) throws FileNotExistException {
		try {
			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(filename));
			out.write(data, 0, data.length);
			out.close();
		} catch (IOException ex) {
			log.warn(ex);
			throw new FileNotExistException(ex.getMessage());
		}
	}

	/**
	 * Copies every stored column except versionId and size from the table into this instance. It
	 * throws whatever adoVer.getVersion throws for a missing row.
	 */
	private void sync() throws FileNotExistException {
		WebFileVersion tmp = adoVer.getVersion(versionId);
		fileId = tmp.fileId;
		modifyTime = tmp.modifyTime;
		versionNumber = tmp.versionNumber;
		encryptFlag = tmp.encryptFlag;
		physicalId = tmp.physicalId;
		props = tmp.props;
	}

}
