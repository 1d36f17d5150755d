package net.prilavex.applications.ebdocument;

public class DocIconUtil {

	public static final String PROP_PREFIX = "net.prilavex.applications.ebdocument.icon.";

	/**
	 * Return icon URL for a file extension. The icon is looked up in the system properties
	 * under PROP_PREFIX + [EXT] (lower case). If no such property exists, return the default.
	 * @param ext Extension of the file, or null.
	 * @return URL for the icon to the file.
	 */
	public static String getFileIcon(String ext) {
		// The default key is used both when there is no extension and when the extension has no
		// entry. The result is null if neither is set. For example, "PDF" looks up PROP_PREFIX +
		// "pdf".
		String defaultName = PROP_PREFIX + "default";
		String name = null;
		if(ext==null) name = defaultName;   // no extension: use the default icon
		else name = PROP_PREFIX + ext.toLowerCase();
		String result = EBDocument.sysProps.getProperty(name);
		if (result == null)
			result = EBDocument.sysProps.getProperty(defaultName);
		return result;
	}

	/**
	 * Return icon URL for a folder.
	 * @return
	 */
	public static String getFolderIcon() {
		return EBDocument.sysProps.getProperty(PROP_PREFIX + "folder");
	}

	/**
	 * 返回文件的后缀名
	 * @param filename
	 * @return
	 */
	protected static String getFileExt(String filename) {
		// Returns the text after the last dot: "a.tar.gz" gives "gz", "name." gives "", and a name
		// without a dot gives null.
		int offset;
		if ((offset = filename.lastIndexOf(".")) == -1) {
			return null;// no extension
		}
		return filename.substring(offset + 1);
	}
}
