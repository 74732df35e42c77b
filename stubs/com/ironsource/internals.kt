// Stand-in for ironSource's minified internals (com.ironsource.*_2) that its copied runnables and
// listeners under app/rewarded2 and ad/connectivity use: listener holders, ad unit and adapter
// managers, trackers, timers, file and JSON stores. Holders hold; what no caller shows is abstract.
package com.ironsource

import android.content.Context
import android.net.ConnectivityManager
import android.webkit.WebView
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.model.NetworkSettings
import com.ironsource.mediationsdk.sdk.BannerListener
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoBaseListener
import com.ironsource.mediationsdk.sdk.RewardedVideoListener
import java.io.File
import org.json.JSONObject

/** A banner's listeners: [a] the ad info used when a callback has none, [b] the classic listener, [c] and [d] LevelPlay ones. */
open class k1_2 {
    @JvmField var a: AdInfo? = null
    @JvmField var b: BannerListener? = null
    @JvmField var c: LevelPlayBannerListener? = null
    @JvmField var d: LevelPlayBannerListener? = null
}

/** Rewarded video's listeners, as [k1_2] for banners; [b] logs a callback line. */
open class wb_2 {
    @JvmField var a: AdInfo? = null
    @JvmField var b: RewardedVideoListener? = null
    @JvmField var c: LevelPlayRewardedVideoBaseListener? = null
    @JvmField var d: LevelPlayRewardedVideoBaseListener? = null

    companion object {
        @JvmStatic
        fun b(owner: wb_2, message: String) = IronLog.CALLBACK.info(message)
    }
}

/** Holds the rewarded video listener [a]. */
class w9_2(@JvmField val a: RewardedVideoListener)

/** A task: [run] runs its step [a]. */
abstract class kc_2 : Runnable {
    abstract fun a()

    override fun run() = a()
}

/** An ad unit's manager: [u] makes its log line, [d] its tracker. */
abstract class y1_2 {
    @JvmField var d: a0_2? = null
    abstract fun u(message: String?): String
    abstract fun C(): Any?
}

abstract class u1_2 : y1_2() {
    abstract fun F()
    abstract fun G()
    abstract fun H()
    abstract fun I()
    abstract fun J(code: Int, message: String?)
}

/** An adapter manager: [o] its config, [s] its tracker; [s] (a function) makes its log line. */
abstract class v1_2 {
    @JvmField var o: p_2? = null
    @JvmField var s: a0_2? = null
    abstract fun s(message: String?): String
    abstract fun G()
    abstract fun h(settings: NetworkSettings, config: Any?): AdData
    abstract fun h(): Any?
}

abstract class p_2 {
    abstract fun p(): Any?
    abstract fun b(): Any?
}

/** An event tracker: [a] tracks an event with its data and time; [j] and [k] are its event groups. */
abstract class a0_2 {
    @JvmField var j: Group? = null
    @JvmField var k: Group? = null
    abstract fun a(event: y_2, data: HashMap<*, *>?, time: Long)

    abstract class Group {
        abstract fun h(value: Any?)
        abstract fun c(message: String)
    }
}

/** A tracked event. */
open class y_2

/** A counter of the session, in [h]. */
class a_2 {
    @JvmField var h = 0
}

/** A download's answer: [b] its status. */
class a4_2(private val status: Int) {
    fun b() = status
}

/** A file of the SDK. */
open class o7_2(parent: String?, name: String) : File(parent, name)

/** Why a file failed. */
open class g7_2(message: String?) : Exception(message)

/** Told of a file's success or failure. */
interface db_2 {
    fun a(file: o7_2)
    fun a(file: o7_2, error: g7_2)
}

/** Holds the JSON store [d]. */
class b5_2(@JvmField val d: ea_2)

/** A JSON store: [d] reads it, [c] writes it. */
abstract class ea_2 {
    abstract fun d(): JSONObject
    abstract fun c(json: JSONObject)
}

open class e_2 : JSONObject()

/** A web view [c] of an ad unit, with its log tag [e]. */
class b7_2(@JvmField val c: WebView, @JvmField val e: String)

/** Told of the app's state: going to the background ([b]) and coming back ([c]). */
interface j9_2 {
    fun a()
    fun b()
    fun c()
    fun d()
}

/** A timer: [a] schedules the task [f], [b] is the action, [c] its clock; [d] pauses it, [c] resumes it. */
abstract class u9_2 {
    @JvmField var a: Scheduler? = null
    @JvmField var b: Runnable? = null
    @JvmField var c: Clock? = null
    @JvmField var f: Any? = null
    abstract fun d()
    abstract fun c(remaining: Long)

    abstract class Scheduler {
        abstract fun b(task: Any?)
    }

    abstract class Clock {
        abstract fun a(): Long
        abstract fun b()
        abstract fun b(time: Long)
        abstract fun c(time: Long)
    }
}

/** A bidding request of one instance: [d] and [c] name it. */
abstract class c2_2 {
    abstract fun d(): String?
    abstract fun c(): String?
}

/** Holds a value of the bidding round, read by [a]. */
class e4_2(private val value: Any?) {
    companion object {
        @JvmStatic
        fun a(owner: e4_2): Any? = owner.value
    }
}

/** One instance's bidding result: its data, or its error. */
class g2_2(val instance: String?, val provider: String?, val biddingData: Map<String, Any?>?, val value: Any?, val error: String?)

object q2_2 {
    /** The connection's type: "none" when there is none, else "wifi" or "cellular". */
    @JvmStatic
    fun b(context: Context): String {
        val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
        return when {
            info == null || !info.isConnected -> "none"
            info.type == ConnectivityManager.TYPE_WIFI -> "wifi"
            else -> "cellular"
        }
    }
}
