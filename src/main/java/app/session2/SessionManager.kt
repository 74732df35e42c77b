/*
 * Runs the app's session lifecycle as a state machine in transition that moves the current Session
 * through started, may-stop, merged and stopped. Along the way it starts or stops SessionService
 * and arms a delayed main-thread message that ends a session after timeoutMillis. USER_PRESENT
 * broadcasts and activity events reach it through collectors that the constructor launches on a
 * shared scope. Each new session takes its ids from prefs, and sessionState publishes the
 * replacement so that observeState switches to the new session's state flow.
 */
package app.session2

import activity.ActivityTracker
import activity.ActivityTracker2
import analytics.session.IndexedFlow
import android.app.Application
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import app.core.CompositeHandler
import app.modules2.LifecycleModule
import com.lorrafen.lifecycle.session.SessionService
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import coroutines.CoroutineScopes

class SessionManager(
    context: Context,
    config: ActivityTracker2
) : Handler.Callback, SessionTracker {

    val config: ActivityTracker = config
    private val app: Application
    val handler: Handler
    private val prefs: CompositeHandler
    private val keyguardManager: KeyguardManager?
    private val powerManager: PowerManager?
    private val timeoutMillis: Long = 10000L

    /**
     * This starts as a STOPPED session rebuilt from the stored ids, so the first transition that
     * has any effect must be to SESSION_STARTED.
     */
    override var session: Session
        private set
    val sessionState: MutableStateFlow<Session>
    private val sessionFlow: Flow<Intent>

    private var job: Job? = null

    init {
        this.app = context.applicationContext as Application
        // The handler is bound to the main looper with this class as its callback, so the delayed
        // stop message runs transition on the main thread.
        this.handler = Handler(Looper.getMainLooper(), this)
        this.prefs = CompositeHandler(context, 9)
        this.keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        this.powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager

        // Initialize session from prefs
        val sid = (prefs.store as SharedPreferences).getInt("wemkePJ82HMtV4dE", 0)
        val vid = prefs.counter
        session = Session(Pair(sid, vid), SESSION_STOPPED)

        // Flow of the current session
        val mutableFlow = MutableStateFlow<Session>(session)
        sessionState = mutableFlow

        // Build intent broadcast flow for USER_PRESENT
        val filter = IntentFilter()
        filter.addAction("android.intent.action.USER_PRESENT")
        // The receiver is registered when collection starts and unregistered when the collecting
        // job ends. trySend drops an intent rather than suspending if the channel cannot take it.
        val broadcastFlow = callbackFlow<Intent> {
            val broadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    trySend(intent)
                }
            }
            context.registerReceiver(broadcastReceiver, filter)
            awaitClose { context.unregisterReceiver(broadcastReceiver) }
        }
            .flowOn(Dispatchers.Main)

        val indexed = IndexedFlow(broadcastFlow, this, 10) as Flow<Intent>
        // A new UserPresentCollector handles each intent. It calls transition(SESSION_STARTED)
        // only for USER_PRESENT while the tracker's resumedCount is positive.
        sessionFlow = indexed.onEach { intent ->
            UserPresentCollector(this).collect(intent)
        }

        // Collect USER_PRESENT intents on the lifecycle scope
        val dispatcher = CoroutineScopes.sharedScope
        // The job is kept so that message 100501 can cancel USER_PRESENT collection. The
        // activity-event collection below is not stored and is not cancelled by that message.
        job = sessionFlow.launchIn(dispatcher)

        // React to activity events
        val events = config.events
        val activityFlow = events.asSharedFlow()
        activityFlow.onEach { ConsentManager(this).collect(it) }.launchIn(dispatcher)
    }

    /** Observe session state as a flow of states. Uses flatMapLatest. */
    override fun observeState(): Flow<Int> =
        sessionState.flatMapLatest { session -> SessionFlowFactory(session) }

    /**
     * A missing service counts as interactive and unlocked, so it never blocks a start.
     */
    fun isScreenUnlocked(): Boolean {
        val interactive = powerManager?.isInteractive ?: true
        val log = LifecycleModule.log
        if (log.isEnabled) log.logger.log(Level.FINE, "[Screen] interactive: $interactive")
        val locked = keyguardManager?.isKeyguardLocked ?: false
        if (log.isEnabled) log.logger.log(Level.FINE, "[Screen] locked: $locked")
        return interactive && !locked
    }

    /** The current session's ids and state. */
    val sessionInfo: Session
        get() = session

    override fun isActive(): Boolean = session.state != SESSION_STOPPED

    override fun sessionFlow(): Flow<SessionBase> = sessionState

    /**
     * Synchronized so that the broadcast, activity and timer paths cannot interleave. The
     * recursive calls re-enter the same monitor, which the JVM allows.
     */
    @Synchronized
    fun transition(i: Int) {
        // Three guards apply: repeats are ignored, a start is ignored while the screen is off or
        // locked, and from STOPPED only a start is accepted.
        if (i == session.state) return
        if (i == SESSION_STARTED && !isScreenUnlocked()) return
        if (session.state == SESSION_STOPPED && i != SESSION_STARTED) return

        // Example: from STARTED with i = STOPPED, the inner call sets MAY_STOP and arms the 10000
        // ms message. The outer call then sets STOPPED, and the second when removes that message
        // and stops the service.
        when (session.state) {
            SESSION_STARTED -> {
                if (i == SESSION_STOPPED) {
                    transition(SESSION_MAY_STOP)
                }
                session.changeState(i)
            }
            SESSION_MAY_STOP -> {
                // A start during the may-stop window keeps the same session ids and marks it
                // MERGED, and MERGED cancels the pending stop.
                if (i == SESSION_STARTED) {
                    session.changeState(SESSION_MERGED)
                } else {
                    session.changeState(i)
                }
            }
            SESSION_MERGED -> {
                if (i == SESSION_STARTED) return
                if (i == SESSION_STOPPED) {
                    transition(SESSION_MAY_STOP)
                }
                session.changeState(i)
            }
            SESSION_STOPPED -> {
                // A new Session takes its id pair from prefs.incrementCounter(). Publishing it
                // through sessionState lets observeState switch to its flow.
                val newSession = Session(prefs.incrementCounter(), SESSION_STARTED)
                session = newSession
                sessionState.value = newSession
            }
        }

        // This acts on the state after the change. STARTED is reached only through the STOPPED
        // branch, so the service starts once per new session.
        when (session.state) {
            SESSION_STARTED -> {
                app.startService(Intent(app, SessionService::class.java))
            }
            SESSION_MAY_STOP -> {
                val delay = timeoutMillis
                // Removing before sending leaves at most one pending stop, so entering may-stop
                // again restarts the full window.
                handler.removeMessages(100500)
                handler.sendEmptyMessageDelayed(100500, delay)
            }
            SESSION_MERGED -> {
                handler.removeMessages(100500)
            }
            SESSION_STOPPED -> {
                handler.removeMessages(100500)
                app.stopService(Intent(app, SessionService::class.java))
            }
        }
    }

    /**
     * Message 100500 is the may-stop timeout. Returning false lets the handler's own handleMessage
     * run as well.
     */
    override fun handleMessage(message: Message): Boolean {
        when (message.what) {
            100500 -> transition(SESSION_STOPPED)
            100501 -> {
                job?.cancel()
                job = null
            }
        }
        return false
    }
}
