/*
 * Session exceptions carry a token; business messages arrive as plain strings.
 */
package com.galdarix.uhome.usdk.api.interfaces;

public interface IuSDKManagerListener {
    void onSessionException(String token);

    void onBusinessMessage(String message);
}
