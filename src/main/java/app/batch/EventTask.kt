/*
 * Runs one of several background jobs chosen by the task number, each casting receiver and
 * argument to the types it needs. Task 0 sends a stored immediate event, then deletes it or keeps
 * it as a normal event. Task 1 serializes and inserts a new event. Task 2 queues a messaging
 * intent and starts the matching service, returning a status code. The last two tasks hand their
 * arguments to other classes. Callers must pass objects that match the task, or the casts throw
 * ClassCastException.
 */
package app.batch

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.analytics.ets.EtsEvent
import app.analytics.ets.EtsManager
import event.storage.EventDbo as EventEntity
import app.analytics.ets.log.EtsLog
import app.analytics4.SingleEvent as ImmediateEventRequest
import com.google.firebase.messaging.ServiceStarter
import com.google.firebase.messaging.WakeLockHolder
import com.vungle.ads.internal.executor.i_2
import io.bidmachine.media3.datasource.DataSourceBitmapLoader
import java.util.concurrent.Callable
import java.util.logging.Level

/**
 * Callable whose work is selected by [task].
 */
class EventTask(
    private val task: Int,
    private val receiver: Any,
    private val argument: Any
) : Callable<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun call(): Any? {
        return when (task) {
            0 -> {
                // Sends a stored immediate event; returns the send result code, -1 when nothing was sent
                val manager = receiver as EventsManager
                val eventId = argument as Long
                // The cast requires a manager built by the sender constructor, whose repository is
                // the EtsManager.
                val etsManager = manager.repository as EtsManager
                val storage = etsManager.storage
                val event = storage.dao.getEvent(eventId)
                val logger = etsManager.logger
                // -1 stays the result when sending is disabled; 1 marks a missing adid; otherwise
                // the value comes from trySend.
                var result = -1
                // A non-immediate event is left in storage untouched and -1 is returned.
                if (!event.isImmediate) {
                    if (logger.isEnabled) {
                        logger.logger.log(Level.SEVERE, "triggerImmediateSend: Can't send non immediate event")
                    }
                } else {
                    if (etsManager.sendingEnabled.get()) {
                        val requestManager = etsManager.requestManager
                        val adid = requestManager.settings.info.adid
                        if (adid == null) {
                            result = 1
                        } else {
                            val networkLogger = EtsLog.logger
                            if (networkLogger.isEnabled) {
                                networkLogger.logger.log(Level.FINE, "Sending immediate event with adid = \"$adid\"")
                            }
                            val request = ImmediateEventRequest(adid, requestManager.appId, event)
                            result = requestManager.listener.trySend(request)
                        }
                    } else {
                        if (logger.isEnabled) {
                            logger.logger.log(Level.FINE, "triggerImmediateSend: sendingEnabled = false")
                        }
                    }
                    // Only a result of 0 removes the row. Every other code, including -1 from
                    // disabled sending, rewrites the event as non-immediate, so it stays stored
                    // but is no longer sent on this path.
                    if (result == 0) {
                        storage.dao.deleteEvent(event)
                    } else {
                        storage.update(EventEntity.copyNonImmediate(event))
                    }
                }
                result
            }
            1 -> {
                // Stores the event and returns its database id
                val registry = receiver as EventsRegistry
                val event = argument as EtsEvent
                val etsManager = registry.etsManager as EtsManager
                // Gson writes the params to JSON with Bundle as the declared type, and the string
                // is stored with the event's name, immediacy flag and timestamp.
                val params = etsManager.serializer.gson.toJson(event.params, Bundle::class.java)
                val entity = EventEntity(event.name, params, 0L, event.isImmediate, event.timestamp)
                etsManager.storage.insert(entity)
            }
            // Delivers a messaging intent. The intent is queued on the shared ServiceStarter, then
            // a service is started with the MESSAGING_EVENT action so it can pick the intent up.
            // The returned code is -1 when the service starts, 404 when no service matched, 401 on
            // SecurityException and 402 on IllegalStateException.
            2 -> {
                val context = receiver as Context
                val intent = argument as Intent
                val starter = ServiceStarter.getInstance()
                // Level 3 is Log.DEBUG, so this is written only when debug logging is on for the
                // tag.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Starting service")
                }
                starter.messagingEvents.offer(intent)
                val serviceIntent = Intent("com.google.firebase.MESSAGING_EVENT")
                serviceIntent.setPackage(context.packageName)
                // Resolution runs under the starter's lock and caches the class name, so the
                // package manager is queried only until a service in this app's package is found.
                // A failure caches nothing and is tried again on the next call.
                val className: String? = synchronized(starter) {
                    val cachedName = starter.firebaseMessagingServiceClassName
                    if (cachedName != null) {
                        cachedName
                    } else {
                        val info = context.packageManager.resolveService(serviceIntent, 0)
                        val serviceInfo = info?.serviceInfo
                        if (serviceInfo == null) {
                            Log.e(
                                "FirebaseMessaging",
                                "Failed to resolve target intent service, skipping classname enforcement"
                            )
                            null
                        } else {
                            val name: String? = serviceInfo.name
                            if (context.packageName == serviceInfo.packageName && name != null) {
                                // A relative name is made absolute: package com.app with name .Svc
                                // becomes com.app.Svc.
                                if (name.startsWith(".")) {
                                    starter.firebaseMessagingServiceClassName = context.packageName + serviceInfo.name
                                } else {
                                    starter.firebaseMessagingServiceClassName = serviceInfo.name
                                }
                                starter.firebaseMessagingServiceClassName
                            } else {
                                Log.e(
                                    "FirebaseMessaging",
                                    "Error resolving target intent service, skipping classname enforcement. Resolved service was: " +
                                        serviceInfo.packageName + "/" + serviceInfo.name
                                )
                                null
                            }
                        }
                    }
                }
                // Without a class name the intent is limited only by package, so any matching
                // service in this app may receive it.
                if (className != null) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Restricting intent to a specific service: $className")
                    }
                    serviceIntent.setClassName(context.packageName, className)
                }
                var result = -1
                try {
                    val name: ComponentName?
                    if (starter.hasWakeLockPermission(context)) {
                        name = WakeLockHolder.startWakefulService(context, serviceIntent)
                    } else {
                        name = context.startService(serviceIntent)
                        Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed")
                    }
                    if (name == null) {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.")
                        result = 404
                    }
                } catch (e: SecurityException) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e)
                    result = 401
                } catch (e: IllegalStateException) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: $e")
                    result = 402
                }
                result
            }
            3 -> i_2.a(receiver as Callable<Any?>, argument as () -> Any?)
            else -> DataSourceBitmapLoader.b(receiver as DataSourceBitmapLoader, argument as Uri)
        }
    }
}
