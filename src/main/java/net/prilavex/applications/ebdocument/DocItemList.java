/*
 * Builds DocItem arrays for the direct subfolders and files of one directory and serves them page
 * by page, with all folders ahead of all files. The main constructor runs in a fixed order: load
 * the two arrays, sort them unless SORT_NONE was asked for, then set the inherited item count that
 * pagination relies on. getPageObjects reads the page size and current page from PaginationResult
 * and slices the pair of arrays as if they were one list. sort stamps the sort settings onto every
 * item, because DocItem.compareTo reads them from the items themselves.
 */
package net.prilavex.applications.ebdocument;

import java.util.Arrays;

import net.prilavex.services.webstore.FileNotExistException;
import net.prilavex.services.webstore.WebDirectory;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.util.PageObject;
import net.prilavex.util.PaginationResult;

/**
 * A sortable, displayable list of doc item
 */
public class DocItemList extends PaginationResult
{
    /**
     * Sort by document name
     */
    public static final int SORT_BY_NAME = 1;
    /**
     * Sort by document owner
     */
    public static final int SORT_BY_OWNER = 2;
    /**
     * Sort by document size
     */
    public static final int SORT_BY_SIZE = 3;
    /**
     * Sort by modify date
     */
    public static final int SORT_BY_DATE = 4;
    /**
     * Do not sort, make doc item list fast.
     */
    public static final int SORT_NONE = 5;

    /**
     * Doc items
     */
    protected DocItem[] fileList;
    /**
     * Folders are held apart from files so that sorting never mixes them and folders always come
     * first on a page.
     */
    protected DocItem[] dirList;
    protected int dirId;
    /**
     * Record the constructor's choice; a later call to sort(int, boolean) does not update these
     * fields.
     */
    protected int sortType;
    protected boolean asc;

    protected DocItemList()
    {
    }

    /**
     * Throws FileNotExistException if the directory cannot be loaded, before any sorting or
     * counting.
     */
    protected DocItemList(int dirId,
                          int sortType,
                          boolean asc)
      throws FileNotExistException
    {
        this.dirId = dirId;
        this.sortType = sortType;
        this.asc = asc;

        //call load()
        load();

        // With SORT_NONE the items keep the order the store returned them in.
        if (sortType != SORT_NONE)
        {
            sort(sortType, asc);
        }

        //Pagination
        super.count = dirList.length + fileList.length;
    }

    protected DocItemList(int dirId) throws FileNotExistException
    {
      // Defaults to ascending order by name.
      this(dirId, SORT_BY_NAME, true);
    }

    /**
     * Get the doc items of the current page.
     * Directories come first, followed by files.
     *
     * @return a DocItem array of at most super.countPerPage elements
     */
    public PageObject[] getPageObjects()
    {
        // Works as if folders and files were one list, folders first; getPage() is zero-based
        // since page 0 starts at position 0. Example with 3 folders, 10 files and 5 per page: page
        // 0 gives 3 folders and 2 files, page 1 gives files 2 to 6, page 2 gives the last 3 files.
        int dirItems = dirList.length;
        int fileItems = fileList.length;
        int count = super.countPerPage;
        int startPos = super.getPage() * count;

        DocItem[] items = null;
        // The page starts past the last folder, so it holds files only, taken from file index
        // startPos minus the folder count.
        if (startPos >= dirItems)
        {
            if (startPos + count > dirItems + fileItems)
            {
                // The last page is cut down to the items left, e.g. startPos 10 of 13 items leaves
                // 3.
                count = dirItems + fileItems - startPos;
            }
            items = new DocItem[count];
            System.arraycopy(fileList, startPos - dirItems, items, 0, count);
        }
        else
        {
            int count2 = 0;
            // The page begins among the folders and runs into the files: count2 is how many files
            // fill the rest of the page, and count is cut to the folders left.
            if (startPos + count > dirItems)
            {
                count2 = count - (dirItems - startPos);
                count = dirItems - startPos;
                // With few files, count2 cannot exceed the number of files present.
                if (count2 > fileItems)
                {
                    count2 = fileItems;
                }
            }

            items = new DocItem[count + count2];
            System.arraycopy(dirList, startPos, items, 0, count);
            if (count2 != 0)
            {
                System.arraycopy(fileList, 0, items, count, count2);
            }
        }

        return items;
    }

