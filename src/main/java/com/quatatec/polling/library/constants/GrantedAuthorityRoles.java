package com.quatatec.polling.library.constants;

/**
 * Roles that are used during user authentication
 */
public class GrantedAuthorityRoles
{

    /**
     * Plain role names, with no prefix added to them.
     */
    public static final String GUEST = "GUEST";
    public static final String REMOTE_POLL = "REMOTE_POLL";

}
