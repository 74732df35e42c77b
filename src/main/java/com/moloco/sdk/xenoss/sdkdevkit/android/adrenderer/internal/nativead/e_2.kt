package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.util.Patterns
import androidx.datastore.dataStoreFile
import app.privacy.ConsentManager
import app.privacy.ConsentStatus
import ads.partner.AdsPartnerListStateInfo
import com.lorrafen.unity.JavaMessageHandler
import consent.vendorlist.VendorListData
import consent.vendorlist.VendorListStateInfo
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import java.io.File

/**
 * Helpers that the callers reach under one name, and the game's message channel: the handler the
 * game gave to UnityInit ([b]) and the main-thread Handler its messages are posted on ([c]).
 */
object e_2 {

    /** The game's message handler, set by UnityPlugin.UnityInit. */
    @JvmField
    var b: JavaMessageHandler? = null

    /** The Handler that delivers messages to the game, made by UnityPlugin.UnityInit. */
    @JvmField
    var c: Handler? = null

    /**
     * Whether [signature] (base64) is the SHA1withRSA signature of [signedData] under [publicKey]
     * (a base64 X.509 RSA key); a malformed key or signature throws.
     */
    @JvmStatic
    fun X0(publicKey: String, signedData: String, signature: String): Boolean {
        val key = java.security.KeyFactory.getInstance("RSA")
            .generatePublic(java.security.spec.X509EncodedKeySpec(android.util.Base64.decode(publicKey, android.util.Base64.DEFAULT)))
        return java.security.Signature.getInstance("SHA1withRSA").run {
            initVerify(key)
            update(signedData.toByteArray())
            verify(android.util.Base64.decode(signature, android.util.Base64.DEFAULT))
        }
    }

    /** Whether [activity] is finishing or destroyed. */
    @JvmStatic
    fun x0(activity: android.app.Activity): Boolean = activity.isFinishing || activity.isDestroyed

    /** [value] as a present option. */
    @JvmStatic
    fun <T> U0(value: T): option.Option<T> = option.SomeOption(value)

    /** Whether [value] holds something other than blanks. */
    @JvmStatic
    fun A0(value: String?): Boolean = !value.isNullOrBlank()

    /** [px] pixels in density-independent pixels on [context]'s screen. */
    @JvmStatic
    fun b0(px: Int, context: Context): Int = (px / context.resources.displayMetrics.density).toInt()

    /** Passes [source] through RxJava's assembly hook. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <S : Observable<*>> d0(source: S): S = RxJavaPlugins.onAssembly(source as Observable<Any?>) as S

    /** true when every value is true, false when every value is false, else null. */
    @JvmStatic
    fun s0(values: List<Boolean?>): Boolean? = when {
        values.all { it == true } -> true
        values.all { it == false } -> false
        else -> null
    }

    /** Whether [config] is the hardware bitmap config. */
    @JvmStatic
    fun z0(config: Bitmap.Config): Boolean =
        Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE

    /** The DataStore file named [fileName] in the app's files. */
    @JvmStatic
    fun W(context: Context, fileName: String): File = context.dataStoreFile(fileName)

    /**
     * Saves the GDPR consent [status] with the given parts; mask bits 1 to 3 leave vendor data,
     * vendor list state and partner state at null.
     */
    @JvmStatic
    internal fun O0(
        manager: ConsentManager,
        status: ConsentStatus,
        vendorData: VendorListData?,
        vendorListState: VendorListStateInfo?,
        partnerListState: AdsPartnerListStateInfo?,
        mask: Int
    ) = manager.saveState(
        status,
        if (mask and 2 != 0) null else vendorData,
        if (mask and 4 != 0) null else vendorListState,
        if (mask and 8 != 0) null else partnerListState
    )

    /**
     * The URLs, each checked to be a web URL; a bad one fails with [message] followed by it. A
     * null list gives an empty one.
     */
    @JvmStatic
    fun M0(message: String, urls: List<String>?): List<String> = urls.orEmpty().onEach { url ->
        require(Patterns.WEB_URL.matcher(url).matches()) { message + url }
    }

    /** Checks that [index] is an element index of a list of [size] (IntArraySlice). */
    @JvmStatic
    fun G(index: Int, size: Int): Int {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
        return index
    }

    /** Checks that [start]..[end] is a range of positions in a list of [size] (IntArraySlice). */
    @JvmStatic
    fun N(start: Int, end: Int, size: Int) {
        if (start < 0 || end < start || end > size) throw IndexOutOfBoundsException("start: $start, end: $end, size: $size")
    }

    /** The element-index check of ListSlice, as [G]. */
    @JvmStatic
    fun H(index: Int, size: Int): Int = G(index, size)

    /** The range check of ListSlice, as [N]. */
    @JvmStatic
    fun O(start: Int, end: Int, size: Int) = N(start, end, size)
}
