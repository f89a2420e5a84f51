/*
 * Keeps the application context passed to init; null until init runs.
 */
package n4

import android.content.Context

class DomainSwitcher {
    var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
