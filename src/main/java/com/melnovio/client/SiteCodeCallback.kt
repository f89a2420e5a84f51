/*
 * Tags every Bugsnag event with app.siteCode and always returns true, so no event is dropped.
 */
package com.melnovio.client

import com.bugsnag.android.Event
import com.bugsnag.android.OnErrorCallback

class SiteCodeCallback(private val siteCode: String) : OnErrorCallback {
    override fun onError(event: Event): Boolean {
        event.addMetadata("app", "siteCode", siteCode)
        return true
    }
}
