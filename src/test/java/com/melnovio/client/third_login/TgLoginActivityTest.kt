/*
 * Robolectric tests of TgLoginActivity: it opens the url extra in its WebView, returns a URL
 * carrying tgAuthResult= as an OK result, and cancels from the back arrow.
 */
package com.melnovio.client.third_login

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.ptccg.zn3633.jqthpmwv.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TgLoginActivityTest {
    /**
     * Builds the activity through setup with the given url extra; null gives an extra with no
     * value.
     */
    private fun open(url: String?) = Robolectric.buildActivity(
        TgLoginActivity::class.java,
        Intent().putExtra("url", url)
    ).setup().get()

    @Test
    fun loadsTheUrlAndHandsTheLoginBack() {
        val activity = open("https://oauth.telegram.example/auth")
        val webView = activity.findViewById<WebView>(R.id.webview)
        assertEquals("https://oauth.telegram.example/auth", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled && webView.settings.domStorageEnabled)
        assertFalse(webView.settings.userAgentString.contains("; wv"))
        val client = shadowOf(webView).webViewClient
        // No tgAuthResult= in the URL, so the WebView loads it and the activity stays open.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://oauth.telegram.example/next"))
        assertFalse(activity.isFinishing)
        val login = "https://app.example/#tgAuthResult=abc"
        assertTrue(client.shouldOverrideUrlLoading(webView, login))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The whole URL, fragment included, comes back in the result's url extra.
        assertEquals(login, shadowOf(activity).resultIntent.getStringExtra("url"))
    }

    @Test
    fun backArrowCancels() {
        val activity = open(null)
        assertNull(shadowOf(activity.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        activity.findViewById<android.view.View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
        // No result was set, so finishing reports the default RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
