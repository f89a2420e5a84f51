/*
 * Passes each Adjust attribution to AppLog under the tag Adjust, so two gates apply: adjustLogType
 * here, then AppLog's own switches.
 */
package com.melnovio.client

import android.content.Context
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import q2.AppLog

/** Adjust's attribution listener: logs each new attribution unless `adjustLogType` is 0. */
class AttributionChangedListener(private val context: Context) : OnAttributionChangedListener {
    override fun onAttributionChanged(attribution: AdjustAttribution) {
        if (AppConfig.adjustLogType != 0) {
            AppLog.log("Adjust", "attribution: $attribution")
        }
    }
}
