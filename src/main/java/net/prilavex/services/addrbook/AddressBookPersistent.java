/*
 * Holds one address row: its id, owner account, entry type and referenced entry id.
 */
package net.prilavex.services.addrbook;

class AddressBookPersistent
{
	int addrId;
	int accountId;
	int type;
	int refId;
}
