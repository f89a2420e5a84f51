// Stand-in for the SensorsData SDK: keeps its options and super properties and logs tracked events.
package com.sensorsdata.analytics.android.sdk

import android.content.Context
import android.util.Log
import org.json.JSONObject

class SAConfigOptions(val serverUrl: String) {
    fun setAutoTrackEventType(type: Int) {}
}

class SensorsDataAPI private constructor(val options: SAConfigOptions) {
    val superProperties = JSONObject()

    fun registerSuperProperties(properties: JSONObject) {
        for (key in properties.keys()) superProperties.put(key, properties.get(key))
    }

    /**
     * Only logs the merged event; the real SDK stores it for upload to the server URL.
     */
    fun track(eventName: String, properties: JSONObject) {
        val event = JSONObject(superProperties.toString())
        for (key in properties.keys()) event.put(key, properties.get(key))
        Log.i("SensorsData", "track $eventName $event")
    }

    companion object {
        private var instance: SensorsDataAPI? = null

        fun startWithConfigOptions(context: Context, options: SAConfigOptions) {
            instance = SensorsDataAPI(options)
        }

        fun sharedInstance(): SensorsDataAPI = instance!!
    }
}
