/*
 * Holds a single AsyncHttpClient in a private static field, created when the class loads.
 */
package com.galdarix.user.center.util;

public class ClientHolder {

	private static com.loopj.android.http.AsyncHttpClient sharedClient = new com.loopj.android.http.AsyncHttpClient();

}
