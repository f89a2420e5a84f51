/*
 * Writes at debug level through android.util.Log; either flag alone lets a message through, and
 * channelEnabled starts on.
 */
package q2

import android.util.Log

/** The app's log: writes while channel logging is on or logging is temporarily open. */
object AppLog {
    var channelEnabled: Boolean = true
    var temporarilyOpen: Boolean = false

    fun log(tag: String, msg: String) {
        if (channelEnabled || temporarilyOpen) {
            Log.d(tag, msg)
        }
    }
}
