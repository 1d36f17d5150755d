/*
 * Checks access decisions of the running ACLService. Entries are added through the portal's
 * acl_add and acl_del commands or directly through ACLManager, then tested for users and for the
 * roles they stand in. Role -2 is the all-users role and -3 is anonymous, as the test comments use
 * them. Company and user roles come from accounts made with the account test's helpers.
 */
package net.prilavex.services.acl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Iterator;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountServiceTest;
import net.prilavex.servlet.WebClient;

import org.junit.Test;

/**
 * The access control service in the started program: entries added and removed by the portal's
 * ACL commands, checked for users and for the roles they stand in.
 */
public class ACLServiceTest {

	private static ACLService service() throws Exception {
		WebClient.start();
		return (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
	}

	/**
	 * hasPermission signals a refusal only by throwing NotPermittedException, which becomes false
	 * here. Any other exception still fails the test.
	 */
	private static boolean permitted(String role_id, String oprt_id, int flag) throws Exception {
		try {
			service().hasPermission(role_id, oprt_id, flag);
			return true;
		} catch (NotPermittedException e) {
			return false;
		}
	}

	@Test
	public void entriesOfTheRolesAUserStandsInDecide() throws Exception {
		WebClient admin = WebClient.login("-100");
		String n = String.valueOf(System.nanoTime());
		Account com = AccountServiceTest.add(admin, "com_add", "0", "ac" + n, "normal");
		Account user = AccountServiceTest.add(admin, "user_add", com.getID(), "au" + n, "normal");
		String op = "test.operation." + n;
		assertTrue(!permitted(user.getID(), op, 0));
		// Account -100 is permitted even though the operation has no entry yet.
		assertTrue(permitted("-100", op, 0));

		// allowed to all users, the users role itself included, but not to anonymous
		AccountServiceTest.run(admin, "acl_add", "operation", op, "role_id", "-2", "permit", "allow");
		assertTrue(permitted(user.getID(), op, 0));
		assertTrue(permitted("-2", op, 0));
		assertTrue(!permitted("-3", op, 0));

		// a deny for the company wins over the allow for all users
		AccountServiceTest.run(admin, "acl_add", "operation", op, "role_id", com.getID(), "permit", "deny");
		assertTrue(!permitted(user.getID(), op, 0));
		// The operation holds exactly two nodes, one allow and one deny. The node whose
		// getPermission is false is the deny, and its ID is passed to acl_del.
		ACLNode[] nodes = service().getACLManager().getACLNodes(op);
		assertEquals(2, nodes.length);
		String deny = nodes[0].getPermission() ? nodes[1].getID() : nodes[0].getID();
		AccountServiceTest.run(admin, "acl_del", "aclnode_id", deny, "oprt", op);
		assertTrue(permitted(user.getID(), op, 0));
		// an entry that is not there
		assertTrue(AccountServiceTest.run(admin, "acl_del", "aclnode_id", "none" + n, "oprt", op)
				.getAttribute("exception") instanceof NoSuchACLNodeException);

		// the portal's own operations are checked the same way: a plain user may not manage ACLs
		assertTrue(AccountServiceTest.run(WebClient.login(user.getID()), "acl_add", "operation", op,
				"role_id", "-2", "permit", "allow").getAttribute("exception") instanceof NotPermittedException);
	}

	@Test
	public void anAllowMustCoverEveryAskedFlagAndADenyAnyOfThem() throws Exception {
		String op = "test.flags." + System.nanoTime();
		ACLManager am = service().getACLManager();
		// An allow with flags 3 covers asks for 1 and 3 but not 4, because 4 is not set in 3.
		am.addACL("-2", op, true, 3);
		assertTrue(permitted("-2", op, 1));
		assertTrue(permitted("-2", op, 3));
		assertTrue(!permitted("-2", op, 4));
		// A deny with flags 2 leaves an ask for 1 allowed, since 1 and 2 share no bit. It refuses
		// 3, which shares bit 2. It also refuses an ask for 0, which was not refused before the
		// deny existed.
		am.addACL("-2", op, false, 2);
		assertTrue(permitted("-2", op, 1));
		assertTrue(!permitted("-2", op, 3));
		assertTrue(!permitted("-2", op, 0));
	}

	@Test
	public void roleTreeFollowsTheAccountsAndNamesTheStaticOperations() throws Exception {
		ACLService acl = service();
		WebClient admin = WebClient.login("-100");
		String n = String.valueOf(System.nanoTime());
		Account com = AccountServiceTest.add(admin, "com_add", "0", "rc" + n, "normal");
		Account user = AccountServiceTest.add(admin, "user_add", com.getID(), "ru" + n, "normal");

		Role[] roots = acl.getRootRoles();
		// The all-users role -2 and the anonymous role -3 are the last two root roles, in that
		// order.
		assertEquals("-2", roots[roots.length - 2].getRoleID());
		assertEquals("-3", roots[roots.length - 1].getRoleID());
		Role[] subs = acl.getRoleFromID(com.getID()).getSubRoles();
		assertEquals(1, subs.length);
		assertEquals("ru" + n, subs[0].getRoleName().disp());
		assertTrue(subs[0].isLeaf());
		assertEquals(com.getID(), subs[0].getParentRole().getRoleID());
		// The user's role lies inside the company's role, but -2 does not, and an unknown ID
		// throws RoleNotExistException.
		assertTrue(acl.roleInRole(user.getID(), com.getID()));
		assertTrue(!acl.roleInRole("-2", com.getID()));
		try {
			acl.roleInRole("none" + n, com.getID());
			fail();
		} catch (RoleNotExistException e) {
		}

		// the portal registers its operations when it starts
		int found = 0;
		// Counts the static operations named EBIF.soNames[2]. A count of exactly one means the
		// name was registered once.
		for (Iterator i = acl.getStaticOperations(); i.hasNext();)
			if (((StaticOperation)i.next()).name.equals(EBIF.soNames[2]))
				found++;
		assertEquals(1, found);
	}
}
