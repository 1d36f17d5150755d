/*
 * Checked service exception raised when no ACL entry exists for the given id; its constructors
 * pass the message and substitution values straight to EBServiceException.
 */
package net.prilavex.services.acl;

import net.prilavex.EBServiceException;

public class NoSuchACLNodeException extends EBServiceException {
    public NoSuchACLNodeException() {
        super();
    }

    public NoSuchACLNodeException(String message) {
        super(message);
    }

    public NoSuchACLNodeException(String message, String variable) {
        super(message, variable);
    }

    public NoSuchACLNodeException(String message, String[] vars) {
        super(message, vars);
    }
}
