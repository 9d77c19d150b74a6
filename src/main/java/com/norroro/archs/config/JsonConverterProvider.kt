/*
 * Holds the default host and the icon font path in process-wide mutable fields, and rewrites URLs
 * toward a server named by a system property. getInstance passes the host through that rewrite.
 */
package com.norroro.archs.config

import okhttp3.HttpUrl

/**
 * The app-wide settings of the architecture library: the host that the default Retrofit uses as
 * its base URL, and the icon font's asset path.
 */
object JsonConverterProvider {
    private var baseHost = ""
    private var iconFontPath = ""

    fun setHost(host: String) {
        baseHost = host
    }

    fun setFontPath(path: String) {
        iconFontPath = path
    }

    fun getFontPath(): String = iconFontPath

    /** The base URL of the default Retrofit. */
    @JvmStatic
    fun getInstance(): String = redirect(baseHost)

    /**
     * With the system property `healthywater.server` set, the url's scheme, host and port are
     * replaced by that server's; the path stays. Unset, the url is returned as it is.
     */
    @JvmStatic
    fun redirect(url: String): String {
        // If either the property or url fails to parse, url comes back untouched; otherwise path,
        // query and fragment stay from url and only scheme, host and port come from the server.
        val server = HttpUrl.parse(System.getProperty("healthywater.server") ?: return url) ?: return url
        val target = HttpUrl.parse(url) ?: return url
        return target.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString()
    }
}
