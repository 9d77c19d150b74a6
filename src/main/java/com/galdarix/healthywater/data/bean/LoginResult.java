/*
 * Carries the login response fields (user id, access token, activation flag) and passes them
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must use
 * the same field order: userId, accessToken, then activated. CREATOR rebuilds instances through
 * that constructor.
 */
package com.galdarix.healthywater.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoginResult implements Parcelable {
    /**
     * Android looks for a public static field named CREATOR when unparcelling; the null argument
     * only selects the public constructor.
     */
    public static final CREATOR CREATOR = new CREATOR(null);
    private String accessToken;
    private String activated;
    private String userId;

    public LoginResult() {
    }

    public LoginResult(Parcel parcel) {
        this();
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Reads in the order writeToParcel wrote, so swapping two reads would silently exchange
        // values such as the user id and the token.
        this.userId = parcel.readString();
        this.accessToken = parcel.readString();
        this.activated = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final String getActivated() {
        return this.activated;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setAccessToken(String str) {
        this.accessToken = str;
    }

    public final void setActivated(String str) {
        this.activated = str;
    }

    public final void setUserId(String str) {
        this.userId = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.userId);
        parcel.writeString(this.accessToken);
        parcel.writeString(this.activated);
    }

    public static final class CREATOR implements Parcelable.Creator<LoginResult> {
        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public LoginResult createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new LoginResult(parcel);
        }

        @Override
        public LoginResult[] newArray(int size) {
            return new LoginResult[size];
        }
    }
}
