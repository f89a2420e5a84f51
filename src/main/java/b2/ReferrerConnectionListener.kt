/*
 * Handles the Install Referrer library's setup result, logging either the referrer string or the
 * response code to AppLog under the tag InstallReferrer.
 */
package b2

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import q2.AppLog

/** Reads the install referrer once [client] is connected, then ends the connection. */
class ReferrerConnectionListener(
    private val client: InstallReferrerClient,
    private val context: Context
) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            AppLog.log("InstallReferrer", client.installReferrer.installReferrer)
            // Only the OK branch ends the connection; any other code leaves it as it is.
            client.endConnection()
        } else {
            AppLog.log("InstallReferrer", "setup finished with $responseCode")
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        AppLog.log("InstallReferrer", "service disconnected")
    }
}
