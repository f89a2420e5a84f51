/*
 * AppsFlyer log switch; AppsFlyerListener logs conversion data only when it is nonzero.
 */
package n1

object TrackingSettings {
    var appsFlyerLogType: Int = 0
}
