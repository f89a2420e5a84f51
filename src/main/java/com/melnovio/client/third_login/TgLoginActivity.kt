/*
 * Shows a WebView that loads the "url" intent extra, with JavaScript, DOM storage, geolocation and
 * autoplay enabled. Navigation is handled by TgLoginWebViewClient, which receives this activity,
 * and the system back path returns RESULT_CANCELED.
 */
package com.melnovio.client.third_login

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import b2.BackClickListener
import com.ptccg.zn3633.jqthpmwv.R
import com.melnovio.client.BaseActivity
import com.melnovio.client.TgLoginWebViewClient
import java.lang.reflect.InvocationTargetException

class TgLoginActivity : BaseActivity() {
    override fun onBackPressed() {
        // setResult has to come before super.onBackPressed, which finishes the activity and
        // delivers the result.
        setResult(defaultResultCode)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tg_login)
        // A missing extra leaves the WebView empty, because loadUrl is skipped.
        val url = intent.getStringExtra("url")
        val wv: WebView = findViewById(R.id.webview)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(
            BackClickListener(this, 2)
        )

        val webSettings = wv.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.domStorageEnabled = true // 开启支持dom api
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.allowContentAccess = true
        webSettings.databaseEnabled = true
        webSettings.setGeolocationEnabled(true)
        webSettings.useWideViewPort = true
        // 去除wv区分标记
        var uaString = webSettings.userAgentString

        // Every "; wv" occurrence is removed: "(Linux; Android 10; wv)" becomes "(Linux; Android
        // 10)".
        uaString = uaString.replace("; wv".toRegex(), "")
        webSettings.userAgentString = uaString

        webSettings.mediaPlaybackRequiresUserGesture = false // 允许音视频自动播放
        webSettings.setSupportZoom(false)

        try {
            // Looked up by name with a primitive boolean parameter. Any of the caught failures is
            // printed, and the setting keeps its default.
            val setMethod = webSettings.javaClass.getMethod("setAllowUniversalAccessFromFileURLs", Boolean::class.javaPrimitiveType)
            if (setMethod != null) {
                setMethod.invoke(webSettings, false)
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        // Set before loadUrl so that the first navigation already goes through this client.
        wv.webViewClient = TgLoginWebViewClient(this, 1)


        if (null != url) {
            wv.loadUrl(url)
        }
    }

    companion object {
        const val defaultResultCode: Int = RESULT_CANCELED
    }
}
