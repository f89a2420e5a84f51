// Stand-in for Google's Install Referrer library: answers OK with the system property `installReferrer`.
package com.android.installreferrer.api

import android.content.Context

interface InstallReferrerStateListener {
    fun onInstallReferrerSetupFinished(responseCode: Int)
    fun onInstallReferrerServiceDisconnected()
}

class ReferrerDetails(val installReferrer: String)

class InstallReferrerClient private constructor() {
    val installReferrer: ReferrerDetails
        get() = ReferrerDetails(System.getProperty("installReferrer", ""))

    /**
     * Answers OK at once on the caller's thread; the real client binds to the Play service and
     * answers asynchronously.
     */
    fun startConnection(listener: InstallReferrerStateListener) {
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK)
    }

    fun endConnection() {}

    object InstallReferrerResponse {
        const val OK = 0
    }

    class Builder(private val context: Context) {
        fun build() = InstallReferrerClient()
    }

    companion object {
        fun newBuilder(context: Context) = Builder(context)
    }
}
