/*
 * Declares the single avatar upload call, which emits a String for the given user id and file.
 */
package com.galdarix.healthywater.data;

import java.io.File;

import io.reactivex.Observable;

/** The user resource API of the older stack (what UserRemoteDataSource implements). */
public interface UserDataSource {
    Observable<String> uploadAvatar(String userId, File file);
}
