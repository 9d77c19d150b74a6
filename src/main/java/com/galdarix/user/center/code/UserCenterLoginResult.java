/*
 * Declares two callbacks: a boxed Boolean outcome with a message, and a no-argument retry.
 */
package com.galdarix.user.center.code;

/** Receives the outcome of a QR-code login. */
public interface UserCenterLoginResult {
    void onResult(Boolean isSuccess, String resultMessage);

    void retryScanCode();
}
