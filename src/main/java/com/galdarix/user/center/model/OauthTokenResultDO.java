package com.galdarix.user.center.model;

import com.google.api.client.c.s;
import com.google.api.client.c.v;

/**
 * 通用授权结果response
 */
public class OauthTokenResultDO extends s {



    @v(a = "scope")
    private String scope;

    public final String getScope() {
        return scope;
    }

    @v(a = "token_type")
    private String token_type;

    public final String getToken_type() {
        return token_type;
    }


    @v(a = "id_token")
    private String id_token;

    public final String getId_token() {
        return id_token;
    }


    @Override
    public OauthTokenResultDO set(String fieldName, Object value) {
        return (OauthTokenResultDO) super.set(fieldName, value);
    }

    @Override
    public OauthTokenResultDO clone() {
        return (OauthTokenResultDO) super.clone();
    }
}
