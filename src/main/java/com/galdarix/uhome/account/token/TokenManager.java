/*
 * One shared holder of the user cloud's access token; the token is null until setToken runs.
 */
package com.galdarix.uhome.account.token;

/** The user cloud's access token, as its last answer gave it. */
public class TokenManager {
    private static final TokenManager instance = new TokenManager();
    /**
     * volatile, so a token set on one thread is seen when another thread reads it.
     */
    private volatile String token;

    public static TokenManager getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
