/*
 * Application subclass whose onCreate starts the attribution, push, crash reporting, analytics and
 * Zalo SDKs in sequence, then sets AppLog flags from AppConfig values. It restores cached web
 * domains from PrefsStore into DomainCache and passes them to DomainChecker. It also rebuilds
 * OssDomainList.domains as an ordered list with duplicates removed, gathered from stored lists,
 * default URLs and a decoded config. When the process name equals the package name, it counts
 * launches in prefs and reports them. The companion holds the main Handler, Context and launch
 * time that other code reads.
 */
package com.melnovio.client

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.text.TextUtils
import b2.ContextHolder
import b2.ReferrerConnectionListener
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.android.installreferrer.api.InstallReferrerClient
import com.appsflyer.AppsFlyerLib
import com.blankj.utilcode.util.GsonUtils
import com.engagelab.privates.common.global.MTGlobal
import com.engagelab.privates.core.api.MTCorePrivatesApi
import com.engagelab.privates.push.api.MTPushPrivatesApi
import com.google.gson.JsonParser
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.zing.zalo.zalosdk.oauth.ZaloSDKApplication
import i3.BugsnagConfigHolder
import l1.BugsnagConfigParser
import n1.TrackingSettings
import n4.DomainSwitcher
import o4.EventReporter
import org.json.JSONObject
import p1.AppsFlyerListener
import q2.AppLog
import q4.DomainCache
import q4.DomainChecker
import q4.DomainManager
import q4.PrefsStore
import t1.ActivityTracker
import v1.HttpModule
import w0.ConfigDecoder
import w1.ProcessHelper
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.Executors

class CCAppClient : Application() {

    companion object {
        /**
         * Global handler for posting tasks to the main thread from anywhere.
         */
        @JvmField
        val mainHandler: Handler = Handler()

        /** Application-wide Context. */
        @SuppressLint("StaticFieldLeak")
        lateinit var appContext: Context

        /**
         * Starts at 0 and is overwritten with the wall-clock millis partway through onCreate.
         */
        @JvmField
        var launchTime: Long? = 0L
    }

