/*
 * Exception that ChatRoom.enterRoom throws when it refuses a visitor; every constructor passes its
 * arguments unchanged to EBApplicationException.
 */
package net.prilavex.applications.ebchat;

import net.prilavex.EBApplicationException;

public class CanNotEnterException extends EBApplicationException {
    public CanNotEnterException() {
        super();
    }

    public CanNotEnterException(String m) {
        super(m);
    }

    public CanNotEnterException(String m, String p0) {
        super(m, p0);
    }
    public CanNotEnterException(String m,String[] p) {
        super(m, p);
    }
}
