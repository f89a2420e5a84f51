/*
 * Returns CCAppClient's context cast to Application; the cast throws if it is not one.
 */
package b2

import android.app.Application
import com.melnovio.client.CCAppClient

object ContextHolder {
    fun getApp(): Application = CCAppClient.appContext as Application
}
