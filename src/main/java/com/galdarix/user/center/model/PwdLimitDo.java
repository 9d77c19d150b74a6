/*
 * Read-only policy: two length bounds and four character-class flags, with no setters. Unset
 * fields keep Java defaults, 0 and false. The boolean getters read isHas… because the fields
 * themselves begin with "has".
 */
package com.galdarix.user.center.model;

/** The server's password policy. */
public class PwdLimitDo {
    private int lengthMin;
    private int lengthMax;
    private boolean hasUpperCase;
    private boolean hasLowerCase;
    private boolean hasNumber;
    private boolean hasSpecialChar;

    public int getLengthMin() {
        return lengthMin;
    }

    public int getLengthMax() {
        return lengthMax;
    }

    public boolean isHasUpperCase() {
        return hasUpperCase;
    }

    public boolean isHasLowerCase() {
        return hasLowerCase;
    }

    public boolean isHasNumber() {
        return hasNumber;
    }

    public boolean isHasSpecialChar() {
        return hasSpecialChar;
    }
}
