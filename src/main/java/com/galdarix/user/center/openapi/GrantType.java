/*
 * Authorization grant kinds, each holding the wire string that requests send as grant_type.
 */
package com.galdarix.user.center.openapi;

/**
 * Grant type enum, used to identify the authorization type
 */
public enum GrantType {

	PASSWORD("password"),

	CREDENTALS("client_credentials"),

	CODE("authorization_code"),

	REFRESH("refresh_token");

	public String value;

	GrantType(String value) {
		this.value = value;
	}
}
