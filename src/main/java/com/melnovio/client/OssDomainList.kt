/*
 * Keeps the shared OSS domain list and splits preference values on #@#, dropping blanks, so
 * x#@##@#y gives [x, y].
 */
package com.melnovio.client

import q4.PrefsStore

object OssDomainList {

    var domains: MutableList<String> = ArrayList()

    /** The list cached under [key], joined with "#@#" like `web_domain_2`; empty when absent. */
    fun loadList(key: String): List<String> =
        PrefsStore.getPrefs().getString(key, "")!!.split("#@#").filter { it.isNotEmpty() }
}
