package net.prilavex.services.webstore;

import java.util.Date;
import java.util.Properties;

import net.prilavex.util.EBString;

/**
 * WebStorageObject is implemented by both {@link WebFile WebFile} and {@link WebDirectory WebDirectory}.
 * This interface provides common operations and querys of WebFile and WebDirectory.
 **/
public interface WebStorageObject {

	/**
	 * Returns the name wrapped by EBString of this WebStorageObject.
	 * @return the name of this WebStorageObject
	 **/
	EBString getName();

	/**
	 * Returns the numeric id of this object. A directory's id is the kind of value that move(int)
	 * takes as its destination.
	 */
	int getID();

	/**
	 * Returns the owner's login name. For a root directory, this is the owner value given to
	 * WebStorage.createRoot.
	 */
	String getOwner();

	/**
	 * Move this WebStorageObject as the destination directory specified by given id.
	 * If this WebStroageObject is not available, <code>FileNotExistException</code> is thrown.
	 * @param dirId the id of the directory which is suppose to contain this WebStorageObject
	 * @throws FileNotExistException if this web storage object is not available.
	 * @throws RepetionReferenceException if these two objects refer to the same reference.
	 * @throws FileAlreadyExistException if there is one component already has the same name.
	 **/
	void move(int dirId) throws FileNotExistException, RepetionReferenceException, FileAlreadyExistException;

	/**
	 * Move this WebStorageObject as the destination directory specified by given object.
	 * If this WebStroageObject is not available, <code>FileNotExistException</code> is thrown.
	 * @param dir the directory which is suppose to contain this WebStorageObject
	 * @throws FileNotExistException if ths directory is not available or this web storage object is not available.
	 * @throws RepetionReferenceException if the source and destination directories are the same one.
	 * @throws FileAlreadyExistException if there is one component already has the same name.
	 **/
	void move(WebDirectory dir) throws FileNotExistException, RepetionReferenceException, FileAlreadyExistException;

	/**
	 * Renames this WebStorageObject as the given name specified by EBString.
	 * If there is other web storage object under this object has the same name, <code>FileAlreadyExistException</code> is thrown.
	 * If this web storage object is not available, <code>FileNotExistException</code> is thrown.
	 * @param newName the new name of this web storage object, which is represented by EBString
	 * @throws FileNotExistException if this web storage object is not available
	 * @throws FileAlreadyExistException if there is other web storage object under this object has the same name
	 **/
	void rename(EBString newName) throws FileNotExistException, FileAlreadyExistException;

	/**
	 * Deletes this WebStorageObject permanently from the installed web storage.
	 * If this web storage object is not available, <code>FileNotExistException</code> is thrown.
	 * @throws FileNotExistException if this web storage object is not available
	 * @throws DirectoryNotEmptyException if this object is a directory, but the directory does not empty
	 **/
	void remove() throws FileNotExistException, DirectoryNotEmptyException;

	/**
	 * Returns the last modify time of the object.
	 * @return date of modification
	 **/
	Date getModifyTime() throws FileNotExistException;

	/**
	 * Set the modify time of the object.
	 * @param modifyTime modify time
	 * @throws FileNotExistException if this web storage object is not available
	 **/
	void setModifyTime(Date modifyTime) throws FileNotExistException;

	/**
	 * Returns the {@link java.util.Properties properties} object of
	 * this file.
	 * @return properties of this file
	 * @throws FileNotExistException if a file I/O error occurs or file is not available
	 **/
	Properties getProperties() throws FileNotExistException;

	/**
	 * Sets the {@link java.util.Properties properties} object of
	 * this file. The properties must be string elements,
	 * or <code>FileNotExistException</code> exception will be thrown.
	 * @param props properties of this file
	 * @throws FileNotExistException if this file is not available or any
	 * file I/O error occurs or properties contain non-string elements
	 **/
	void setProperties(Properties props) throws FileNotExistException;

}
