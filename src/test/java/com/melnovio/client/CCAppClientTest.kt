/*
 * Robolectric tests of app startup: each test edits manifest meta-data or preferences, reruns
 * onCreate through restart, then checks what the SDK stubs kept, what AppLog wrote and the domain,
 * OSS and launch-count state. Robolectric has already run onCreate once before each test, and
 * singletons keep their state across restarts, so a test clears the field it checks first.
 */
package com.melnovio.client

import com.adjust.sdk.Adjust
import com.adjust.sdk.LogLevel
import com.appsflyer.AppsFlyerLib
import com.bugsnag.android.Event
import com.bugsnag.android.m_2
import com.engagelab.privates.common.global.MTGlobal
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sun.net.httpserver.HttpServer
import com.zing.zalo.zalosdk.oauth.ZaloSDKApplication
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import p1.AppsFlyerListener
import q2.AppLog
import q4.DomainCache
import q4.DomainManager
import q4.PrefsStore
import v1.HttpModule
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class CCAppClientTest {
    private val app = RuntimeEnvironment.getApplication() as CCAppClient

    /**
     * Writes into the live meta-data bundle that AppConfig reads on each call; keys are only added
     * or overwritten, so they carry over to later restarts in the same test, and the log is
     * cleared so logged sees only this start.
     */
    private fun restart(vararg settings: Pair<String, String>) {
        val metaData = shadowOf(app.packageManager)
            .getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
        for ((key, value) in settings) metaData.putString(key, value)
        ShadowLog.clear()
        app.onCreate()
    }

    private fun logged(text: String) = ShadowLog.getLogs().any { text in it.msg }

    @Test
    fun sdksAreSetUp() {
        // Set first: the referrer stub reads this property when asked.
        System.setProperty("installReferrer", "utm_source=test")
        restart()
        assertEquals("appsflyer-dev-key", AppsFlyerLib.getInstance().devKey)
        assertTrue(AppsFlyerLib.getInstance().conversionListener is AppsFlyerListener)
        assertEquals("adjust-app-token", Adjust.config!!.appToken)
        assertTrue(Adjust.config!!.attributionListener is AttributionChangedListener)
        assertEquals(LogLevel.VERBOSE, Adjust.config!!.level)
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup()
        assertTrue(Adjust.sessionActive)
        activity.pause()
        assertFalse(Adjust.sessionActive)
        assertTrue(logged("utm_source=test"))
        assertEquals("US", MTGlobal.country)
        assertSame(app, ZaloSDKApplication.app)
        val sensors = SensorsDataAPI.sharedInstance()
        assertEquals("https://apiup-cf.tracking.example/sa?project=production", sensors.options.serverUrl)
        assertEquals("speed", sensors.superProperties["platform"])
        assertEquals("1001", sensors.superProperties["siteCode"])

        // Cleared first so the null proves an empty adjustId skipped Adjust setup.
        Adjust.config = null
        restart("adjustId" to "")
        assertNull(Adjust.config)
    }

    @Test
    fun bugsnagStartsOnceWithTheSiteCode() {
        val client = m_2.b!!
        val callbacks = client.config.internalConfig.c
        assertEquals(1, callbacks.e.count)
        val event = Event()
        assertTrue(callbacks.a.single().onError(event))
        assertEquals("1001", event.metadata["app"]!!["siteCode"])
        restart()
        // A second start reuses the client and only logs Bugsnag's warning.
        assertSame(client, m_2.b)
        assertTrue(logged("Multiple Bugsnag.start calls detected. Ignoring."))
    }

    @Test
    fun channelLoggingFollowsEvntype() {
        // With evntype 4, channels 105 and 5001 enable channel logging and 7 disables it.
        for ((channel, enabled) in listOf("105" to true, "5001" to true, "7" to false)) {
            restart("evntype" to "4", "channel" to channel)
            assertEquals(channel, enabled, AppLog.channelEnabled)
        }
        assertFalse(AppLog.temporarilyOpen)
        AppLog.log("tag", "hidden")
        assertFalse(logged("hidden"))
        PrefsStore.getPrefs().edit().putBoolean("temporarily_open", true).commit()
        // The temporarily_open preference, read at start, opens logging even on channel 7.
        restart("evntype" to "4", "channel" to "7")
        assertTrue(AppLog.temporarilyOpen)
        AppLog.log("tag", "shown")
        assertTrue(logged("shown"))
        // channel is still 7, so evntype 1 alone enables logging.
        restart("evntype" to "1")
        assertTrue(AppLog.channelEnabled)
    }

    @Test
    fun cachedDomainsAreRestoredAndChecked() {
        // Port 0 picks a free port; /down answers 404, everything else 200, without a body.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { it.sendResponseHeaders(if (it.requestURI.path == "/down") 404 else 200, -1); it.close() }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}"
        val domains = listOf("$base/b", "$base/down", "$base/a", "http://127.0.0.1:1/refused")
        // Stored as b#@#down#@#a#@#refused#@##@#, with trailing blanks to check that empty pieces
        // are skipped.
        val prefs = PrefsStore.getPrefs().edit().putString("web_domain_2", domains.joinToString("#@#", postfix = "#@##@#"))
        // Each domain is also a preference key; its value key-<domain> becomes the cache key that
        // points back to it.
        domains.forEach { prefs.putString(it, "key-$it") }
        prefs.commit()
        DomainManager.getInstance().domains = emptyList()
        restart()
        assertEquals("$base/a", DomainCache.instance.cache["key-$base/a"])
        assertFalse(DomainCache.instance.cache.containsKey(""))
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, as the checker publishes from its own thread.
        while (DomainManager.getInstance().domains.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        server.stop(0)
        assertEquals(listOf("$base/b", "$base/a"), DomainManager.getInstance().domains)
    }

    @Test
    fun ossDomainsKeepFirstSeenOrderWithoutDuplicates() {
        PrefsStore.getPrefs().edit().putString("oss_domain_v1", "https://x#@#https://y")
            .putString("oss_url_v1", "https://y#@##@#https://z").commit()
        OssDomainList.domains = ArrayList()
        restart("ossUrls" to "https://z#@#https://w")
        // Order: oss_domain_v1, then oss_url_v1, then the manifest's ossUrls, with each domain
        // kept at its first place.
        assertEquals(listOf("https://x", "https://y", "https://z", "https://w"), OssDomainList.domains)
    }

    @Test
    fun launchesAreCountedAndReportedPast100() {
        val prefs = PrefsStore.getPrefs()
        // The start before the test counted launch 1 and stored its time as a comma and digits.
        assertEquals(1, prefs.getInt("pointerV2Logs2", 0))
        assertTrue(prefs.getString("point_v2_launch_time", "")!!.matches(Regex(",\\d+")))
        for (count in listOf(100, 101, 1001)) {
            prefs.edit().putInt("pointerV2Logs2", count).putString("point_v2_launch_time", ",1").commit()
            restart()
            assertEquals(count + 1, prefs.getInt("pointerV2Logs2", 0))
            // counts holds the value before this start's increment: 100 is not reported, 101 and
            // 1001 are.
            assertEquals(count > 100, logged("APP_LAUNCH_TIMES") && logged("\"counts\":$count"))
            // Up to 1000 the new time is appended after ,1; at 1001 the list is left empty.
            assertEquals(if (count > 1000) "" else ",1,", prefs.getString("point_v2_launch_time", "")!!.take(3))
        }
    }

    @Test
    fun domainSwitcherOnlyWithUseMah2() {
        // The earlier start bound a switcher to the app context; useMah 1 creates none.
        assertSame(app, HttpModule.domainSwitcher!!.context)
        HttpModule.domainSwitcher = null
        restart("useMah" to "1")
        assertNull(HttpModule.domainSwitcher)
    }
}
