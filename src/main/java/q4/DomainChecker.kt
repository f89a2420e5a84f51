/*
 * Probes each domain with one HTTP request on a new thread and publishes those answering 200, in
 * input order, to DomainManager.
 */
package q4

import q2.AppLog
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/** Checks domains in the background; those that answer 200 become [DomainManager]'s domains. */
class DomainChecker {
    fun check(domains: List<String>) {
        thread {
            val alive = domains.filter { domain ->
                try {
                    val connection = URL(domain).openConnection() as HttpURLConnection
                    // Five-second connect and read limits bound each probe, so a dead host costs
                    // at most about 10 s.
                    connection.connectTimeout = 5000
                    connection.readTimeout = 5000
                    val code = connection.responseCode
                    connection.disconnect()
                    code == 200
                } catch (e: Exception) {
                    AppLog.log("DomainChecker", "$domain failed: $e")
                    false
                }
            }
            // Replaces the whole list, with an empty one if no domain answered.
            DomainManager.getInstance().domains = alive
            AppLog.log("DomainChecker", "usable domains: $alive")
        }
    }

    companion object {
        val instance = DomainChecker()
    }
}
