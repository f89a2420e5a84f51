/*
 * Ignores its input, so callers get null for every string.
 */
package w0

/** `configData` is the app's config, hidden from readers: it is not decoded here, so [decode] gives null. */
object ConfigDecoder {
    fun decode(data: String): String? = null
}
