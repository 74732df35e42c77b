/*
 * Packs two untyped slots, first and second, with an integer kind that picks how they are filled
 * and which methods fit the instance. Some constructors build the pair themselves, such as a lock
 * object with a token map, a flag with a subject, colour and stop arrays, or a database with an
 * adapter. Others store the values they are given. Each method casts first or second to the type
 * it needs, so calling a method on an instance built for another kind fails with a
 * ClassCastException.
 */
package app.core

import app.ads.render3.ActionLambda
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.util.Log
import androidx.transition.B_2
import androidx.transition.cancel
import androidx.core.os.CancellationSignal.OnCancelListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.gson.JsonIOException
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.nativead.i_2
import com.moloco.sdk.internal.publisher.v_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.b_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.m_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.u_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.z_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.g_2
import androidx.room.RoomDatabase as Database
import androidx.room.RoomSQLiteQuery as Query
import app.device2.DeviceInfoLite
import files.FileStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import identifiers.AssociatedIdentifiers
import indication.IndicationHost
import indication.IndicationInstance
import indication.IndicationSettings
import com.google.gson.internal.UnsafeAllocator as InstanceAllocator
import com.google.gson.internal.ObjectConstructor as ObjectProvider
import app.executor.AnalyticsPartnerSets
import io.reactivex.Completable as Completion
import app.request.ConfigParams as ServiceProvider
import prefs.PreferenceModule as PreferenceStore
import io.reactivex.internal.operators.completable.CompletableEmpty as CompleteSource
import io.reactivex.subjects.PublishSubject
import androidx.work.impl.StartStopToken as WorkToken
import androidx.work.impl.model.WorkGenerationalId
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

