package com.galdarix.user.center.model;

/** The token handed to the token call handlers. */
public class AccessToken extends AccessTokenResultDO {
}
