// Stand-in for the Zalo SDK: keeps the application it wraps.
package com.zing.zalo.zalosdk.oauth

import android.app.Application

object ZaloSDKApplication {
    var app: Application? = null

    fun wrap(application: Application) {
        app = application
    }
}
