/*
 * Holds the token answer in fields whose snake_case names match the JSON keys. There are no
 * setters, and the fields are private, so they are filled by reflection, for example by a JSON
 * library, and read back through the getters.
 */
package com.galdarix.user.center.model;

/** A token as the user centre's token endpoint answers it (client or user token). */
public class AccessTokenResultDO {
    private String access_token;
    private String token_type;
    /**
     * A long that stays 0 when the answer lacks it.
     */
    private long expires_in;
    private String refresh_token;
    private String scope;
    private String uhome_access_token;
    private String uhome_user_id;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getScope() {
        return scope;
    }

    public String getUhome_access_token() {
        return uhome_access_token;
    }

    public String getUhome_user_id() {
        return uhome_user_id;
    }
}
