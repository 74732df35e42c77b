/*
 * Lets one object act as several callback types: a mapper, a non-null consumer, player listener
 * events, a track info factory and a device info listener. Each method casts the captured first
 * and second, plus any incoming value, to the types its branch expects and hands them to a static
 * helper. Kind codes are read per method: accept uses 0 to 3, apply uses 0 and 1, create uses 16,
 * and invoke uses 5 to 14 except 10. Each of these has a default branch. A value of the wrong
 * class fails at its cast with ClassCastException.
 */
package com.lorrafen.unity

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import app.batch.EventsManager
import com.lorrafen.wrappers.ZendeskUtils
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.buildlight.VastResult
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder
import com.smaato.sdk.video.vast.model.Extension
import com.smaato.sdk.video.vast.model.Icon
import com.smaato.sdk.video.vast.model.Verification
import com.smaato.sdk.video.vast.model.VideoClicks
import com.smaato.sdk.video.vast.parser.ExtensionParser
import com.smaato.sdk.video.vast.parser.IconParser
import com.smaato.sdk.video.vast.parser.ParseResult
import com.smaato.sdk.video.vast.parser.VerificationParser
import com.smaato.sdk.video.vast.parser.VideoClicksParser
import functions.Mapper
import io.bidmachine.media3.common.AudioAttributes
import io.bidmachine.media3.common.FlagSet
import io.bidmachine.media3.common.Metadata
import io.bidmachine.media3.common.PlaybackParameters
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.TrackGroup
import io.bidmachine.media3.common.TrackSelectionParameters
import io.bidmachine.media3.common.Tracks
import io.bidmachine.media3.common.VideoSize
import io.bidmachine.media3.common.text.CueGroup
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector
import java.util.Locale
import java.util.logging.Level
import net.pubnative.lite.sdk.DeviceInfo
import net.pubnative.lite.sdk.HyBid
import zendesk.support.CustomField
import zendesk.support.request.RequestConfiguration

/**
 * Shared callback implementation; [kind] selects which action runs with the captured [first] and [second] values.
 */
