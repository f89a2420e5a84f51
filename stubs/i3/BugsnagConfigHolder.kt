// Stand-in for Bugsnag's public configuration, under the shrunk name the app calls.
package i3

import com.bugsnag.android.v_2

class BugsnagConfigHolder(val internalConfig: v_2)
