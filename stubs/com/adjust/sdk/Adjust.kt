// Stand-in for the Adjust SDK: keeps its config and session state.
package com.adjust.sdk

import android.content.Context

enum class LogLevel { VERBOSE }

data class AdjustAttribution(val trackerName: String?, val network: String?)

fun interface OnAttributionChangedListener {
    fun onAttributionChanged(attribution: AdjustAttribution)
}

class AdjustConfig(val context: Context, val appToken: String, val environment: String) {
    var attributionListener: OnAttributionChangedListener? = null
    var level: LogLevel? = null

    fun setOnAttributionChangedListener(listener: OnAttributionChangedListener) {
        attributionListener = listener
    }

    fun setLogLevel(logLevel: LogLevel) {
        level = logLevel
    }
}

object Adjust {
    var config: AdjustConfig? = null
    var sessionActive = false

    /**
     * Only stores the config, where the real Adjust.onCreate starts the SDK.
     */
    fun onCreate(adjustConfig: AdjustConfig) {
        config = adjustConfig
    }

    fun onResume() {
        sessionActive = true
    }

    fun onPause() {
        sessionActive = false
    }
}
