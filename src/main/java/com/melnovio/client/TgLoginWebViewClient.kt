/*
 * Checks every URL the WebView is about to load; the first one carrying tgAuthResult= finishes the
 * activity.
 */
package com.melnovio.client

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient

/** Hands a URL with Telegram's login result back to the caller; any other URL loads in the WebView. */
class TgLoginWebViewClient(private val activity: Activity, private val type: Int) : WebViewClient() {
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Plain substring test, so the marker may sit in the query or the fragment; returning
        // false lets the WebView load the URL.
        if (!url.contains("tgAuthResult=")) return false
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("url", url))
        activity.finish()
        return true
    }
}
