package net.prilavex.applications.ebdocument;

import java.util.ArrayList;
import java.util.List;

import net.prilavex.services.webstore.FileNotExistException;
import net.prilavex.util.Logger;

/**
 * Show the share files and folders for current
 * user.
 */
public class SharedItemList extends DocItemList {
    private Logger log = Logger.getLogger(SharedItemList.class);
    
    public static final int SHARE_FILE = 1;
    public static final int SHARE_FOLDER = 2;

    private int uid = 0;

    /**
     * Loads the shared items, sorts them unless sortType is SORT_NONE, then sets count to folders
     * plus files.
     */
    protected SharedItemList(int uid, int sortType, boolean asc){
        super();
        
        this.uid = uid;
        super.sortType = sortType;
        super.asc = asc;
        
        // load the list of shared item
        load();
        // With SORT_NONE no sort runs, so the items keep the order of the share list.
        if (sortType != SORT_NONE) super.sort(sortType, asc);
        super.count = super.dirList.length + super.fileList.length;
    }
    
    protected SharedItemList(int uid){
        // Defaults to sorting by name, ascending.
        this(uid, SORT_BY_NAME, true);
    }
    
    private void load(){
        ShareItem [] items = EBDocument.dao.selectShareList(uid);
        List sharedDirs = new ArrayList();
        List sharedFiles = new ArrayList();
        
        for (int i = 0; i < items.length; i++){
            // Any shareType other than SHARE_FILE is treated as a folder.
            boolean isFile = items[i].shareType == SHARE_FILE;
            DocItem item = null;
            
            try {
                item = new DocItem(items[i].refId, isFile);
            } catch (FileNotExistException ex){
                // could be deleted
                log.warn("Loading shared item: "+items[i].refId);
                // A share whose target can no longer be loaded is logged and left out, so the
                // lists hold only existing items.
                continue;
            }

            // every item is kept; the sort in the constructor orders them
            if (isFile) sharedFiles.add(item);
            else sharedDirs.add(item);
        }
        // The empty array only fixes the element type; toArray allocates a correctly sized array,
        // so one instance serves both calls.
        DocItem [] tempItems = new DocItem[0];
        super.fileList = (DocItem [])sharedFiles.toArray(tempItems);
        super.dirList = (DocItem [])sharedDirs.toArray(tempItems);
    }
}
