/*
 * Contract for storage spaces keyed by package name: create one over a given root directory id,
 * remove it, fetch its root, test existence, and set the DataSource.
 */
package net.prilavex.services.webstore;

import net.prilavex.services.datasrc.DataSource;

public interface ADO {
	public void setDataSource(DataSource ds);
	public void newVfs(int vfsId, String pkgName, int did) throws WebStorageAlreadyExistException;
	public void removeVfs(String pkgName) throws WebStorageNotExistException, DirectoryNotEmptyException;
	public WebDirectory getRoot(String pkgName) throws WebStorageNotExistException;
	public boolean available(String pkgName);
}
