/*
 * Static permission checks for board actions, where a normal return means allowed and a
 * NotPermittedException means denied. The checks nest: thread creation and reply first call
 * checkManagerPermission, which first calls checkBoardManagerPermission. Each level tries its own
 * narrower ACL check only when the broader one throws. Per-object checks name the object by a
 * fixed prefix plus the forum or thread id and test it against EBXboard.aclService.
 */
package net.prilavex.applications.ebxboard.servlet;

import net.prilavex.applications.ebxboard.EBXboard;
import net.prilavex.services.account.CircularReferenceException;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.services.acl.RoleNotExistException;
import net.prilavex.util.Logger;

public class BoardAcl {
	private static Logger log = Logger.getLogger(BoardAcl.class);

	/**
	 * 检查是否有建立新主题的权限
	 * 
	 * 有建立新主题权限，需要满足下面至少一个条件：
	 * <ul>
	 * <li>有超级管理权限，见checkBoardManagerPermission().
	 * <li>有论坛管理权限，见checkManagerPermission().
	 * <li>对该论坛有建立主题权限.
	 * </ul>
	 * 以上都不满足则抛出NotPermittedException
	 * 
	 * @param roleId
	 * @param forumId
	 * @throws NotPermittedException
	 */
	public static void checkThreadCreatePermission(String roleId,
			String forumId) throws NotPermittedException {
		try {
			// 检查是否有管理权限
			checkManagerPermission(roleId, forumId);
		} catch (NotPermittedException ex) {
			try {
				// 是否是对该论坛有论坛建立主题权限
				String operation = "net.prilavex.applications.ebxboard.forum." + forumId;
				// A denial thrown here is not caught, so it leaves the method as the caller's
				// NotPermittedException; the two lookup errors below are converted to that same
				// type.
				EBXboard.aclService.hasPermission(roleId, operation, EBXboard.PERMISSION_FORUM_WRITE);
			} catch (CircularReferenceException circularEx) {
				throw new NotPermittedException(circularEx.getMessage());
			} catch (RoleNotExistException roleEx) {
				throw new NotPermittedException(roleEx.getMessage());
			}
		}
	}

	/**
	 * 检查是否有回复主题的权限
	 * 
	 * 有回复主题权限，需要满足下面至少一个条件：
	 * <ul>
	 * <li>有超级管理权限
	 * <li>有论坛管理权限
	 * <li>同时对该论坛和该主题有写权限
	 * </ul>
	 * 
	 * 以上都不满足则抛出NotPermittedException
	 * 
	 * @param roleId
	 * @param forumId
	 * @param threadId
	 * @throws NotPermittedException
	 */
	public static void checkThreadReplyPermission(String roleId,
			String forumId, String threadId) throws NotPermittedException {
		try {
			// 检查是否有管理权限
			checkManagerPermission(roleId, forumId);
		} catch (NotPermittedException ex) {
			try {
				// 是否是对该论坛有论坛更新主题权限
				String operation = "net.prilavex.applications.ebxboard.forum." + forumId;
				// Both checks must pass, and if forum write is refused the thread check is never
				// reached.
				EBXboard.aclService.hasPermission(roleId, operation, EBXboard.PERMISSION_FORUM_WRITE);

				// Same operation form as the thread ACL entry added when a thread is created.
				operation = "net.prilavex.applications.ebxboard.thread." + threadId;
				EBXboard.aclService.hasPermission(roleId, operation, EBXboard.PERMISSION_THREAD_WRITE);
			} catch (CircularReferenceException circularEx) {
				throw new NotPermittedException(circularEx.getMessage());
			} catch (RoleNotExistException roleEx) {
				throw new NotPermittedException(roleEx.getMessage());
			}

		}
	}

	/**
	 * 检查是否有论坛管理权限
	 * 
	 * 有论坛管理权限，需要满足下面至少一个条件：
	 * <ul>
	 * <li>有超级管理权限，见checkBoardManagerPermission()
	 * <li>对该论坛有论坛管理权限.
	 * </ul>
	 * 
	 * 以上都不满足则抛出NotPermittedException
	 * 
	 * @param roleId
	 * @param forumId
	 * @throws NotPermittedException
	 */
	public static void checkManagerPermission(String roleId, String forumId)
			throws NotPermittedException {
		try {
			// 首先检查是否是超级管理员
			checkBoardManagerPermission(roleId);
		} catch (NotPermittedException ex) {
			try {
				// 是否对该论坛有论坛管理权限
				String operation = "net.prilavex.applications.ebxboard.forum." + forumId;
				// Tried only after the board-wide check has thrown.
				EBXboard.aclService.hasPermission(roleId, operation, EBXboard.PERMISSION_FORUM_MANAGE);
			} catch (CircularReferenceException circularEx) {
				throw new NotPermittedException(circularEx.getMessage());
			} catch (RoleNotExistException roleEx) {
				throw new NotPermittedException(roleEx.getMessage());
			}
		}
	}

	/**
	 * 是否有超级论坛管理权限
	 * 
	 * @param roleId
	 * @throws NotPermittedException
	 */
	public static void checkBoardManagerPermission(String roleId)
			throws NotPermittedException {
		try {
			EBXboard.aclService.hasPermission(roleId,
					"net.prilavex.applications.ebxboard.manage", EBXboard.PERMISSION_EBXBOARD_MANAGE);
		} catch (Exception e) {
			// Any failure of the board-wide check, not only a denial, becomes
			// NotPermittedException, so callers fall through to their per-forum checks.
			throw new NotPermittedException(e.getMessage());
		}
	}
}