// Multi-purpose holder; the meaning of [first] and [second] depends on [kind].
class ObjectHolder :
    OnCancelListener, Continuation<Any?, Any?>, ObjectProvider<Any?>,
    b_2, g_2 {
    /**
     * Set once in every constructor. Only construct() reads it afterwards; the other methods rely
     * on the caller pairing the instance with the right method.
     */
    val kind: Int
    val first: Any?
    val second: Any?

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 6, 9, 14 and 20 get fixed contents. Every other kind starts with two empty
        // LinkedHashMaps, which is the shape removeIndication expects.
        when (kind) {
            6 -> {
                first = Any()
                // first is a plain monitor object that getOrCreate, contains, removeEntry and
                // removeByWorkSpecId all lock on; second is the token map they guard.
                second = LinkedHashMap<WorkGenerationalId, WorkToken>()
            }

            9 -> {
                // While this flag is false, resolveResult returns a source that is already
                // complete.
                first = AtomicBoolean(false)
                second = PublishSubject.create<Unit>()
            }

            14 -> {
                first = null
                second = null
            }

            20 -> {
                first = "SMAATO"
                second = 100.0
            }

            else -> {
                first = LinkedHashMap<Any?, Any?>()
                second = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Parameter order is second before first, unlike the (first, second, kind) constructor below,
     * so swapped arguments silently land in the wrong slot.
     */
    constructor(kind: Int, second: Any?, first: Any?) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        // Any kind other than 8 stores a fixed list of seventeen fully qualified fragment class
        // names as first. It stores the result of i_2.z0, applied to an ActionLambda built from
        // this holder and the context, as second.
        if (kind != 8) {
            first = listOf(
                "com.lorrafen.ads.fragmentation.ApplovinFragment",
                "com.lorrafen.ads.fragmentation.AdMobFragment",
                "com.lorrafen.ads.fragmentation.AmazonFragment",
                "com.lorrafen.ads.fragmentation.BidMachineFragment",
                "com.lorrafen.ads.fragmentation.FacebookFragment",
                "com.lorrafen.ads.fragmentation.MiterixFragment",
                "com.lorrafen.ads.fragmentation.IronSourceFragment",
                "com.lorrafen.ads.fragmentation.UnityFragment",
                "com.lorrafen.ads.fragmentation.InMobiFragment",
                "com.lorrafen.ads.fragmentation.PubnativeFragment",
                "com.lorrafen.ads.fragmentation.GoogleAdManagerFragment",
                "com.lorrafen.ads.fragmentation.MolocoFragment",
                "com.lorrafen.ads.fragmentation.OguryFragment",
                "com.lorrafen.ads.fragmentation.TikTokFragment",
                "com.lorrafen.ads.fragmentation.MintegralFragment",
                "com.lorrafen.ads.fragmentation.VungleFragment",
                "com.lorrafen.ads.fragmentation.RenlaRixFragment",
            )
            second = i_2.z0(ActionLambda(11, this, context))
        } else {
            // Kind 8 wraps the app update settings preferences in a PreferenceStore, keeps the
            // store as first and keeps its update_showed int preference as second.
            val preferences: SharedPreferences =
                AnalyticsPartnerSets.getPreferences(context, "com.lorrafen.appupdate.APP_UPDATE_SETTINGS")
            val store = PreferenceStore(preferences)
            first = store
            second = store.intPreference("update_showed")
        }
    }

    constructor(first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    constructor(initEventCallback: z_2) {
        kind = 19
        first = initEventCallback
        // The flow starts at e_2.a. l() hands out this same flow typed as a read-only StateFlow.
        second = MutableStateFlow(e_2.a)
    }

    internal constructor(deviceInfo: DeviceInfoLite, services: ServiceProvider) {
        kind = 10
        first = deviceInfo
        second = services
    }

    constructor(database: Database) {
        kind = 0
        first = database
        // Gives first the Database that areDependenciesSatisfied and getDependentWorkSpecIds cast
        // it to.
        second = InsertionAdapter(this, database, 0)
    }

    constructor(identifiers: AssociatedIdentifiers, settings: IndicationSettings) {
        kind = 2
        first = identifiers
        second = settings
    }

    /**
     * Copies element by element into primitive arrays sized by colors. colors must hold Int
     * values, and stops must hold Float values and be at least as long, or the loop throws; extra
     * stops are ignored. Example: colors [c1, c2] and stops [0f, 1f] give first intArrayOf(c1, c2)
     * and second floatArrayOf(0f, 1f).
     */
    constructor(colors: ArrayList<*>, stops: ArrayList<*>) {
        kind = 3
        val size = colors.size
        val colorArray = IntArray(size)
        val stopArray = FloatArray(size)
        first = colorArray
        second = stopArray
        for (i in 0 until size) {
            colorArray[i] = colors[i] as Int
            stopArray[i] = stops[i] as Float
        }
    }

    /**
     * Two colours spread evenly, at stops 0 and 1.
     */
    constructor(startColor: Int, endColor: Int) {
        kind = 3
        first = intArrayOf(startColor, endColor)
        second = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three colours with the middle one placed at stop 0.5.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        kind = 3
        first = intArrayOf(startColor, centerColor, endColor)
        second = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    override fun onCancel() {
        (first as B_2).cancel()
    }

    /**
     * Ignores the finished task and its result. The value comes from calling the Callable in
     * first, and anything it throws propagates out of then.
     */
    override fun then(task: Task<Any?>): Any? = (first as Callable<*>).call()

    /**
     * Removes the host entry before the instance entry, because finding the host needs the
     * instance entry still present. An unknown instance finds no host and leaves both maps
     * unchanged.
     */
    fun removeIndication(indicationInstance: IndicationInstance) {
        val host = (first as MutableMap<Any?, Any?>)[indicationInstance] as IndicationHost?
        if (host != null) {
            (second as MutableMap<Any?, Any?>).remove(host)
        }
        (first as MutableMap<Any?, Any?>).remove(indicationInstance)
    }

    /**
     * Kind 16 allocates the Class in first without running any constructor, using Gson's
     * UnsafeAllocator, and wraps any failure with a hint message. Every other kind treats first as
     * a message and throws JsonIOException with it, so construct never returns a value for those
     * kinds.
     */
    override fun construct(): Any? {
        return when (kind) {
            16 -> {
                try {
                    InstanceAllocator.INSTANCE.newInstance(first as Class<*>)
                } catch (e: Exception) {
                    throw RuntimeException(
                        ("Unable to create instance of " + (first as Class<*>) + "." +
                                (" Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args" +
                                (" constructor may fix this problem."))), e
                    )
                }
            }

            else -> throw JsonIOException(first as String)
        }
    }

    /**
     * Forwards to the b_2 held in first. A null first makes this a no-op, and the same holds for
     * the overload below.
     */
    override fun a(internalError: c_2) {
        (first as b_2?)?.a(internalError)
    }

    override fun a() {
        (first as b_2?)?.a()
    }

    /**
     * Returns null when id has no token. All token map access locks on first, so these calls can
     * run on different threads.
     */
    fun removeEntry(id: WorkGenerationalId): WorkToken? =
        synchronized(first as Any) {
            (second as MutableMap<WorkGenerationalId, WorkToken>).remove(id)
        }

    /**
     * Works only for instances built from a z_2; other kinds fail the cast.
     */
    override fun l(): StateFlow<e_2> = second as MutableStateFlow<e_2>

    fun contains(id: WorkGenerationalId): Boolean = synchronized(first as Any) {
        (second as Map<WorkGenerationalId, WorkToken>).containsKey(id)
    }

    /**
     * Copies every entry whose key has this workSpecId, across all generations, before removing
     * any of them. This means removing from tokens does not disturb the filter. The lock is held
     * throughout, so no other token call sees a partly removed set. Returns an empty list when
     * nothing matches.
     */
    fun removeByWorkSpecId(workSpecId: String): List<WorkToken> =
        synchronized(first as Any) {
            val tokens = second as MutableMap<WorkGenerationalId, WorkToken>
            tokens.entries.filter { entry ->
                entry.key.workSpecId == workSpecId
            }.associateBy({ it.key }, { it.value })
                .also { pairs ->
                    pairs.keys.forEach {
                        tokens.remove(it)
                    }
                }.values.toList()
        }

    /**
     * Creates an empty file named by first under the root dir of the FileStore in second.
     * createNewFile returns false without error if the file exists, and only IOException is caught
     * and logged.
     */
    fun createMarker() {
        try {
            val store = second as FileStore
            val name = first as String
            File(store.rootDir as File, name).createNewFile()
        } catch (ex: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + (first as String), ex)
        }
    }

    /**
     * When the flag is true, completes on the next Unit the subject emits, for example from
     * reset(); when it is false, completes at once.
     */
    fun resolveResult(): Completion = if ((first as AtomicBoolean).get()) (
        (second as PublishSubject<Unit>)
    ).firstElement().ignoreElement() else CompleteSource.INSTANCE

    /**
     * The SQL yields 1 when none of the given work spec's prerequisites has a state other than 2,
     * so a work spec with no dependency rows counts as satisfied. Example: prerequisites with
     * states 2 and 0 give COUNT(*)=1, the comparison yields 0, and this returns false.
     */
    fun areDependenciesSatisfied(s: String?): Boolean {
        val acquire = Query.acquire(
            "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)",
            1
        )
        // A null id binds SQL NULL, which matches no row under =, so the count is 0 and the method
        // returns true.
        if (s == null) {
            acquire.bindNull(1)
        } else {
            acquire.bindString(1, s)
        }
        (first as Database).assertNotSuspendingTransaction()
        val query: Cursor = v_2.v0(
            (first as Database),
            acquire,
        )
        // An empty cursor returns false. The finally block closes the cursor and releases the
        // pooled statement even if reading throws.
        return try {
            query.moveToFirst() && query.getInt(0) != 0
        } finally {
            query.close()
            acquire.release()
        }
    }

    /**
     * Ignores its argument and sends first a timeout error chosen by the creativeType of the u_2
     * in second. STATIC, MRAID and VAST each map to their own banner load timeout value, a null
     * type is only logged, and any other type does nothing.
     */
    override fun e(error: a_2) {
        when ((second as u_2).creativeType) {
            null -> {
                MolocoLogger.error(
                    (second as u_2).m,
                    "creativeType is null"
                )
            }

            m_2.STATIC -> {
                (first as b_2?)?.e(a_2.STATIC_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
            }

            m_2.MRAID -> {
                (first as b_2?)?.e(a_2.MRAID_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
            }

            m_2.VAST -> {
                (first as b_2?)?.e(a_2.VAST_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
            }

            else -> {}
        }
    }

    /**
     * Clears the flag before emitting. A later resolveResult call then completes at once, while a
     * completion already subscribed from an earlier call finishes on this Unit.
     */
    fun reset() {
        (first as AtomicBoolean).set(false)
        (second as PublishSubject<Unit>).onNext(Unit)
    }

    /**
     * Returns the stored token for id, or stores and returns a new one. This runs under the shared
     * lock, so concurrent callers for one id get the same token.
     */
    fun getOrCreate(id: WorkGenerationalId): WorkToken = synchronized(first as Any) {
        (second as MutableMap<WorkGenerationalId, WorkToken>).getOrPut(id) { WorkToken(id) }
    }

    /**
     * Lists every work_spec_id that names s as a prerequisite, in cursor order, keeping NULL
     * column values as null entries. A null s binds NULL and so gives an empty list.
     */
    fun getDependentWorkSpecIds(s: String?): ArrayList<String?> {
        val acquire = Query.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1)
        if (s == null) {
            acquire.bindNull(1)
        } else {
            acquire.bindString(1, s)
        }
        (first as Database).assertNotSuspendingTransaction()
        val query: Cursor = v_2.v0((first as Database), acquire)
        return try {
            // Presizes the list to the cursor's row count.
            val arrayList = ArrayList<String?>(query.count)
            while (query.moveToNext()) {
                arrayList.add(if (query.isNull(0)) null else query.getString(0))
            }
            arrayList
        } finally {
            query.close()
            acquire.release()
        }
    }
}
