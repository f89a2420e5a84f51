/*
 * Click listener that acts as a back press on the given activity.
 */
package b2

import android.app.Activity
import android.view.View

class BackClickListener(private val activity: Activity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
