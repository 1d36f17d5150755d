/*
 * Value holder for one access-control entry: the entry id, the role it applies to, a bit mask of
 * operation flags, and whether the entry allows or denies. The constructor sets all four fields
 * and no method changes them afterwards.
 */
package net.prilavex.services.acl;

public class ACLNode {
    private String id;
    private String role_id;
    private int flag;
    private boolean permission;

    public ACLNode(String id, String role_id, int flag, boolean permission) {
        this.id = id;
        this.role_id = role_id;
        this.flag = flag;
        this.permission = permission;
    }

    public String getID() {
        return id;
    }

    public String getRole() {
        return role_id;
    }

    public int getFlag() {
        return flag;
    }

    public boolean getPermission() {
        return permission;
    }

    /**
     * The flag is printed in binary so single bits are visible; for example, flag 5 gives
     * "flag:101".
     */
    public String toString() {
        return (new StringBuffer()).append("[").append("id:").append(id)
            .append("][").append("role_id:").append(role_id)
            .append("][").append("flag:").append(Integer.toBinaryString(flag))
            .append("][").append("permission:").append(permission)
            .append("]").toString();
    }
}
