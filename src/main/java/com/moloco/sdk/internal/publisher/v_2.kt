package com.moloco.sdk.internal.publisher

import android.content.Context
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.os.HandlerCompat
import androidx.room.RoomDatabase
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteQuery
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asObservable
import kotlin.math.roundToInt

/** Library helpers that the callers reach under one name. */
object v_2 {

    /** The flow as an Rx Observable. */
    @JvmStatic
    fun <T : Any> M(flow: Flow<T>): Observable<T> = flow.asObservable()

    /** An asynchronous Handler on [looper]. */
    @JvmStatic
    fun c0(looper: Looper): Handler = HandlerCompat.createAsync(looper)

    /** Sends the click tracking [urls] through [tracker], stamped with [time] and the click [position]. */
    @JvmStatic
    fun A(
        tracker: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.G0_2,
        urls: List<String>,
        time: Long,
        service: com.moloco.sdk.xenoss.sdkdevkit.android.core.services.j_2,
        position: com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2,
    ) {
        tracker.a(urls, time, position)
        service.a(position)
    }

    @JvmStatic
    fun k0(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    @JvmStatic
    fun z0(value: Float): Int = value.roundToInt()

    @JvmStatic
    fun y0(value: Double): Int = value.roundToInt()

    @JvmStatic
    fun A0(value: Double): Long = Math.round(value)

    /** Runs [query] on [db], not copying the cursor. */
    @JvmStatic
    fun v0(db: RoomDatabase, query: SupportSQLiteQuery): Cursor = DBUtil.query(db, query, false, null)

    /** The Android typeface style for a font weight (bold from W600) and style. */
    @JvmStatic
    fun j0(weight: androidx.compose.ui.text.font.FontWeight, style: androidx.compose.ui.text.font.FontStyle): Int =
        (if (weight >= androidx.compose.ui.text.font.FontWeight.W600) android.graphics.Typeface.BOLD else 0) or
            (if (style == androidx.compose.ui.text.font.FontStyle.Italic) android.graphics.Typeface.ITALIC else 0)
}
