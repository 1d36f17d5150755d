/*
 * Holds one row of a document listing, either a file or a folder, and turns its fields into
 * display strings by column name. The (id, isFile) constructor fills the fields from the webstore
 * object with that id. DocItemList instead uses the no-argument constructor and sets the public
 * fields itself. getColumn formats the fields and maps owner ids to user names through id2user.
 * compareTo orders items by their own sortType and asc fields, so these must be set alike on every
 * item before an array of them is sorted.
 */
package net.prilavex.applications.ebdocument;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountNotExistException;
import net.prilavex.services.webstore.FileNotExistException;
import net.prilavex.services.webstore.WebDirectory;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.PageObject;

/**
 * A document item.
 */
public class DocItem implements PageObject, Comparable
{
    private Logger log = Logger.getLogger(DocItem.class);

    /**
     * Name.
     */
    public EBString name;
    /**
     * File size
     */
    public int size;
    /**
     * Owner.
     */
    public String owner;
    /**
     * Last modify date.
     */
    public Date modifyTime;
    /**
     * Unique id.
     */
    public int id;
    /**
     * If this item is a file.
     */
    public boolean isFile;
    /**
     * If this file item is encrypted.
     */
    public boolean isEncrypted;
    /**
     * Icon URL.
     */
    public String icon;
    /**
     * If this file is locked.
     */
    public boolean isLocked;
    /**
     * Who lock the file.
     */
    public String locker;
    /**
     * Sort type.
     */
    public int sortType;
    /**
     * Ascending flag.
     */
    public boolean asc;

    /**
     * Leaves every field at its default; the caller must set at least name before calling
     * getColumn("name") or toString.
     */
    protected DocItem()
    {
    }

    /**
     * Any FileNotExistException raised while loading propagates out of the constructor, so a
     * caller never receives a partly loaded item.
     */
    protected DocItem(int id, boolean isFile) throws FileNotExistException
    {
        // id and isFile must be set before load runs, because load picks the file or folder branch
        // from isFile and looks the object up by id.
        this.id = id;
        this.isFile = isFile;

        //call load()
        load();
    }

    /**
     * Get a column value.
     */
    public String getColumn(String colName)
    {
        // Column names match case-insensitively, and the first matching branch returns; a name
        // matching none of them falls through to the empty string at the end.
        if (colName.equalsIgnoreCase("id"))
        {
            return String.valueOf(id);
        }
        if (colName.equalsIgnoreCase("size"))
        {
            return String.valueOf(size);
        }
        if (colName.equalsIgnoreCase("icon"))
        {
            return icon;
        }
        if (colName.equalsIgnoreCase("owner"))
        {
            // The owner column shows the resolved user name rather than the stored id; an
            // unresolved owner shows as the id in parentheses.
            return id2user(owner);
        }
        if (colName.equalsIgnoreCase("isEncrypted"))
        {
            // Encrypted items get a fixed marker string and others get an empty one; the marker's
            // characters are taken as ISO-8859-1 and converted for display by disp().
            String info = isEncrypted ? "\u00c3\u00dc" : "";
            EBString cryptInfo = new EBString(info, "iso-8859-1");

            return cryptInfo.disp();
        }
        if (colName.equalsIgnoreCase("isFile"))
        {
            return String.valueOf(isFile);
        }
        if (colName.equalsIgnoreCase("isLocked"))
        {
            // Same scheme as the encryption marker: a fixed ISO-8859-1 marker for locked items,
            // empty otherwise.
            String info = isLocked ? "\u00cb\u00f8" : "";
            EBString lockInfo = new EBString(info, "iso-8859-1");

            return lockInfo.disp();
        }
        if (colName.equalsIgnoreCase("locker"))
        {
            return locker;
        }
        if (colName.equalsIgnoreCase("modifyTime"))
        {
            if (modifyTime != null)
            {
                // A new formatter is built on each call; it gives a zero-padded year/month/day
                // with a 24-hour clock.
                return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(
                  modifyTime);
            }
            // A folder or file whose modify time could not be read shows an empty cell instead of
            // failing.
            return "";
        }
        if (colName.equalsIgnoreCase("name"))
        {
            return name.disp();
        }

        /*
         * put object with non-standard columns here
         */

        if (colName.equalsIgnoreCase("url"))
        {
            // Files link to the viewer page and folders to the listing page for that folder, e.g.
            // file id 42 gives "file_view.jsp?id=42".
            if (isFile)
            {
                return "file_view.jsp?id=" + id;
            }
            return "main.jsp?id=" + id;
        }
        if (colName.equalsIgnoreCase("url.onclick"))
        {
            // For files the handler calls the page script pop_scroll_form with the viewer URL and
            // returns false, which stops the browser from also following the link; folders return
            // true so the plain link navigates.
            if (isFile)
            {
                return "pop_scroll_form('file_view.jsp?id=" + id + "'); return false";
            }
            return "return true";
        }

        return "";
    }

