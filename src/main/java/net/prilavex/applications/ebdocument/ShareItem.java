/*
 * Plain holder for one doc_share row, one field per column.
 */
package net.prilavex.applications.ebdocument;

class ShareItem
{
	int id;
	int shareType;
	int shareUser;
	int refId;
}
