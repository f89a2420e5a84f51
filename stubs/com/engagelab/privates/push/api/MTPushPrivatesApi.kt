// Stand-in for the EngageLab push SDK.
package com.engagelab.privates.push.api

import android.content.Context

object MTPushPrivatesApi {
    /**
     * Does nothing here; the real call initialises the push SDK.
     */
    fun init(context: Context) {}
}
