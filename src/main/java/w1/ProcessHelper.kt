/*
 * Returns the current process name via Application.getProcessName, available from API 28.
 */
package w1

import android.app.Application

object ProcessHelper {
    fun getProcessName(): String? = Application.getProcessName()
}