class ActionRouter(
        @JvmField val kind: Int,
        @JvmField val first: Any?,
        @JvmField val second: Any?,
) : Mapper<Any>, NonNullConsumer<Any>, ListenerSet.Event<Any>, ListenerSet.IterationFinishedEvent<Any>,
        DefaultTrackSelector.TrackInfo.Factory, DeviceInfo.Listener {

    /**
     * Kind 0 hands the VastResult to VastTreeBuilder.a together with the captured string set and
     * the Extension.Builder consumer. Every kind outside 0 to 3 reaches VideoClicksParser.b, so
     * kind 7, for example, needs a VideoClicks.Builder in first or it throws at the cast.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                VastTreeBuilder.a(
                        first as Set<String>,
                        second as NonNullConsumer<Extension.Builder>,
                        value as VastResult,
                )
            }
            // Kinds 1 to 3 and the default share one shape: a builder in first, a list of strings
            // in second and the ParseResult as the value. Only the builder type and the parser
            // change.
            1 -> ExtensionParser.c(
                    first as Extension.Builder,
                    second as List<String>,
                    value as ParseResult
            )
            2 -> IconParser.f(
                    first as Icon.Builder,
                    second as List<String>,
                    value as ParseResult
            )
            3 -> VerificationParser.f(
                    first as Verification.Builder,
                    second as List<String>,
                    value as ParseResult
            )
            else -> VideoClicksParser.b(
                    first as VideoClicks.Builder,
                    second as List<String>,
                    value as ParseResult
            )
        }
    }

    /**
     * Kind 0 builds the request configuration inline. Kind 1 passes the same inputs to
     * ZendeskUtils. Any other kind acts as an error mapper that logs and yields -1 as a boxed Int.
     */
    override fun apply(value: Any?): Any {
        return when (kind) {
            0 -> {
                val context = first as Context
                // The list order is fixed: the mapped string, the device model, the app version,
                // the locale and the connection type, followed by any fields supplied in second.
                val finalFields: MutableList<CustomField> = ArrayList()

                val t = value as String
                // Each field pairs a fixed numeric id with its value. The value must be a String
                // for this branch.
                finalFields.add(CustomField(360000890111L, t))
                finalFields.add(CustomField(360000836112L, Build.MODEL))

                // appVersion stays empty when the package lookup throws NameNotFoundException; the
                // stack trace is printed and building goes on. A null versionName is passed into
                // the field as null.
                var appVersion: String? = ""
                try {
                    val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                    appVersion = pInfo.versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }

                finalFields.add(CustomField(360000890271L, appVersion))
                // Locale.toString gives forms such as en_US, or just en when no country is set.
                val locale = Locale.getDefault().toString()
                finalFields.add(CustomField(360000836132L, locale))

                // Wi-Fi that is connected or connecting gives "wifi". Failing that, mobile that is
                // connected or connecting gives "3g", and otherwise the value is "none". For
                // example, Wi-Fi off with mobile data on gives "3g", and both on gives "wifi"
                // because Wi-Fi is checked first. A null ConnectivityManager leaves "none".
                var mConnectionType = "none"
                val connectivityManager =
                        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

                if (connectivityManager != null) {
                    val networkWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    if (networkWifi != null && networkWifi.isConnectedOrConnecting) {
                        mConnectionType = "wifi"
                    } else {
                        val networkMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                        if (networkMobile != null && networkMobile.isConnectedOrConnecting) {
                            mConnectionType = "3g"
                        }
                    }
                }

                finalFields.add(
                        CustomField(360000890431L, mConnectionType)
                )

                (second as List<CustomField>?)?.let { finalFields.addAll(it) }

                // When second is null, only the five fields built above reach the builder.
                RequestConfiguration.Builder()
                        .withCustomFields(finalFields)
                        .config()
            }
            // Takes the same three inputs as kind 0 but leaves the building to
            // ZendeskUtils.buildRequestConfiguration.
            1 -> {
                ZendeskUtils.buildRequestConfiguration(
                        first as Context,
                        second as List<CustomField>?,
                        value as String
                )
            }
            else -> {
                // In this branch first must be an EventsManager, second a boxed Long id, and the
                // value the Throwable from a failed immediate send.
                val eventManager = first as EventsManager
                val id = second as Long
                val throwable = value as Throwable

                val level = Level.SEVERE
                // The message is logged only when the logger is enabled, but -1 is returned either
                // way, so the failure becomes a value instead of propagating.
                if (eventManager.logger.enabled) {
                    eventManager.logger.logger
                            .log(level, "[IMM] Error on send immediate event, id: $id", throwable)
                }
                -1
            }
        }
    }

    /**
     * Kind 16 expects a String in second and calls DefaultTrackSelector.e. Any other kind expects
     * an IntArray and calls DefaultTrackSelector.f. The renderer index, group and support array
     * are passed through unchanged in both cases.
     */
    override fun create(rendererIndex: Int, group: TrackGroup, support: IntArray): List<*> {
        return when (kind) {
            16 -> {
                DefaultTrackSelector.e(
                        first as DefaultTrackSelector.Parameters,
                        second as String,
                        rendererIndex,
                        group,
                        support
                )
            }
            else -> {
                DefaultTrackSelector.f(
                        first as DefaultTrackSelector.Parameters,
                        second as IntArray,
                        rendererIndex,
                        group,
                        support
                )
            }
        }
    }

    /**
     * Each branch pairs the captured EventTime in first with an event payload in second and passes
     * along the listener from the value. Only the payload type and the collector helper differ by
     * kind.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            5 -> {
                DefaultAnalyticsCollector.A(
                        first as AnalyticsListener.EventTime,
                        second as CueGroup,
                        value as AnalyticsListener
                )
            }
            6 -> {
                DefaultAnalyticsCollector.c(
                        first as AnalyticsListener.EventTime,
                        second as Metadata,
                        value as AnalyticsListener
                )
            }
            7 -> {
                DefaultAnalyticsCollector.i0(
                        first as AnalyticsListener.EventTime,
                        second as List<*>,
                        value as AnalyticsListener
                )
            }
            8 -> {
                DefaultAnalyticsCollector.k(
                        first as AnalyticsListener.EventTime,
                        second as Player.Commands,
                        value as AnalyticsListener
                )
            }
            9 -> {
                DefaultAnalyticsCollector.v(
                        first as AnalyticsListener.EventTime,
                        second as VideoSize,
                        value as AnalyticsListener
                )
            }
            11 -> {
                DefaultAnalyticsCollector.q0(
                        first as AnalyticsListener.EventTime,
                        second as PlaybackParameters,
                        value as AnalyticsListener
                )
            }
            12 -> {
                DefaultAnalyticsCollector.Y(
                        first as AnalyticsListener.EventTime,
                        second as Tracks,
                        value as AnalyticsListener
                )
            }
            13 -> {
                DefaultAnalyticsCollector.n(
                        first as AnalyticsListener.EventTime,
                        second as io.bidmachine.media3.common.DeviceInfo,
                        value as AnalyticsListener
                )
            }
            14 -> {
                DefaultAnalyticsCollector.f(
                        first as AnalyticsListener.EventTime,
                        second as TrackSelectionParameters,
                        value as AnalyticsListener
                )
            }
            else -> {
                // Kind 10 and every other unmatched kind land here, so they must carry
                // AudioAttributes in second.
                DefaultAnalyticsCollector.c0(
                        first as AnalyticsListener.EventTime,
                        second as AudioAttributes,
                        value as AnalyticsListener
                )
            }
        }
    }

    /**
     * Ignores kind: first must be the DefaultAnalyticsCollector and second the Player. The flags
     * are handed on unchanged with the listener.
     */
    override fun invoke(value: Any?, flags: FlagSet) {
        DefaultAnalyticsCollector.Z(
                first as DefaultAnalyticsCollector,
                second as Player,
                value as AnalyticsListener,
                flags
        )
    }

    /**
     * Ignores kind and takes no input of its own. It forwards the captured string and the
     * initialisation listener to HyBid.a.
     */
    override fun onInfoLoaded() {
        HyBid.a(
                first as String,
                second as HyBid.InitialisationListener
        )
    }
}
