/*
 * Shared domain list; volatile so writes from the checker thread show on other threads.
 */
package q4

class DomainManager {
    @Volatile
    var domains: List<String> = emptyList()

    companion object {
        private val INSTANCE = DomainManager()

        fun getInstance(): DomainManager = INSTANCE
    }
}
