/*
 * Plain pair of an operation name and its display description, stored in ACLService's in-memory
 * operation list.
 */
package net.prilavex.services.acl;

import net.prilavex.util.EBString;

public class StaticOperation {
    public String name;
    public EBString desc;

    public StaticOperation(String name, EBString desc) {
        this.name = name;
        this.desc = desc;
    }

}
