/*
 * Search filter that keeps only index documents whose title appears in the list of messages found
 * for a forum and subject.
 */
package net.prilavex.applications.ebxboard;

import java.util.List;

import net.prilavex.services.index.SearchFilter;
import net.prilavex.util.EBString;

import org.apache.lucene.document.Document;

public class MessageSubjectFilter implements SearchFilter {
	private String forumId;
	private EBString subject;
	List messages = null;


	public MessageSubjectFilter(String forumId, EBString subject) {
		this.forumId = forumId;
		this.subject = subject;
		// The search runs once, in the constructor, so every later accept call reuses the same
		// list.
		messages = EBXboard.searchMessages(forumId, subject);
	}

	public boolean accept(Document document) {
		if (messages == null) {
			return false;
		}

		// Matches by equality between the document's "title" field and the list entries.
		return messages.contains(document.get("title"));
	}
}
