/*
 * Reads the app's settings from manifest meta-data, fetching the application info afresh on each
 * call, so values added at run time show on the next read.
 */
package com.melnovio.client

import android.content.Context
import android.content.pm.PackageManager

/** The app's settings: the `<meta-data>` entries of the manifest's `<application>`. */
object AppConfig {

    /**
     * Nonzero turns on AttributionChangedListener's logging.
     */
    var adjustLogType: Int = 0

    /** The value as text, "" when absent; a numeric value reads as its digits. */
    fun getString(context: Context, key: String): String {
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        return metaData?.get(key)?.toString() ?: ""
    }

    /**
     * Absent or non-numeric text gives 0, e.g. "12a" gives 0.
     */
    fun getInt(context: Context, key: String): Int = getString(context, key).toIntOrNull() ?: 0

    fun getChannel(): String = getString(CCAppClient.appContext, "channel")

    /**
     * e.g. "a#@##@#b" gives [a, b]; an absent key gives [].
     */
    fun getDefaultOssUrls(): List<String> =
        getString(CCAppClient.appContext, "ossUrls").split("#@#").filter { it.isNotEmpty() }
}
