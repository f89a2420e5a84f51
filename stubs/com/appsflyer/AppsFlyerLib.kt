// Stand-in for the AppsFlyer SDK: keeps its key and listener.
package com.appsflyer

import android.content.Context

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(data: Map<String, Any>?)
}

class AppsFlyerLib private constructor() {
    var devKey: String? = null
    var conversionListener: AppsFlyerConversionListener? = null

    fun init(key: String, listener: AppsFlyerConversionListener?, context: Context) {
        devKey = key
        conversionListener = listener
    }

    /**
     * Does nothing here, where the real start begins tracking.
     */
    fun start(context: Context) {}

    fun setDebugLog(enabled: Boolean) {}

    companion object {
        private val INSTANCE = AppsFlyerLib()

        fun getInstance(): AppsFlyerLib = INSTANCE
    }
}
