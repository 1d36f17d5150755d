/*
 * Static helpers that parse string ids, build a ShareItem and pass it to EBDocument.dao.
 * Non-numeric ids throw NumberFormatException before any database call. seq is resolved during
 * class initialization, so a failure there leaves the class unusable.
 */
package net.prilavex.applications.ebdocument;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.seqgen.Sequence;

public class ShareManager
{
	private static Sequence seq = (Sequence)EBObjectLocator.getEBObjectHome("net.prilavex.services.seqgen").getEBObject();
	
	public static void createShare(String refId, int shareType, String shareToUser) {
		ShareItem item = new ShareItem();
		int docId = Integer.parseInt(refId);
		int uid = Integer.parseInt(shareToUser);
		// Takes the next value of this named sequence and parses it as the new share_id.
		String id = seq.getValue("net.prilavex.applications.ebdocument.doc_share");
		item.id = Integer.parseInt(id);
		item.shareType = shareType;
		item.shareUser = uid;
		item.refId = docId;
		
		EBDocument.dao.insertShare(item);
	}
		
	public static void deleteShare(String refId, int shareType, String shareToUser) {
		int id = Integer.parseInt(refId);
		int uid = Integer.parseInt(shareToUser);
		
		EBDocument.dao.deleteShare(id, shareType, uid);
	}
}