    override fun onCreate() {
        super.onCreate()

        // Must be assigned first: later steps read AppConfig through appContext, and reading a
        // lateinit before assignment throws.
        appContext = applicationContext

        Executors.newCachedThreadPool().execute(com.appsflyer.internal.l_2(19))

        // ---------------- AppsFlyer ----------------
        val adjustLogType = AppConfig.getInt(appContext, "adjustLogType")
        AppConfig.adjustLogType = adjustLogType

        val appsFlyerKey = AppConfig.getString(this, "appsFlyerKey")
        val appsFlyerListener = AppsFlyerListener()
        val afLib = AppsFlyerLib.getInstance()
        // init registers the key and listener before start begins tracking for this Application.
        afLib.init(appsFlyerKey, appsFlyerListener, this)
        afLib.start(this)
        afLib.setDebugLog(true)

        TrackingSettings.appsFlyerLogType = AppConfig.getInt(appContext, "appsFlyerLogType")

        // ---------------- Adjust ----------------
        val adjustId = AppConfig.getString(appContext, "adjustId")
        // Adjust and the ActivityTracker lifecycle callbacks are set up only when an id is
        // configured; without one neither is registered.
        if (!TextUtils.isEmpty(adjustId)) {
            val appAdjustConfig = AdjustConfig(
                this,
                adjustId,
                "production"
            )
            appAdjustConfig.setOnAttributionChangedListener(AttributionChangedListener(this))
            appAdjustConfig.setLogLevel(LogLevel.VERBOSE)
            registerActivityLifecycleCallbacks(ActivityTracker())
            Adjust.onCreate(appAdjustConfig)
        }

        // ---------------- Install Referrer ----------------
        val referrerClient = InstallReferrerClient.newBuilder(this).build()
        // The connection completes asynchronously; ReferrerConnectionListener is given both the
        // client and this Application.
        referrerClient.startConnection(ReferrerConnectionListener(referrerClient, this))

        // ---------------- Engagelab ----------------
        MTCorePrivatesApi.configDebugMode(this, false)
        MTPushPrivatesApi.init(this)
        MTGlobal.setCountryCode("US")

        // ---------------- BugSnag ----------------
        val bugsnagConfig: BugsnagConfigHolder = try {
            BugsnagConfigParser.load(
                packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
            )
        } catch (e: Exception) {
            // Unreadable manifest metadata aborts startup here, so none of the later steps run.
            throw IllegalStateException("Bugsnag is unable to read config from manifest.", e)
        }

        // replace drops every "s", not only a prefix: "s12s3" becomes "123".
        val siteCode = AppConfig.getString(this, "siteCode").replace("s", "")
        val siteCodeCallback = SiteCodeCallback(siteCode)

        val callbackState = bugsnagConfig.internalConfig.c
        // The call on e runs only when add reports the callback as newly added.
        if (callbackState.a.add(siteCodeCallback)) {
            callbackState.e.d()
        }

        // Start the Bugsnag client only once
        synchronized(com.bugsnag.android.m_2.a) {
            // m_2.b is assigned only while null and under the lock on m_2.a, so repeated or
            // concurrent starts keep the first client and only log the message.
            if (com.bugsnag.android.m_2.b == null) {
                com.bugsnag.android.m_2.b = com.bugsnag.android.s_2(this, bugsnagConfig)
            } else {
                com.bugsnag.android.m_2.a().q.g("Multiple Bugsnag.start calls detected. Ignoring.")
            }
        }

        // ---------------- SensorsData ----------------
        val saServerUrl = "https://apiup-cf.tracking.example/sa?project=production"
        val options = SAConfigOptions(saServerUrl).apply {
            setAutoTrackEventType(1)
        }
        SensorsDataAPI.startWithConfigOptions(this, options)
        // A failure while building or registering super properties is printed and startup
        // continues.
        try {
            val superProperties = JSONObject().apply {
                put("platform", "speed")
                put("siteCode", AppConfig.getString(appContext, "siteCode").replace("s", ""))
            }
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // ---------------- App log flags & domain managers ----------------
        launchTime = System.currentTimeMillis()
        AppLog.log("launcheTime", "start: $launchTime")

        try {
            val eventype = AppConfig.getInt(appContext, "evntype")
            val dataChl = AppConfig.getChannel()

            // With evntype 4, only channels "105" and "5001" enable channel logging, so channel
            // "7" disables it. Any other evntype enables it. An exception leaves both flags
            // untouched.
            if (eventype == 4) {
                if (!"105".equals(dataChl) && !"5001".equals(dataChl)) {
                    AppLog.channelEnabled = false
                } else {
                    AppLog.channelEnabled = true
                }
            } else {
                AppLog.channelEnabled = true
            }
            AppLog.temporarilyOpen =
                PrefsStore.getPrefs().getBoolean("temporarily_open", false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (AppConfig.getInt(appContext, "useMah") == 2) {
            HttpModule.domainSwitcher = DomainSwitcher()
        }
        val domainSwitcher = HttpModule.domainSwitcher
        // init runs whenever the field is non-null after the step above.
        if (domainSwitcher != null) {
            domainSwitcher.init(appContext)
        }

        // ---- Domain mgr ----
        DomainManager.getInstance()

        // Cached domains from PrefsStore, separated by "#@#"
        val cachedDomains = PrefsStore.getPrefs().getString("web_domain_2", "")
        // TextUtils.isEmpty also rejects null, so the !! below does not throw. Empty pieces are
        // dropped: "a#@##@#b" yields [a, b].
        if (!TextUtils.isEmpty(cachedDomains)) {
            val pieces = cachedDomains!!.split("#@#")
            val domains = mutableListOf<String>()
            for (piece in pieces) if (!TextUtils.isEmpty(piece)) domains.add(piece)

            // Repopulate in-memory cache from prefs
            for (domain in domains) {
                // Each domain's own prefs value becomes the cache key. Domains with no stored
                // value share the default key, so the last of them wins.
                DomainCache.instance
                    .cache[PrefsStore.getPrefs().getString(domain, "")] = domain
            }

            AppLog.log("WebManager", "使用缓存的域名, 开始检测: $cachedDomains")

            DomainChecker
                .instance
                .check(domains)
        }

        // init ossDomainList
        val well_known_oss = OssDomainList.loadList("oss_domain_v1")
        // Both stored lists are appended without checks, so duplicates can enter here. Default
        // URLs are added only if absent.
        OssDomainList.domains.addAll(well_known_oss)
        val well_known_url = OssDomainList.loadList("oss_url_v1")
        OssDomainList.domains.addAll(well_known_url)
        for (url in AppConfig.getDefaultOssUrls()) {
            if (!OssDomainList.domains.contains(url)) {
                OssDomainList.domains.add(url)
            }
        }

        // 备用的api请求地址
        val ossDomainList = OssDomainList.domains
        val backupDomains: MutableList<String> = ArrayList()
        try {
            val jsonDecrypted =
                ConfigDecoder.decode(AppConfig.getString(appContext, "configData"))
            if (null != jsonDecrypted) {
                val configJsonObj = JsonParser.parseString(jsonDecrypted).getAsJsonObject()
                val ossDomains =
                    GsonUtils.getGson().fromJson(configJsonObj["oss_domain"], List::class.java)
                for (domain in ossDomains) {
                    backupDomains.add((domain as String) + "/cocos/config_data.json")
                }
            }
        } catch (e: Exception) {
        }
        ossDomainList.addAll(backupDomains)

        // LinkedHashSet keeps first-seen order while dropping repeats: [a, b, a, c] becomes [a, b,
        // c].
        val uniqueDomains = LinkedHashSet(OssDomainList.domains)
        OssDomainList.domains = ArrayList(uniqueDomains)
        for (domain in OssDomainList.domains) {
            AppLog.log("ossConfDataUrl", "cache oss domain: $domain")
        }

        if (ContextHolder.getApp().packageName == ProcessHelper.getProcessName()) {
            // logTimes is the count before this launch, so the first launch reads 0 and stores 1.
            val logTimes = PrefsStore.getPrefs().getInt("pointerV2Logs2", 0)
            PrefsStore.getPrefs().edit().putInt("pointerV2Logs2", logTimes + 1).apply()
            var launchTimeStamp: String = PrefsStore.getPrefs().getString("point_v2_launch_time", "").toString()
            // Seconds are appended with a leading comma, so an empty history grows as ",T1" then
            // ",T1,T2".
            launchTimeStamp += "," + (System.currentTimeMillis() / 1000)
            PrefsStore.getPrefs().edit()
                .putString("point_v2_launch_time", launchTimeStamp).apply()
            // The report first fires when the stored count was 101 (the 102nd launch) and then on
            // every later launch. Above 1000 the stored timestamps are cleared, but this report
            // still sends the full local string, and the counter keeps growing.
            if (logTimes > 100) {
                try {
                    if (logTimes > 1000) {
                        // 清除重新计算
                        PrefsStore.getPrefs().edit().putString("point_v2_launch_time", "").apply()
                    }
                    val siteCode = AppConfig.getString(appContext, "siteCode").replace("s", "")
                    val eparams = JSONObject()
                    eparams.put("siteCode", siteCode)
                    eparams.put("launchTime", launchTimeStamp)
                    eparams.put("counts", logTimes)
                    EventReporter.instance.report("APP_LAUNCH_TIMES", eparams)
                } catch (e: Exception) {
                }
            }
        }

        // ---------------- Zalo ----------------
        ZaloSDKApplication.wrap(appContext.applicationContext as Application)
    }

}
