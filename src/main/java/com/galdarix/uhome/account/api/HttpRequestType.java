/*
 * Request method for uAccount; any value other than GET is sent as POST.
 */
package com.galdarix.uhome.account.api;

public enum HttpRequestType {
    GET, POST
}
