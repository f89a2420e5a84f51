/*
 * One shared map from a stored key to its domain URL.
 */
package q4

class DomainCache {
    val cache: MutableMap<String?, String> = HashMap()

    companion object {
        val instance = DomainCache()
    }
}