    /**
     * Items are built straight from the store objects the directory returns, not through
     * DocItem(int, boolean), so no item is looked up again by id.
     */
    private void load() throws FileNotExistException
    {
        WebDirectory webdir = (WebDirectory) (WebDirectory.getObjectByID(dirId));

        WebDirectory[] subDirs = webdir.getSubDirectorys(null);
        WebFile[] files = webdir.getFiles(null);

        dirList = new DocItem[subDirs.length];
        fileList = new DocItem[files.length];

        //build dirList
        for (int i = 0; i < subDirs.length; i++)
        {
            // Folder items keep size 0, and their locked and encrypted flags stay false.
            dirList[i] = new DocItem();
            dirList[i].isFile = false;
            dirList[i].modifyTime = subDirs[i].getModifyTime();
            dirList[i].name = subDirs[i].getName();
            dirList[i].owner = subDirs[i].getOwner();
            dirList[i].icon = DocIconUtil.getFolderIcon();
            dirList[i].id = subDirs[i].getID();
        }

		//build file list
        for (int i = 0; i < files.length; i++)
        {
            fileList[i] = new DocItem();
            fileList[i].id = files[i].getID();
            fileList[i].isFile = true;
            fileList[i].name = files[i].getName();
            fileList[i].owner = files[i].getOwner();
            fileList[i].icon = DocIconUtil.getFileIcon(DocIconUtil.getFileExt(fileList[i].name.iso()));
            fileList[i].locker = files[i].getLocker();
            fileList[i].isLocked = (fileList[i].locker != null);
            // If any of these reads throws FileNotExistException, the file stays in the list and
            // the fields not yet read keep their defaults (null modify time, size 0, not
            // encrypted); getColumn and date sorting both accept a null modify time.
            try
            {
                fileList[i].modifyTime = files[i].getModifyTime();
                fileList[i].isEncrypted =
                  (files[i].getCurrentVersion().getEncryptFlag() != 0);
                fileList[i].size = files[i].getCurrentVersion().getSize();
            }
            catch (FileNotExistException ignored)
            {
            }
        }

    }

    /**
     * Sort doc item.
     *
     * @param sortType Possible values:
     *   SORT_BY_NAME, SORT_BY_OWNER, SORT_BY_SIZE,
     *   SORT_BY_DATE, SORT_NONE
     *
     * @param asc			if sort contents in ascending order
     */
    public void sort(int sortType, boolean asc)
    {
        // SORT_NONE leaves both arrays as they are, because DocItem.compareTo has no case for it.
        if (sortType == SORT_NONE) return;

        // Every item must carry the same sortType and asc, since each comparison uses the settings
        // of the item it is called on.
        for (int i = 0; i < this.dirList.length; i++)
        {
            this.dirList[i].sortType = sortType;
            this.dirList[i].asc = asc;
        }
        for (int i = 0; i < this.fileList.length; i++)
        {
            this.fileList[i].sortType = sortType;
            this.fileList[i].asc = asc;
        }
        // Folders and files are sorted separately, so folders stay first; Arrays.sort on objects
        // is stable, so items that compare equal keep their previous order.
        Arrays.sort(this.dirList);
        Arrays.sort(this.fileList);
    }

    /**
     * Returns the array held by this list itself, so any change by the caller also changes what
     * getPageObjects returns.
     */
    protected DocItem[] getDirArray()
    {
        return this.dirList;
    }

    protected DocItem[] getFileArray()
    {
        return this.fileList;
    }

    /**
     * Get page count of current doc item list.
     * if there is no item, return 1.
	 *
     * @return page count
     */
    public int getPageCount()
    {
        // An empty list reports one page rather than whatever the parent would compute for zero
        // items.
        if (super.count == 0)
        {
            return 1;
        }
        else
        {
            return super.getPageCount();
        }
    }
}
