/*
 * Pages a folder's mails: the constructor records the total mail count, and each page requests
 * countPerPage mails from offset page × countPerPage, in the current order.
 */
package net.prilavex.applications.ebwebmail;

import net.prilavex.util.PageObject;
import net.prilavex.util.PaginationResult;

public class EBMailResult extends PaginationResult{

    private EBFolder folder = null;

    public EBMailResult(EBFolder folder){

        this.folder = folder;
        super.count = folder.getMailCount();
    }

    public PageObject[] getPageObjects(){

        return folder.getMails(super.page * super.countPerPage, super.countPerPage, super.order);
    }
}
