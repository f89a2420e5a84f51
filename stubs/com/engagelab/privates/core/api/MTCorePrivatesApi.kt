// Stand-in for the EngageLab push SDK's core.
package com.engagelab.privates.core.api

import android.content.Context

object MTCorePrivatesApi {
    /**
     * Ignored here; the real call switches the SDK's debug mode.
     */
    fun configDebugMode(context: Context, debug: Boolean) {}
}
