/*
 * Checked service exception that hasPermission throws to refuse an operation; its constructors
 * only forward to EBServiceException.
 */
package net.prilavex.services.acl;

import net.prilavex.EBServiceException;

public class NotPermittedException extends EBServiceException {
    public NotPermittedException() {
        super();
    }

    public NotPermittedException(String message) {
        super(message);
    }

    public NotPermittedException(String message, String variable) {
        super(message, variable);
    }

    public NotPermittedException(String message, String[] vars) {
        super(message, vars);
    }
}
