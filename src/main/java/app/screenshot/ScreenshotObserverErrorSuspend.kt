/*
 * Holds the steps that run when config retrieval or an auction fails, plus small producers and a
 * request hook. reportConfigFailure logs a warning and still emits a status to the source's sink.
 * reportAuctionError stores the error on the auction and picks a log level from its type.
 * emitConfig and emitBatteryConfig each emit one current value into a producer scope.
 * addUserAgentHeader sets a User-Agent header on the wrapped HttpRequest when the plugin has one.
 */
package app.screenshot

import ads.auction.Auction
import ads.auction.PriorityInterruptException

import app.config.ConfigSource

import asyncflow.ProducerScope

import auctionlogs.LogHolder

import battery.config.BatteryConfig
import battery.consumption.BatteryConsumptionTracker

import config.flow.AppConfig
import config.flow.AppConfigImpl
import config.flow.ConfigRepository

import configlogs.ConfigLoggers

import app.ads.config4.ConfigMapper

import coroutineutil.AuctionTimeoutException

import http.HttpRequest

import requests.RequestWrapper

import useragent.UserAgentLogs
import useragent.UserAgentPlugin

import java.util.logging.Level

internal fun reportConfigFailure(source: ConfigSource, error: Throwable) {
    val logChannel = ConfigLoggers.channel
    if (logChannel.isEnabled) {
        logChannel.logger.log(Level.WARNING, "Error on initial config retrieval: ${error.message}")
    }

    // The status is built from a null input and emitted, so the sink's collectors get a value even
    // when retrieval fails.
    val errorStatus = ConfigMapper().map(null)
    source.sink.emit(errorStatus)
}

internal fun reportAuctionError(auction: Auction, error: Throwable) {
    // The cause is stored before any logging, so it is kept even when the log channel is disabled.
    auction.failureCause = error

    val isAuctionTimeoutException = error is AuctionTimeoutException
    val auctionId = auction.impressionId
    val format = auction.adType
    val logChannel = LogHolder.channel
    // Timeouts are checked first. Timeouts and priority interruptions log at CONFIG, and every
    // other error logs at SEVERE. None of these messages includes the error text.
    when {
        isAuctionTimeoutException -> if (logChannel.isEnabled) {
            logChannel.logger.log(Level.CONFIG, "DalvaVel timeout on $format auction($auctionId)")
        }
        error is PriorityInterruptException -> if (logChannel.isEnabled) {
            logChannel.logger.log(Level.CONFIG, "$format auction($auctionId) is interrupted: max priority bid received")
        }
        else -> if (logChannel.isEnabled) {
            logChannel.logger.log(Level.SEVERE, "Error on $format auction($auctionId)")
        }
    }
}

internal suspend fun ProducerScope<AppConfig>.emitConfig(repo: ConfigRepository) {
    // When the repository holds no config yet, a fixed default is emitted, so each call emits a
    // value.
    val currentConfig = repo.latestConfig.value as AppConfig? ?: AppConfigImpl(false, 20, 60L, 50, true)
    emit(currentConfig)
}

internal suspend fun ProducerScope<BatteryConfig>.emitBatteryConfig(
    tracker: BatteryConsumptionTracker
) {
    emit(tracker.config)
}

internal fun addUserAgentHeader(plugin: UserAgentPlugin, wrapper: RequestWrapper) {
    val request = wrapper.request as HttpRequest
    // The log line comes before the null check, so a missing user agent is logged as null and no
    // header is added.
    UserAgentLogs.logger.log("Adding User-Agent header: ${plugin.userAgent} for ${request.url}")
    val userAgent = plugin.userAgent
    if (userAgent != null) {
        request.headers.addHeader("User-Agent", userAgent.toString())
    }
}
