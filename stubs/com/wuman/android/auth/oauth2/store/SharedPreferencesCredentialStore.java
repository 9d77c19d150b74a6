// Stand-in for com.wu-man:android-oauth-client (com.wuman.android.auth), which no registry serves.
package com.wuman.android.auth.oauth2.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.CredentialStore;
import com.google.api.client.json.JsonFactory;

/** Keeps each user's credential in one SharedPreferences file. */
@SuppressWarnings("deprecation")
public class SharedPreferencesCredentialStore implements CredentialStore {
    private final SharedPreferences prefs;

    public SharedPreferencesCredentialStore(Context context, String name, JsonFactory jsonFactory) {
        // The JsonFactory is ignored here and each field goes under its own key per user, whereas
        // the library uses the factory to store each credential as JSON.
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public boolean load(String userId, Credential credential) {
        if (!prefs.contains(userId + ".access_token")) {
            return false;
        }
        credential.setAccessToken(prefs.getString(userId + ".access_token", null));
        credential.setRefreshToken(prefs.getString(userId + ".refresh_token", null));
        long expires = prefs.getLong(userId + ".expires", -1);
        credential.setExpirationTimeMilliseconds(expires < 0 ? null : expires);
        return true;
    }

    @Override
    public void store(String userId, Credential credential) {
        Long expires = credential.getExpirationTimeMilliseconds();
        prefs.edit().putString(userId + ".access_token", credential.getAccessToken())
                .putString(userId + ".refresh_token", credential.getRefreshToken())
                .putLong(userId + ".expires", expires == null ? -1 : expires).commit();
    }

    @Override
    public void delete(String userId, Credential credential) {
        prefs.edit().remove(userId + ".access_token").remove(userId + ".refresh_token")
                .remove(userId + ".expires").commit();
    }
}
