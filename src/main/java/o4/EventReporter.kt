/*
 * Sends named events with JSON properties to SensorsData's shared instance through one app-wide
 * reporter.
 */
package o4

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

class EventReporter {
    fun report(name: String, params: JSONObject) {
        SensorsDataAPI.sharedInstance().track(name, params)
    }

    companion object {
        val instance = EventReporter()
    }
}
