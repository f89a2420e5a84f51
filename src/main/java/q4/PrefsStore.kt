/*
 * Opens the private app_prefs store on CCAppClient's context on every call.
 */
package q4

import android.content.Context
import android.content.SharedPreferences
import com.melnovio.client.CCAppClient

object PrefsStore {
    fun getPrefs(): SharedPreferences =
        CCAppClient.appContext.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
}
