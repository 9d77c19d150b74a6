/*
 * Token response model built on google-http-client GenericData: the @Key fields scope, token_type
 * and id_token are filled by key name, and any other keys in the reply stay available as generic
 * entries. set and clone are narrowed to return this type, so chained calls keep it.
 */
package com.galdarix.user.center.model;

import com.google.api.client.util.GenericData;
import com.google.api.client.util.Key;

/**
 * 通用授权结果response
 */
public class OauthTokenResultDO extends GenericData {



    @Key("scope")
    private String scope;

    public final String getScope() {
        return scope;
    }

    @Key("token_type")
    private String token_type;

    public final String getToken_type() {
        return token_type;
    }


    @Key("id_token")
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
