// Stand-in for the Bugsnag client, under the shrunk names the app calls: keeps its config, logs warnings.
package com.bugsnag.android

import android.content.Context
import android.util.Log
import i3.BugsnagConfigHolder

class Event {
    val metadata = HashMap<String, MutableMap<String, Any?>>()

    fun addMetadata(section: String, key: String, value: Any?) {
        // A null value is stored under the key here, whereas Bugsnag's own addMetadata removes
        // that key when given null.
        metadata.getOrPut(section) { HashMap() }[key] = value
    }
}

fun interface OnErrorCallback {
    fun onError(event: Event): Boolean
}

class CallbackCounter {
    var count = 0

    fun d() {
        count++
    }
}

class CallbackState {
    val a: MutableSet<OnErrorCallback> = LinkedHashSet()
    val e = CallbackCounter()
}

class v_2(val apiKey: String?) {
    val c = CallbackState()
}

class Logger {
    fun g(msg: String) {
        Log.w("Bugsnag", msg)
    }
}

class s_2(val context: Context, val config: BugsnagConfigHolder) {
    val q = Logger()
}

object m_2 {
    val a = Any()
    var b: s_2? = null

    fun a(): s_2 = b!!
}
