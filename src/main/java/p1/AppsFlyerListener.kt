/*
 * Passes AppsFlyer conversion data to AppLog under the tag AppsFlyer, gated first by
 * appsFlyerLogType and then by AppLog; null data logs as null.
 */
package p1

import com.appsflyer.AppsFlyerConversionListener
import n1.TrackingSettings
import q2.AppLog

/** AppsFlyer's conversion listener: logs the conversion data unless `appsFlyerLogType` is 0. */
class AppsFlyerListener : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(data: Map<String, Any>?) {
        if (TrackingSettings.appsFlyerLogType != 0) {
            AppLog.log("AppsFlyer", "conversion data: $data")
        }
    }
}
