/*
 * An unchecked exception carrying only a message, so callers need not declare or catch it.
 */
package com.galdarix.user.center.exception;

/** A user-centre call made in a state that does not allow it. */
public class UserCenterException extends RuntimeException {
    public UserCenterException(String message) {
        super(message);
    }
}