    /**
     * Files take their encryption flag and size from the current version; folders keep size 0 and
     * the encrypted and locked flags false.
     */
    private void load() throws FileNotExistException
    {
        if (isFile)
        {
            WebFile webFile = (WebFile) (WebFile.getObjectByID(id));

            //encrypted?
            isEncrypted =
              (webFile.getCurrentVersion().getEncryptFlag() != 0);
            locker = webFile.getLocker();
            // A file counts as locked exactly when it has a non-null locker.
            isLocked = (locker != null);
            size = webFile.getCurrentVersion().getSize();
            name = webFile.getName();
            owner = webFile.getOwner();
            modifyTime = webFile.getModifyTime();
            // The icon is chosen from the extension of the ISO form of the name, so name must
            // already be set, as it is two lines above.
            icon = DocIconUtil.getFileIcon(DocIconUtil.getFileExt(name.iso()));
        }
        else
        {
            WebDirectory webDir =
              (WebDirectory) (WebDirectory.getObjectByID(id));
            name = webDir.getName();
            owner = webDir.getOwner();
            modifyTime = webDir.getModifyTime();
            icon = DocIconUtil.getFolderIcon();
        }
    }

    /**
     * Get Inforamtion of this DocItem.
     */
    public String toString()
    {
        // owner is printed as the raw id here, not resolved through id2user as getColumn does.
        return "Name: " + name.disp() + ", size: " + size +
          ", owner:" + owner + ", Date: " + modifyTime +
          ",\n id: " + id + ", isFile: " + isFile + ",\n icon: " +
          icon;
    }

    /**
     * Only this item's sortType and asc decide the order; the other item's settings are ignored.
     * Passing a non-DocItem raises ClassCastException at the cast.
     */
    public int compareTo(Object obj)
    {
        DocItem objItem = (DocItem) obj;
        int result = 0;
        switch (sortType)
        {
            case DocItemList.SORT_BY_NAME:
                result = this.name.compareTo(objItem.name);
                break;
            case DocItemList.SORT_BY_SIZE:
                // Sizes are compared numerically through Integer, not as text.
                result =
                  new Integer(this.size).compareTo(new Integer(objItem.size));
                break;
            case DocItemList.SORT_BY_DATE:
                // A null modify time sorts before any real date in ascending order, and two nulls
                // are equal.
                if (this.modifyTime == null && objItem.modifyTime == null)
                {
                    result = 0;
                }
                else if (this.modifyTime == null)
                {
                    result = -1;
                }
                else if (objItem.modifyTime == null)
                {
                    result = 1;
                }
                else
                {
                    result = this.modifyTime.compareTo(objItem.modifyTime);
                }
                break;
            case DocItemList.SORT_BY_OWNER:
                // Owners are compared by resolved display name, so each comparison does two
                // account lookups, and unresolved owners compare by their "(id)" text.
                result =
                  DocItem.id2user(this.owner).compareTo(DocItem.id2user(objItem.owner));
                break;
            default:
                // SORT_NONE has no case here and raises this exception too; DocItemList.sort
                // returns before sorting in that case.
                throw new IllegalArgumentException("sortType unknown");
        }

        // Descending order is the negated ascending result, e.g. a result of 1 becomes -1.
        if (asc == false)
        {
            return 0-result;
        }

        return result;
    }

    /**
     * Convert user'id to real name.
     */
    public static String id2user(String id)
    {
        // Returns the account's display name, or the id in parentheses when the id is null, the
        // account does not exist or the name is null, e.g. "(u17)", or "(null)" for a null id.
        String user = null;
        if (id != null)
        {
            try
            {
                // A missing account is swallowed by the empty catch below, leaving user null so
                // the fallback applies.
                Account account = EBDocument.account.getAccountByID(id);
                user = account.username.disp();
            }
            catch (AccountNotExistException e)
            {
            }
        }

        if (user == null)
        {
            user = "(" + id + ")";
        }

        return user;
    }
}
