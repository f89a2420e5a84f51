// Stand-in for an internal task of the AppsFlyer SDK, which the app starts by its shrunk name.
package com.appsflyer.internal

class l_2(private val id: Int) : Runnable {
    override fun run() {}
}
