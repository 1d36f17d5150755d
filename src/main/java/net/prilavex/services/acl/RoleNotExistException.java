/*
 * Checked service exception raised when a role id maps to no account; its constructors forward to
 * EBServiceException.
 */
package net.prilavex.services.acl;

import net.prilavex.EBServiceException;

public class RoleNotExistException extends EBServiceException {
    public RoleNotExistException() {
        super();
    }

    public RoleNotExistException(String message) {
        super(message);
    }

    public RoleNotExistException(String message, String variable) {
        super(message, variable);
    }

    public RoleNotExistException(String message, String[] vars) {
        super(message, vars);
    }
}
