/*
 * Display strings for the service name and for the two built-in roles, each built from a stored
 * string plus the iso-8859-1 encoding name. Role and ACLService return these constants directly.
 */
package net.prilavex.services.acl;

import net.prilavex.util.EBString;

public class LangConst {
    private final static String enc = "iso-8859-1";

    public final static EBString MODULE_NAME = new EBString("È¨ÏÞ¹ÜÀí·þÎñ", enc);

    public final static EBString ROLENAME_USERS = new EBString("ÏµÍ³ÓÃ»§", enc);
    public final static EBString ROLENAME_ANONYMOUS = new EBString("ÄäÃûÓÃ»§", enc);
    public final static EBString DESCRIPTION_USERS = new EBString("ÏµÍ³ÖÐËùÓÐµÄ×¢²áÓÃ»§¡£", enc);
    public final static EBString DESCRIPTION_ANONYMOUS =
        new EBString("ËùÓÐµÄ·ÃÎÊÕß£¬°üÀ¨Ã»ÓÐÔÚÏµÍ³ÖÐ×¢²áµÄÓÃ»§¡£", enc);
}
