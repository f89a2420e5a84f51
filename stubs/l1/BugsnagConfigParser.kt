// Stand-in for Bugsnag's manifest config loader, under the shrunk name the app calls.
package l1

import android.os.Bundle
import com.bugsnag.android.v_2
import i3.BugsnagConfigHolder

object BugsnagConfigParser {
    /**
     * Reads only the API key, where the real loader reads every Bugsnag manifest setting.
     */
    fun load(metaData: Bundle?): BugsnagConfigHolder =
        BugsnagConfigHolder(v_2(metaData?.getString("com.bugsnag.android.API_KEY")))
}
