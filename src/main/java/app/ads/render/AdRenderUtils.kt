/*
 * Collects stateless helpers for the ad rendering layer in one companion object. They fall into
 * three groups: platform lookups (the emoji font provider, processes sharing the app uid, the
 * emoji consistency set), byte and char work (chunked charset decoding and encoding, a UTF-8
 * writer, a font meta-table reader and a buffer copy), and composable builders for VAST player
 * controls. The composable builders all follow one pattern. Each casts the composer to
 * GroupComposer, opens a group, resolves each defaulted argument from one bit of `defaults`, emits
 * content, closes the group, and registers a restart lambda that replays the call with its
 * original `changed` and `defaults`. The packet helpers pair each borrowed chunk head with a
 * matching release call, including on the exception path.
 */
package app.ads.render

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.InputEvent
import android.webkit.WebView
import androidx.appcompat.widget.R1_2
import androidx.compose.ui.platform.O_2
import androidx.compose.ui.platform.i0_2
import androidx.emoji2.text.c_2
import androidx.emoji2.text.d_2
import androidx.emoji2.text.v_2
import androidx.emoji2.text.w_2
import bitmaps.BitmapHelpers
import callbacks.FileChannelWriter
import callbacks.SwitchRestartLambda
import charsets.CharsetCodec
import clientconfig.ClientConfig
import clientconfig.MapFactory
import com.moloco.sdk.internal.BUrlTracker
import com.moloco.sdk.internal.BUrlTrackerProvider
import com.moloco.sdk.internal.ButtonComposable
import com.moloco.sdk.internal.ComposableSlot
import com.moloco.sdk.internal.CountdownComposable
import com.moloco.sdk.internal.SdkEventUrlTracker
import com.moloco.sdk.internal.SdkEventUrlTrackerImpl
import com.moloco.sdk.internal.SdkEventUrlTrackerProvider
import com.moloco.sdk.internal.publisher.PublisherUtils
import com.moloco.sdk.internal.publisher.ViewModelAction
import com.moloco.sdk.internal.publisher.nativead.NativeAdUtils
import com.moloco.sdk.internal.publisher.nativead.ViewModelCallback
import com.moloco.sdk.internal.services.AppLifecycleTrackerService
import com.moloco.sdk.koin.modules.DefaultButtons
import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.publisher.MediationInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererUtils
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.adapter.ActivityProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.adapter.AdapterConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.adapter.AdapterConfigProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.MediaCache
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.MediaCacheProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdComposeUtils
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ClickableIconRestart
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ControlButtonDefaults
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastAdLoader
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastParser
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastParserProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTrackers
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.CountdownState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.FinishedState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.HiddenState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.RenderState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.CompanionAdState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.EndCardAdState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.LinearAdState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdViewModel
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdViewModelImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.DefaultSlots
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.IconButtonContent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.LabelContent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.OverlayContent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.PaddedContainerContent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ToggleIconButtonContent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastAdContentRestart
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastAdStateContent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastControls
import com.moloco.sdk.xenoss.sdkdevkit.android.core.CoreServices
import com.moloco.sdk.xenoss.sdkdevkit.android.core.TimeoutConfigurer
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonPosition
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonSize
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonType
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.RenderedButton
import common.ComposableLambdas
import common.GlobalScopes
import content.SwitchContentLambda
import emojiconfig.SignatureHelper
import errors.ErrorCollector
import flows.StateStream
import fontreader.OpenTypeReader
import fonts.FontRequestInfo
import graphics.ColorValues
import graphics.ShapeApi
import graphics.ShapeValues
import handlers.SwitchHandler
import headers.HeaderCollector
import indication.Ripples
import interaction.InteractionSource
import interop.ViewHosts
import io.ktor.utils.io.r_2
import java.io.EOFException
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.CharBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.nio.channels.SelectableChannel
import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder
import java.util.Collections
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min
import lambda.ComposableBlock
import lambda.ScopedRestart
import layout.BoxPolicies
import layout.BoxScopeApi
import layout.BoxScopeImpl
import layout.PaddingInsets
import layout.SizeModifiers
import lists.MutableListBuilder
import material.ColorPalette
import material.IconDrawing
import material.ThemeLocals
import metadata.MetadataTable
import node.NodeSetters
import packets.ChunkBuffer
import packets.InputSource
import packets.PacketBuilder
import packets.ReadPacket
import painter.PainterApi
import parsing.ParsedValue
import parsing.ValueParser
import pluginkeys.PluginKeys
import processes.ProcessDetails
import progress.ObservableCopyBlock
import ranges.IntProgressionRange
import reactive.EventObserver
import replay.ReplayButtons
import restarts.SwitchRestart
import results.Failure
import runtime.ComposerApi
import runtime.ComposerDefaults
import runtime.GroupComposer
import runtime.MutableStateValue
import runtime.NodeApplier
import runtime.RuntimeFunctions
import runtime.StructuralPolicy
import semantics.RoleValue
import size.ImageSize
import textutil.TextChecks
import timeout.TimeoutPlugin
import timeout.TimeoutSettings
import ui.AlignmentValue
import ui.Alignments
import ui.UiModifier
import ui.UiModifiers
import unit.DpSizes
import unsafe.ChunkHead
import unsafe.Unsafe
import updater.NodeUpdaters
import app.lanvitec.ui.WebViewLambda
import controls.ControlFactories
import size.ImageSize as ImageSizeValue

/**
 * Subclasses implement only the three suspend operations. Every shared helper lives in the
 * companion and needs no instance.
 */
abstract class AdRenderUtils {
    abstract suspend fun loadAsync(): Any?
    abstract suspend fun openUriAsync(uri: Uri): Any?
    abstract suspend fun handleClickAsync(uri: Uri, inputEvent: InputEvent): Any?

    companion object {
        // Plain equality, so isIntEqual(3, 3) is true and isIntEqual(3, 4) is false. isIntMatch
        // below computes exactly the same result.
        fun isIntEqual(a: Int, b: Int) = (a == b)

        // Same comparison as isIntEqual. Neither function does any conversion or tolerance check.
        fun isIntMatch(a: Int, b: Int) = (a == b)

        // Looks for a content provider that answers the LOAD_EMOJI_FONT intent and is installed as
        // a system app. From its authority, package and signing certificates it builds a font
        // request, then wraps that request in w_2(v_2(context, request)). It returns null when no
        // provider qualifies or its package cannot be resolved.
        fun findEmojiFontProvider(context: Context): w_2? {
            // Signatures are read through d_2 on API 28 and above and through c_2 below that. Both
            // are used only via the SignatureHelper getSignatures call further down.
            val configCompat: SignatureHelper = if (Build.VERSION.SDK_INT >= 28) d_2() else c_2()
            val packageManager = context.packageManager
            // The package manager is checked with the given message before any query uses it.
            AdRendererUtils.requireNonNull(
                packageManager, "Package manager required to locate emoji font provider"
            )
            val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            var provider: ProviderInfo? = null
            // Providers are tried in the order queryIntentContentProviders returns them. The break
            // makes the first acceptable one win, even if later entries would also qualify.
            for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
                // An entry whose resolveInfo carries no providerInfo is skipped, not treated as an
                // error.
                val info = resolveInfo.providerInfo ?: continue
                // A null applicationInfo leaves the entry unchosen, and the loop moves on to the
                // next resolveInfo.
                val applicationInfo = info.applicationInfo
                // Only a provider installed as a system app is accepted.
                if (applicationInfo != null && (applicationInfo.flags and 1) == 1) {
                    provider = info
                    break
                }
            }
            // fontRequest stays null when no provider was chosen. The final return then yields
            // null as well.
            val fontRequest: FontRequestInfo? = if (provider != null) {
                try {
                    val authority = provider.authority
                    val packageName = provider.packageName
                    // Every signature becomes one byte array. All of them go into one list, which
                    // is wrapped in a single-element list, so the request carries exactly one
                    // certificate set holding all signatures of the package.
                    val signatures = configCompat.getSignatures(packageManager, packageName)
                    val certificates = ArrayList<ByteArray>()
                    for (signature in signatures) {
                        certificates.add(signature.toByteArray())
                    }
                    // Authority and package come straight from the chosen provider. The query
                    // string is fixed.
                    FontRequestInfo(
                        authority, packageName, "emojicompat-emoji-font",
                        Collections.singletonList(certificates)
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    // A package that disappears between the provider query and the signature
                    // lookup is logged at wtf level. The method then returns null instead of
                    // throwing.
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            } else {
                null
            }
            return if (fontRequest != null) w_2(v_2(context, fontRequest)) else null
        }

        // Lists running processes whose uid equals this app's uid. Each becomes a ProcessDetails
        // holding pid, importance, process name and whether that name equals
        // applicationInfo.processName.
        fun getSameUidProcesses(context: Context): ArrayList<ProcessDetails> {
            val currentUid = context.applicationInfo.uid
            val myProcessName = context.applicationInfo.processName
            // A missing ActivityManager or a null process list both lead to an empty result, not
            // an exception.
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val runningAppProcesses = activityManager?.runningAppProcesses
            // Null entries in the platform list are dropped before filtering.
            val processes = (runningAppProcesses ?: emptyList()).filterNotNull()
            val result = processes.filter {
                it.uid == currentUid
            }
            // The output list is presized to the filtered count. With two same-uid processes, for
            // example, it holds two entries, and only the one whose processName equals the app's
            // processName gets true in the last field.
            return result.mapTo(ArrayList(result.size)) {
                ProcessDetails(
                    it.pid,
                    it.importance,
                    it.processName,
                    it.processName == myProcessName,
                )
            }
        }

        // Calls android.text.EmojiConsistency.getEmojiConsistencySet by reflection, so the code
        // runs on API levels where that class does not exist. A missing class or method, a null
        // result or any thrown error all yield an empty set.
        fun getEmojiConsistencySet(): Set<*> {
            try {
                // On releases without the class, forName throws and control lands in the catch
                // below.
                val emojiConsistencyClass: Class<*> = Class.forName("android.text.EmojiConsistency")
                val emojiConsistencyMethod = emojiConsistencyClass.getMethod(("getEmojiConsistencySet"))
                val `object` = emojiConsistencyMethod.invoke(null)
                    ?: return Collections.emptySet<Any>()

                val set = `object` as Set<*>

                // A single element that is not an IntArray discards the whole set; it is not
                // filtered out. A set of two IntArrays and one String therefore comes back empty.
                for (o in set) {
                    if (o !is IntArray) {
                        return Collections.emptySet<Any>()
                    }
                }
                return set
            } catch (ignored: Throwable) {
                // Catch a broad range of possible exceptions here.
                return Collections.emptySet<Any>()
            }
        }

        // Returns the text after the last dot of url, lowercased and trimmed. For example,
        // "a/b.MP4 " gives "mp4". A url that TextChecks.isNotEmpty rejects, or one with no dot,
        // gives the empty string.
        fun getFileExtension(url: String?): String {
            var extension = ""
            if (TextChecks.isNotEmpty(url)) {
                // The !! is reached only after TextChecks.isNotEmpty accepted url, so it relies on
                // that check rejecting null.
                val dotIndex = url!!.lastIndexOf(".")
                if (dotIndex != -1) {
                    // Locale.US keeps lowercasing independent of the device locale. The trim
                    // lambda removes leading and trailing chars whose code is at most that of a
                    // space.
                    extension =
                        url.substring(dotIndex + 1).lowercase(Locale.US).trim {it <= ' '}
                }
            }
            return extension
        }

        // Appends id verbatim as the fragment of a fixed troubleshooting page address. No escaping
        // is applied.
        fun troubleshootingUrl(id: String): String {
            return "https://github.com/google/gson/blob/main/Troubleshooting.md#".concat(id)
        }

        // Covers 0 through size - 1 with step 1. For an empty collection the end is -1, below the
        // start 0.
        fun getIndices(collection: Collection<*>): IntProgressionRange {
            return IntProgressionRange(0, collection.size - 1, 1)
        }

        // Gives -1 for an empty list, so callers that index with it must check emptiness first.
        fun lastIndex(list: List<*>): Int = list.size - 1

        // require builds the message lazily, so String.format runs only when expression is false.
        // The failure is an IllegalArgumentException carrying the formatted text.
        fun checkArgument(expression: Boolean, errorMessageTemplate: String, vararg errorMessageArgs: Any?) {
            require(expression, { String.format(errorMessageTemplate, *errorMessageArgs) })
        }

        // Returns a shared empty list for size 0 and an immutable single-element list for size 1.
        // For any larger size it returns the same list object it was given, not a copy.
        fun normalizeList(list: List<*>): List<*> = when (list.size) {
            0 -> emptyList<Any?>()
            1 -> singletonListOf(list.first())
            else -> list
        }

        // Collections.singletonList gives an immutable list of exactly one element and accepts
        // null.
        fun singletonListOf(o: Any?): List<Any?> = java.util.Collections.singletonList(o)

        // asList wraps the vararg array without copying. The result is fixed-size, so add and
        // remove throw, while set writes through to the array.
        fun listOfElements(vararg elements: Any?): List<Any?> =
            if (elements.size > 0) elements.asList() else emptyList()

        // A null element gives an empty list rather than a list holding null.
        fun singletonListOrEmpty(o: Any?): List<Any?> = if (o != null) singletonListOf(o) else emptyList()

        // Copies the varargs into a new ArrayList that the caller may grow. arrayListOfElements
        // below does the same.
        fun mutableListOfElements(vararg elements: Any?): ArrayList<Any?> = arrayListOf(*elements)

        fun arrayListOfElements(vararg elements: Any?): ArrayList<Any?> = arrayListOf(*elements)

        // Declared as returning Nothing, so encodeUtf8Into can call it inside its branches and the
        // compiler knows that path ends there.
        fun throwMalformedCodePoint(codePoint: Int): Nothing =
            throw IllegalArgumentException("Malformed code-point $codePoint found")

        // Always throws ArithmeticException, whatever state the caller is in.
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        // Stores the exception as a value. throwOnFailure below turns it back into a throw.
        fun wrapInException(exception: Throwable): Failure {
            return Failure(exception)
        }

        // Only a Failure rethrows its stored exception. Any other value, including null, returns
        // normally.
        fun throwOnFailure(value: Any?) {
            if (value is Failure) {
                throw value.exception
            }
        }

        // Lets VirtualMachineError, ThreadDeath and LinkageError propagate. Any other throwable
        // returns normally, so a caller may swallow it after this call.
        fun rethrowIfFatal(throwable: Throwable) {
            if (throwable is VirtualMachineError) {
                throw throwable
            }
            if (throwable is ThreadDeath) {
                throw throwable
            }
            if (throwable is LinkageError) {
                throw throwable
            }
        }

        // Never returns normally. It throws the value returned by io.ktor.utils.io.A.b(cause,
        // cause) when that call neither throws nor returns null, and throws cause itself
        // otherwise.
        fun throwCopyOrSelf(cause: Throwable) {
            var copy: Throwable? = null
            try {
                // Any throwable from this call is swallowed, leaving copy null so that cause is
                // thrown instead.
                copy = io.ktor.utils.io.A.b(cause, cause)
            } catch (ignored: Throwable) {
            }
            throw copy ?: cause
        }

        // Maps each of the eight primitive class objects to its wrapper class and void to Void.
        // Int's primitive class becomes java.lang.Integer, for example, while any reference type
        // such as String comes back unchanged.
        fun boxedType(type: Class<*>): Class<*> {
            if (type == Int::class.javaPrimitiveType) {
                return Int::class.javaObjectType
            }
            if (type == Float::class.javaPrimitiveType) {
                return Float::class.javaObjectType
            }
            if (type == Byte::class.javaPrimitiveType) {
                return Byte::class.javaObjectType
            }
            if (type == Double::class.javaPrimitiveType) {
                return Double::class.javaObjectType
            }
            if (type == Long::class.javaPrimitiveType) {
                return Long::class.javaObjectType
            }
            if (type == Char::class.javaPrimitiveType) {
                return Char::class.javaObjectType
            }
            if (type == Boolean::class.javaPrimitiveType) {
                return Boolean::class.javaObjectType
            }
            if (type == Short::class.javaPrimitiveType) {
                return Short::class.javaObjectType
            }
            // Void.TYPE is the primitive void class. It is the last special case before the input
            // is returned unchanged.
            return if (type == Void.TYPE) Void::class.java else type
        }

        // Decodes bytes from input into a String of at most maxChars chars. The first loop walks
        // chunk heads and keeps minSize, the number of bytes the next decode step needs. The
        // second loop calls the decoder with endOfInput set over an empty buffer, so chars it is
        // still holding are emitted. Malformed or unmappable input is reported through
        // CharsetCodec.throwCoderError.
        fun decodeToString(decoder: CharsetDecoder, input: InputSource, maxChars: Int): String {
            // Presizes the builder. A ReadPacket uses its remaining byte count; any other source
            // uses at least 16; both are capped by maxChars. A non-packet source with 10 remaining
            // bytes and maxChars 100 therefore starts at 16.
            val estimate: Int =
                min(maxChars.toLong(), if (input is ReadPacket) input.remainingBytes() else max(input.remainingBytes(), 16L)).toInt()
            // The builder collects every decoded char in order. Chars already appended stay there
            // even if a later step throws.
            val destination = StringBuilder(estimate)
            // One 8192-char scratch buffer serves every decode call. Its limit is lowered whenever
            // fewer chars than that remain in the maxChars budget.
            val outBuffer = CharBuffer.allocate(8192)
            var decodedChars = 0

            // Asks for a first head with at least one readable byte. A null result skips straight
            // to the flush loop with decodedChars still 0.
            val headPacket: ChunkHead? = Unsafe.prepareReadFirstHead(input, 1)
            if (headPacket != null) {
                var current: ChunkHead = headPacket
                // minSize is the byte count the current iteration requires. It becomes 0 once the
                // char budget is exhausted, which later ends the loop.
                var minSize = 1
                // pendingMinSize grows by one after every underflow that leaves bytes unread in
                // the slice, such as a multi-byte sequence cut off at the chunk end. Any step that
                // leaves nothing unread resets it to 1.
                var pendingMinSize = 1
                // decoded counts chars produced so far in this loop. It is copied into
                // decodedChars only when the loop exits.
                var decoded = 0
                var release = false
                while (true) {
                    var rem: Int
                    try {
                        // rem is the number of readable bytes in the current head, from its read
                        // position to its write position.
                        rem = current.writePosition - current.readPosition
                        if (rem >= minSize) { // enough bytes to continue decoding
                            val outRemaining = maxChars - decoded
                            // Budget spent: setting minSize to 0 makes the step below release the
                            // head and stop, without consuming further bytes.
                            if (outRemaining == 0) {
                                minSize = 0
                            } else {
                                // A slice over exactly the readable bytes of the head. The
                                // decoder's position in it is the count of consumed bytes.
                                val inByteBuffer = NativeAdUtils.sliceBuffer(current.memory, current.readPosition, rem)
                                outBuffer.clear()
                                // With 300 chars left in the budget, for example, the limit
                                // becomes 300, so this call cannot exceed maxChars.
                                if (outRemaining < 8192) {
                                    outBuffer.limit(outRemaining)
                                }

                                // endOfInput is false here, so a trailing partial sequence stays
                                // in the slice instead of being reported as malformed.
                                val decoderResult = decoder.decode(inByteBuffer, outBuffer, false)
                                outBuffer.flip()
                                decoded += outBuffer.remaining()
                                destination.append(outBuffer)

                                // The chars decoded in this step are appended before the error is
                                // thrown, and the catch below releases the head.
                                if (decoderResult.isMalformed || decoderResult.isUnmappable) {
                                    CharsetCodec.throwCoderError(decoderResult)
                                }

                                // Underflow with bytes left means the tail is an incomplete
                                // sequence. Raising the requirement by one byte per retry lets a
                                // later head hold the whole sequence.
                                if (decoderResult.isUnderflow && inByteBuffer.hasRemaining()) {
                                    // needs more data
                                    pendingMinSize++
                                } else {
                                    pendingMinSize = 1
                                }

                                // The decoder must not change the slice's limit, because the
                                // slice's position is used as the exact byte count discarded from
                                // this head.
                                if (inByteBuffer.limit() != rem) {
                                    throw IllegalStateException("Buffer's limit change is not allowed")
                                }
                                // Consumes from the head only what the decoder actually read. The
                                // unread tail stays for the next round.
                                current.discardExact(inByteBuffer.position())
                                minSize = pendingMinSize
                            }
                            // rem is recomputed after discarding, because the choice of next head
                            // below depends on the bytes still unread.
                            rem = current.writePosition - current.readPosition
                        }
                    } catch (t: Throwable) {
                        Unsafe.completeReadHead(input, current)
                        throw t
                    }

                    // Picks the next head. An empty head advances to the next one. A head that
                    // still has minSize bytes and at least 8 bytes of spare capacity past its
                    // limit is kept. Otherwise the head is released and a new first head is
                    // requested with minSize as the required size.
                    val newInput: ChunkHead? = if (rem == 0) { // empty input
                        Unsafe.prepareReadNextHead(input, current)
                    } else if (rem >= minSize && current.capacity - current.limit >= 8) {
                        current
                    } else {
                        // Not enough bytes to continue decoding
                        Unsafe.completeReadHead(input, current)
                        Unsafe.prepareReadFirstHead(input, minSize)
                    }

                    if (newInput != null) {
                        // The loop continues only while minSize is positive. A zero minSize means
                        // the budget ran out, so the new head is marked for release.
                        current = newInput
                        if (minSize > 0) {
                            continue // proceed decoding
                        }
                        release = true
                    }
                    // release is set only on the budget-exhausted path, which returns the head
                    // just obtained before the loop ends.
                    if (release) {
                        Unsafe.completeReadHead(input, current)
                    }
                    // Hands the char count of the chunk loop to the flush loop, which keeps adding
                    // to it.
                    decodedChars = decoded
                    break
                }
            }

            // Flushes chars the decoder is still holding, calling decode with endOfInput true over
            // an empty buffer. The loop ends when the budget hits maxChars or a call no longer
            // reports overflow.
            while (true) {
                outBuffer.clear()
                // rem here is a char budget, not a byte count. Once decodedChars reaches maxChars,
                // nothing further is flushed.
                val rem = maxChars - decodedChars
                if (rem == 0) {
                    break
                }

                if (rem < 8192) {
                    outBuffer.limit(rem)
                }
                // A true endOfInput makes the decoder treat any leftover partial sequence as
                // complete input, which may produce an error result.
                val decoderResult =
                    decoder.decode(CharsetCodec.emptyByteBuffer, outBuffer, true)
                outBuffer.flip()
                decodedChars += outBuffer.remaining()
                destination.append(outBuffer)

                // Errors raised during the flush are thrown through the same CharsetCodec path as
                // in the chunk loop.
                if (decoderResult.isUnmappable || decoderResult.isMalformed) {
                    CharsetCodec.throwCoderError(decoderResult)
                }

                // Continue decoding until output buffer is complete
                if (decoderResult.isOverflow) {
                    // Overflow means the 8192-char buffer filled up. Another round is needed to
                    // drain the rest.
                    continue
                } else {
                    break
                }
            }
            return destination.toString()
        }

        // Encodes input[indexFrom, indexTo) into a new packet. The first loop writes chunks while
        // chars remain; the second loop flushes encoder state into further heads. If anything
        // throws, the builder is closed before the exception is rethrown.
        fun encodeToBuffer(encoder: CharsetEncoder, input: CharSequence, indexFrom: Int, indexTo: Int): ReadPacket {
            val dst = PacketBuilder()
            var i = indexFrom
            try {
                // An empty or inverted range skips both loops and builds an empty packet.
                if (i < indexTo) {
                    // single-octet sequences
                    var destination = Unsafe.prepareWriteHead(dst, 1, null)

                    try {
                        while (true) {
                            val encodeBytesCount =
                                CharsetCodec.encodeChunk(encoder, input, i, indexTo, destination)
                            // A negative count from encodeChunk fails with IllegalStateException
                            // instead of moving the index backwards.
                            check(encodeBytesCount >= 0)
                            // The value is added to the char index, so it counts input chars
                            // consumed rather than bytes written.
                            i += encodeBytesCount
                            // Chooses how much room the next head must have. When nothing is left,
                            // 0 ends the loop. When no char fit into the current head, 8 bytes are
                            // requested so a multi-byte char can fit. Otherwise 1 byte is
                            // requested.
                            val pendingCapacity = if (i >= indexTo) 0 else if (encodeBytesCount == 0) 8 else 1

                            if (pendingCapacity <= 0) {
                                break
                            }

                            // Passes the current head so the builder can switch to one with at
                            // least pendingCapacity bytes free.
                            destination = Unsafe.prepareWriteHead(dst, pendingCapacity, destination)
                        }
                    } finally {
                        // Runs in finally so bytes already written into the head are committed
                        // even when encodeChunk throws.
                        dst.afterHeadWrite()
                    }

                    // multi-octet sequence flush
                    var flushDestination = Unsafe.prepareWriteHead(dst, 1, null)
                    // Counts the flush attempts that have not finished yet. It drops to 0 when
                    // flushEncoder reports completion.
                    var pendingCapacity = 1
                    try {
                        while (true) {
                            // A true result from flushEncoder sets pendingCapacity to 0 and ends
                            // the loop. A false result requests another head of at least one byte
                            // and tries again.
                            val shouldContinue =
                                CharsetCodec.flushEncoder(encoder, flushDestination)
                            pendingCapacity = if (shouldContinue) 0 else pendingCapacity + 1

                            if (pendingCapacity <= 0) {
                                break
                            }

                            flushDestination = Unsafe.prepareWriteHead(dst, 1, flushDestination)
                        }
                    } finally {
                        // Commits the bytes the flush wrote, on both the normal and the exception
                        // path.
                        dst.afterHeadWrite()
                    }
                }
                return dst.build()
            } catch (t: Throwable) {
                // Closes the partly built packet before rethrowing, so its heads are not left held
                // by a builder nobody reads.
                dst.close()
                throw t
            }
        }

        // Launches AdRendererUtils.writer in GlobalScopes.instance with the given context and a
        // flag set to true. ObservableCopyBlock receives the source channel, contentLength and
        // listener. The channel of the returned writer is what callers read from.
        fun observable(
            channel: r_2,
            context: CoroutineContext,
            contentLength: Long?,
            listener: (Any?, Any?, Any?) -> Any?,
        ): io.ktor.utils.io.n_2 {
            return AdRendererUtils.writer(
                GlobalScopes.instance, context, true,
                ObservableCopyBlock(contentLength, channel, listener, null)
            ).channel
        }

        // Delivers a terminal signal only for the caller that moves wip from 0 to 1. Every later
        // caller, including a later emitError, sends nothing.
        fun emitComplete(observer: EventObserver, wip: AtomicInteger, errors: ErrorCollector) {
            if (wip.getAndIncrement() == 0) {
                // If errors holds a collected error, completion is turned into onError with that
                // error; otherwise onComplete is called.
                val error = errors.terminate()
                if (error != null) {
                    observer.onError(error)
                } else {
                    observer.onComplete()
                }
            }
        }

        // An error that errors accepts is delivered only if wip was still 0. If emitComplete
        // already ran, wip is 1, so the error is recorded but not sent. An error that tryAddError
        // rejects goes to AdRendererUtils.reportUndeliverable.
        fun emitError(observer: EventObserver, error: Throwable, wip: AtomicInteger, errors: ErrorCollector) {
            if (errors.tryAddError(error)) {
                if (wip.getAndIncrement() == 0) {
                    observer.onError(errors.terminate())
                }
            } else {
                // Reached only when tryAddError returns false, so a second error after termination
                // is not lost without a trace.
                AdRendererUtils.reportUndeliverable(error)
            }
        }

        // Returns a new R1_2 holding the listener, both services, the two optional callbacks and
        // both trackers.
        fun createAdEventsContext(
            adShowListener: AdShowListener?,
            appLifecycleTrackerService: AppLifecycleTrackerService,
            customUserEventBuilderService: CustomUserEventBuilderService,
            provideContext: (() -> Any?)?,
            sendPlaybackEvent: (() -> Any?)?,
        ): R1_2 {
            // Both trackers are read from their provider singletons on every call. An as-cast
            // throws ClassCastException if a provider holds another implementation.
            val sdkEventUrlTracker = SdkEventUrlTrackerProvider.instance.value as SdkEventUrlTrackerImpl
            val bUrlTracker = BUrlTrackerProvider.instance.value as BUrlTracker
            val eventsContext = R1_2()
            eventsContext.b = adShowListener
            eventsContext.c = appLifecycleTrackerService
            eventsContext.d = customUserEventBuilderService
            eventsContext.f = provideContext
            eventsContext.g = sendPlaybackEvent
            eventsContext.h = sdkEventUrlTracker
            eventsContext.i = bUrlTracker
            return eventsContext
        }

        // Builds a loader from the parser, media cache and adapter config singletons, the result
        // of VastTrackers.create(), the core time provider and an ActivityProvider around
        // activity. The singleton casts throw ClassCastException on any other type.
        fun createVastAdLoader(activity: Activity): VastAdLoader {
            return VastAdLoader(
                VastParserProvider.instance.value as VastParser,
                MediaCacheProvider.instance.value as MediaCache,
                VastTrackers.create(),
                AdapterConfigProvider.instance.value as AdapterConfig,
                CoreServices.timeProvider(),
                ActivityProvider(activity)
            )
        }

        // Each set bit in defaults replaces one argument with a library default. 0x2 selects
        // replay, 0x4 mute, 0x8 close countdown, 0x10 skip countdown, 0x20 cta, 0x80 progress bar
        // and 0x100 icon, while 0x40 turns the overlay into null. For example, defaults 0x6 swaps
        // only replay and mute and keeps the other six arguments.
        fun defaultVastControls(
            replayButton: ButtonComposable?,
            muteButton: ButtonComposable?,
            closeCountdownButton: CountdownComposable?,
            skipCountdownButton: ButtonComposable?,
            ctaButton: ComposableSlot?,
            overlay: OverlayContent?,
            progressBar: ComposableSlot?,
            vastIcon: ButtonComposable?,
            defaults: Int,
        ): VastControls {
            // Background and playback control ignore defaults and arguments: the background is
            // always black and the playback slot is always the default slot.
            val background = ColorValues.black
            val replay = if (defaults and 2 != 0) DefaultButtons.replay else replayButton
            val mute = if (defaults and 4 != 0) DefaultButtons.mute else muteButton
            val closeCountdown = if (defaults and 8 != 0) DefaultButtons.closeCountdown else closeCountdownButton
            val skipCountdown = if (defaults and 0x10 != 0) DefaultButtons.skipCountdown else skipCountdownButton
            val cta = if (defaults and 0x20 != 0) DefaultSlots.cta else ctaButton
            // The overlay bit is the only one that yields null. Every other set bit substitutes a
            // concrete default.
            val overlayContent = if (defaults and 0x40 != 0) null else overlay
            val progress = if (defaults and 0x80 != 0) DefaultSlots.progressBar else progressBar
            val icon = if (defaults and 0x100 != 0) DefaultSlots.vastIcon else vastIcon
            val playbackControl = DefaultSlots.playbackControl
            return VastControls(
                background, replay, mute, closeCountdown, skipCountdown, cta, overlayContent, progress, icon,
                playbackControl
            )
        }

        /**
         * Encodes the characters of [text] in [[fromIndex], [toIndex]) as UTF-8 into [buf], starting at byte
         * [offset] and writing no further than the byte index [limit].
         *
         * @return the number of consumed chars in the high 16 bits and of written bytes in the low 16 bits
         */
        fun encodeUtf8Into(
            buf: ByteBuffer,
            text: CharSequence,
            fromIndex: Int,
            toIndex: Int,
            offset: Int,
            limit: Int,
        ): Int {
            // No more than 65535 chars are read per call, because the consumed count must fit the
            // 16-bit half of the packed result. With fromIndex 10 and toIndex 100000, textEndIndex
            // becomes 65545.
            val textEndIndex = min(toIndex, fromIndex + 65535)
            // Byte indices are capped at 65535 as well, so no index past that is written, whatever
            // limit the caller passes.
            val hi = if (limit > 65535) 65535 else limit
            var charIndex = fromIndex
            var byteIndex = offset
            // ASCII fast path: one byte per char while room and input remain. The first char with
            // any bit above 0x7F switches to the general loop, and the method then returns from
            // inside this loop.
            while (byteIndex < hi && charIndex < textEndIndex) {
                val ch = text[charIndex].code
                if (ch and 0xff80 == 0) {
                    buf.put(byteIndex, (ch and 0xffff).toByte())
                    byteIndex++
                    charIndex++
                    continue
                } // else slow path

                // l1 keeps 3 bytes in reserve. The general loop writes at most 4 bytes starting at
                // an index no higher than hi - 4, so it never goes past hi - 1.
                val l1 = hi - 3

                // Each iteration reads one char, or a surrogate pair, and writes 1 to 4 bytes. It
                // stops when fewer than 4 bytes of room remain or the input ends.
                while (l1 - byteIndex > 0 && charIndex < textEndIndex) {
                    val next = charIndex + 1
                    var code = text[charIndex].code
                    // A high surrogate joins the following low surrogate only if that char lies
                    // inside the range. Otherwise it is encoded as the replacement shown below.
                    if (Character.isHighSurrogate(code.toChar())) {
                        // A high surrogate without a low surrogate is mapped to "?"
                        if (next != textEndIndex && Character.isLowSurrogate(text[next])) {
                            charIndex += 2
                            // Combines the pair into one code point. For U+1F600 the pair is 55357
                            // and 56832; (55357 - 55232) shl 10 is 128000, plus (56832 - 56320) =
                            // 512, giving 128512.
                            code = ((code - 55232) shl 10) or (text[next].code - 56320)
                        } else {
                            charIndex = next
                            code = 63
                        }
                    } else {
                        charIndex = next
                    }
                    val written: Int
                    // Picks the UTF-8 length from the code point value. é (233) becomes 0xC3 0xA9,
                    // and € (8364) becomes 0xE2 0x82 0xAC.
                    if (code >= 0 && code < 128) {
                        buf.put(byteIndex, code.toByte())
                        written = 1
                    } else if (128 <= code && code < 2048) {
                        buf.put(byteIndex, (((code shr 6) and 0x1f) or 0xc0).toByte())
                        buf.put(byteIndex + 1, ((code and 0x3f) or 0x80).toByte())
                        written = 2
                    } else if (2048 <= code && code < 65536) {
                        buf.put(byteIndex, (((code shr 12) and 0xf) or 0xe0).toByte())
                        buf.put(byteIndex + 1, (((code shr 6) and 0x3f) or 0x80).toByte())
                        buf.put(byteIndex + 2, ((code and 0x3f) or 0x80).toByte())
                        written = 3
                    } else {
                        // Code points outside 65536 up to 1114111 reaching this branch are
                        // rejected through throwMalformedCodePoint.
                        if (65536 > code || code >= 1114112) {
                            throwMalformedCodePoint(code)
                        }
                        buf.put(byteIndex, (((code shr 18) and 7) or 0xf0).toByte())
                        buf.put(byteIndex + 1, (((code shr 12) and 0x3f) or 0x80).toByte())
                        buf.put(byteIndex + 2, (((code shr 6) and 0x3f) or 0x80).toByte())
                        buf.put(byteIndex + 3, ((code and 0x3f) or 0x80).toByte())
                        written = 4
                    }
                    // byteIndex advances by the length just written, so the loop condition sees
                    // the updated room.
                    byteIndex += written
                }
                // The tail loop runs only when the general loop stopped exactly at l1. It then
                // uses the last 3 bytes for chars whose full encoding still fits.
                if (byteIndex == l1) {
                    // Near the end of the buffer only complete sequences are written.
                    while (true) {
                        // left is the room up to hi. A char is written here only after its whole
                        // length is known to fit.
                        val left = hi - byteIndex
                        if (left <= 0 || charIndex >= textEndIndex) {
                            break
                        }
                        val start = charIndex
                        val next = charIndex + 1
                        var code = text[charIndex].code
                        if (!Character.isHighSurrogate(code.toChar())) {
                            charIndex = next
                        } else if (next != textEndIndex && Character.isLowSurrogate(text[next])) {
                            charIndex += 2
                            code = ((code - 55232) shl 10) or (text[next].code - 56320)
                        } else {
                            charIndex = next
                            code = 63
                        }
                        // The size is worked out before any byte is written, so a sequence is
                        // never split across the end of the buffer.
                        var size = 1
                        if (1 > code || code >= 128) {
                            size = if (128 <= code && code < 2048) {
                                2
                            } else if (2048 <= code && code < 65536) {
                                3
                            } else {
                                if (65536 > code || code >= 1114112) {
                                    throwMalformedCodePoint(code)
                                }
                                4
                            }
                        }
                        // The char does not fit, so charIndex rolls back and the char counts as
                        // unconsumed. With 2 bytes left and a 3-byte char, for example, nothing is
                        // written and the caller can retry that char in the next buffer.
                        if (size > left) {
                            charIndex = start
                            break
                        }
                        val written: Int
                        if (code >= 0 && code < 128) {
                            buf.put(byteIndex, code.toByte())
                            written = 1
                        } else if (128 <= code && code < 2048) {
                            buf.put(byteIndex, (((code shr 6) and 0x1f) or 0xc0).toByte())
                            buf.put(byteIndex + 1, ((code and 0x3f) or 0x80).toByte())
                            written = 2
                        } else if (2048 <= code && code < 65536) {
                            buf.put(byteIndex, (((code shr 12) and 0xf) or 0xe0).toByte())
                            buf.put(byteIndex + 1, (((code shr 6) and 0x3f) or 0x80).toByte())
                            buf.put(byteIndex + 2, ((code and 0x3f) or 0x80).toByte())
                            written = 3
                        } else {
                            if (65536 > code || code >= 1114112) {
                                throwMalformedCodePoint(code)
                            }
                            buf.put(byteIndex, (((code shr 18) and 7) or 0xf0).toByte())
                            buf.put(byteIndex + 1, (((code shr 12) and 0x3f) or 0x80).toByte())
                            buf.put(byteIndex + 2, (((code shr 6) and 0x3f) or 0x80).toByte())
                            buf.put(byteIndex + 3, ((code and 0x3f) or 0x80).toByte())
                            written = 4
                        }
                        // Only bytes of complete sequences are added here, keeping the written
                        // count consistent with the consumed chars.
                        byteIndex += written
                    }
                }
                // Packs both counts into one Int: chars consumed in the high 16 bits, bytes
                // written in the low 16 bits. Five chars and seven bytes give (5 shl 16) or 7 =
                // 327687.
                return (((charIndex - fromIndex).toShort().toInt() and 0xffff) shl 16) or
                        ((byteIndex - offset).toShort().toInt() and 0xffff)
            }
            // Same packing, for the case where every char in range was ASCII or the byte cap was
            // reached in the fast path.
            return (((charIndex - fromIndex).toShort().toInt() and 0xffff) shl 16) or
                    ((byteIndex - offset).toShort().toInt() and 0xffff)
        }

        // Parsing is left entirely to ValueParser.parse, with nothing done before or after.
        fun parseStringValue(value: String): ParsedValue {
            return ValueParser.parse(value)
        }

        // Reads an OpenType font's table directory to find the meta table, then scans that table's
        // data maps for the emoji metadata tag. It returns a MetadataTable positioned at the
        // little-endian root of that data. An IOException is thrown when the directory lists more
        // than 100 tables or no matching table or map exists.
        fun parseEmojiMetadata(buffer: MappedByteBuffer): MetadataTable {
            // The duplicate shares the bytes but has its own position and byte order. Moving or
            // reordering it leaves the caller's buffer as it was.
            val duplicate = buffer.duplicate()

            val reader = OpenTypeReader(duplicate)

            reader.skip(4) // sfnt version
            // The table count is read as an unsigned 16-bit value, so 0xFFFF becomes 65535 rather
            // than -1.
            val entryCount: Int = (reader.buffer as ByteBuffer).short.toInt() and 0xffff

            // More than 100 directory entries is treated as unreadable input before any entry is
            // scanned.
            if (entryCount > 100) {
                throw IOException("Cannot read metadata.")
            }

            reader.skip(6) // search range, entry selector, range shift

            // -1 stands for "meta table not found"; any offset read from the file is unsigned, so
            // it can never be -1.
            var metaOffset = -1L
            // Each directory record is read as tag, checksum, offset and length, 16 bytes in
            // total, and only the tag and offset are kept.
            for (i in 0 until entryCount) {
                val tableTag = (reader.buffer as ByteBuffer).int
                reader.skip(4) // checksum
                val tableOffset = reader.readUnsignedInt()
                reader.skip(4) // length of table

                // "meta"
                if (1835365473 == tableTag) {
                    // The first record with the meta tag wins, and the rest of the directory is
                    // left unread.
                    metaOffset = tableOffset
                    break
                }
            }

            if (metaOffset != -1L) {
                // Skips forward from the current reader position to the start of the meta table.
                reader.skip((metaOffset - (reader.buffer as ByteBuffer).position()).toInt())
                // Skips the fixed fields in front of the data-map count. The count is then read as
                // an unsigned 32-bit value.
                reader.skip(12)
                val mapsCount = reader.readUnsignedInt()
                var index = 0
                // Each map record holds tag, data offset and data length. Records with other tags
                // are stepped over one by one.
                while (index < mapsCount) {
                    val tag = (reader.buffer as ByteBuffer).int
                    val dataOffset = reader.readUnsignedInt()
                    reader.readUnsignedInt() // data length

                    // "Emji" or "emji"
                    if (1164798569 != tag && 1701669481 != tag) {
                        index++
                        continue
                    }

                    // The data offset is relative to the meta table, hence the sum with
                    // metaOffset.
                    duplicate.position((dataOffset + metaOffset).toInt())
                    val table = MetadataTable()
                    // The emoji metadata is read little-endian, while the font directory above was
                    // read through the reader.
                    duplicate.order(ByteOrder.LITTLE_ENDIAN)
                    // The first int of the data is the offset to the root. At position 4000 with a
                    // stored 12, for example, bbPos becomes 4012.
                    val rootOffset = duplicate.getInt(duplicate.position())
                    val position = duplicate.position() + rootOffset
                    table.bb = duplicate
                    table.bbPos = position
                    // The vtable lies before the root by the signed int stored at the root. The
                    // table's field lookups depend on vtableStart and vtableSize.
                    val vtableStart = position - duplicate.getInt(position)
                    table.vtableStart = vtableStart
                    table.vtableSize = table.bb.getShort(vtableStart).toInt()
                    return table
                }
            }

            // Reached when there is no meta table or none of its maps carries an emoji tag.
            throw IOException("Cannot read metadata.")
        }

        // Copies exactly count bytes from src's readable region into output and then consumes them
        // from src.
        fun readBytesInto(src: ChunkBuffer, output: ByteBuffer, count: Int) {
            val buffer: ByteBuffer = src.memory
            val start = src.readPosition

            // Checked before anything changes, so on EOFException neither src nor output has
            // moved.
            if (src.writePosition - start < count) {
                throw EOFException("Not enough bytes to read a buffer content of size $count.")
            }

            // The caller's limit is saved so the temporary narrowing below can be undone.
            val oldLimit = output.limit()

            try {
                // Narrowing the limit to position + count keeps the copy from writing more than
                // count bytes. The finally restores the caller's limit even if the copy throws.
                output.limit(output.position() + count)
                NativeAdUtils.copyBuffer(buffer, output, start)
            } finally {
                output.limit(oldLimit)
            }

            // src is advanced only after a successful copy, keeping the two buffers in step.
            src.discardExact(count)
        }

        // Resolves skip-button defaults one bit at a time and returns a composable block that
        // draws IconButtonContent. Bits: 1 button size, 2 icon size equal to the button size, 8
        // background, 0x10 top-start alignment, 0x20 uniform default padding, 0x40 theme primary
        // tint, 0x80 bundled painter. The shape is always the default button shape.
        fun AdSkipIconWithDefaults(
            buttonSize: Long,
            iconSize: Long,
            backgroundColor: Long,
            alignment: AlignmentValue?,
            padding: PaddingInsets?,
            tint: Long,
            painter: PainterApi?,
            composer: ComposerApi,
            changed: Int,
            defaults: Int,
        ): ComposableBlock {
            val composerImpl = composer as GroupComposer
            // This group is closed by end(false) right before the return, keeping the composer's
            // group nesting balanced.
            composerImpl.startReplaceableGroup(-1258081918)
            var size = buttonSize
            if (defaults and 1 != 0) {
                size = ControlButtonDefaults.buttonSize
            }
            // The icon default uses the already resolved button size. With defaults 3, for
            // example, both sizes equal ControlButtonDefaults.buttonSize.
            val icon = if (defaults and 2 != 0) size else iconSize
            val shape = ControlButtonDefaults.buttonShape
            val background = if (defaults and 8 != 0) ControlButtonDefaults.backgroundColor else backgroundColor
            val align = if (defaults and 0x10 != 0) Alignments.topStart else alignment
            // Default padding applies the same value to all four sides.
            val insets = if (defaults and 0x20 != 0) {
                val value = ControlButtonDefaults.padding
                PaddingInsets(value, value, value, value)
            } else {
                padding
            }
            // The theme tint is read from the local colors only when its bit is set, so an
            // explicit tint involves no lookup.
            val color = if (defaults and 0x40 != 0) {
                (composerImpl.consume(ThemeLocals.localColors) as ColorPalette).primary()
            } else {
                tint
            }
            val iconPainter = if (defaults and 0x80 != 0) {
                NativeAdComposeUtils.painterResource(2131231214, composerImpl)
            } else {
                painter
            }
            // The block captures the resolved values and the caller's changed flags. The key fixes
            // its identity across recompositions.
            val block = ComposableLambdas.create(
                composerImpl, -1095073407,
                IconButtonContent(align, insets, iconPainter, null, changed, color, size, icon, shape, background)
            )
            composerImpl.end(false)
            return block
        }

        // Same defaulting scheme as AdSkipIconWithDefaults, plus a second painter. Bit 0x80 picks
        // the first bundled painter and 0x100 the second, and both feed ToggleIconButtonContent.
        fun AdCloseIconWithDefaults(
            buttonSize: Long,
            iconSize: Long,
            backgroundColor: Long,
            alignment: AlignmentValue?,
            padding: PaddingInsets?,
            tint: Long,
            firstPainter: PainterApi?,
            secondPainter: PainterApi?,
            composer: ComposerApi,
            changed: Int,
            defaults: Int,
        ): ComposableBlock {
            val composerImpl = composer as GroupComposer
            composerImpl.startReplaceableGroup(-1174713072)
            var size = buttonSize
            if (defaults and 1 != 0) {
                size = ControlButtonDefaults.buttonSize
            }
            // As in the skip icon, the icon-size default copies the resolved button size.
            val icon = if (defaults and 2 != 0) size else iconSize
            val shape = ControlButtonDefaults.buttonShape
            val background = if (defaults and 8 != 0) ControlButtonDefaults.backgroundColor else backgroundColor
            val align = if (defaults and 0x10 != 0) Alignments.topStart else alignment
            val insets = if (defaults and 0x20 != 0) {
                val value = ControlButtonDefaults.padding
                PaddingInsets(value, value, value, value)
            } else {
                padding
            }
            val color = if (defaults and 0x40 != 0) {
                (composerImpl.consume(ThemeLocals.localColors) as ColorPalette).primary()
            } else {
                tint
            }
            // The two painters default independently, so a caller may override one and keep the
            // bundled other.
            val first = if (defaults and 0x80 != 0) {
                NativeAdComposeUtils.painterResource(2131231216, composerImpl)
            } else {
                firstPainter
            }
            val second = if (defaults and 0x100 != 0) {
                NativeAdComposeUtils.painterResource(2131231217, composerImpl)
            } else {
                secondPainter
            }
            val block = ComposableLambdas.create(
                composerImpl, -1840636691,
                ToggleIconButtonContent(align, insets, first, second, null, color, size, icon, shape, background, changed)
            )
            composerImpl.end(false)
            return block
        }

        // Builds the ad label block: bottom-end alignment, default padding on every side and theme
        // primary color, with text taken from a string resource.
        fun AdLabelText(composer: ComposerApi): ComposableBlock {
            val composerImpl = composer as GroupComposer
            composerImpl.startReplaceableGroup(-927875671)
            val alignment = Alignments.bottomEnd
            val value = ControlButtonDefaults.padding
            val padding = PaddingInsets(value, value, value, value)
            // The color comes from the theme on every call; this function has no parameter to
            // override it.
            val color = (composerImpl.consume(ThemeLocals.localColors) as ColorPalette).primary()
            composerImpl.consume(O_2.a)
            // Resources are reached through the Context consumed from O_2.b, so the label follows
            // the composition's configuration.
            val resources = (composerImpl.consume(O_2.b) as Context).resources
            val label = resources.getString(2131951767)
            val block = ComposableLambdas.create(
                composerImpl, 1650189719, LabelContent(alignment, padding, null, label, color, null)
            )
            composerImpl.end(false)
            return block
        }

        // Bits: 1 bottom-start alignment, 2 zero padding on all sides, 4 theme primary color.
        // AdPlayerContent passes 7 to default all three.
        fun AdPaddedContainer(
            alignment: AlignmentValue?,
            padding: PaddingInsets?,
            color: Long,
            composer: ComposerApi,
            defaults: Int,
        ): ComposableBlock {
            val composerImpl = composer as GroupComposer
            composerImpl.startReplaceableGroup(-381485229)
            var align = alignment
            if (defaults and 1 != 0) {
                align = Alignments.bottomStart
            }
            var insets = padding
            if (defaults and 2 != 0) {
                // Zero padding is built as four explicit zeros, not by passing null.
                val zero = 0f
                insets = PaddingInsets(zero, zero, zero, zero)
            }
            val contentColor = if (defaults and 4 != 0) {
                (composerImpl.consume(ThemeLocals.localColors) as ColorPalette).primary()
            } else {
                color
            }
            val block = ComposableLambdas.create(
                composerImpl, -1403272127, PaddedContainerContent(align, insets, contentColor)
            )
            composerImpl.end(false)
            return block
        }

        // A null onClick returns the very same modifier object, so nothing is added to the chain.
        fun clickableIfPresent(modifier: UiModifier, onClick: (() -> Any?)?): UiModifier {
            return if (onClick != null) kotlin.jvm.internal.l_2.j(modifier, null, null, onClick, 7) else modifier
        }

        // Remembers a RenderedButton state seeded with buttonType and zero size and position. The
        // modifier passed to content reports layout through a remembered callback.
        fun AdControlButton(
            modifier: UiModifier?,
            buttonType: ButtonType,
            onButtonRendered: (Any?) -> Any?,
            content: (Any?, Any?, Any?) -> Any?,
            composer: ComposerApi,
            changed: Int,
            defaults: Int,
        ) {
            val composerImpl = composer as GroupComposer
            // The restart group opened here is closed by endRestartGroup at the end on both the
            // skip and the compose path.
            composerImpl.startRestartGroup(-1750092352)
            // A defaulted modifier is replaced by the empty modifier only later, on the compose
            // path.
            val modifierDefault = defaults and 1
            var dirty: Int
            var actualModifier: UiModifier?
            if (modifierDefault != 0) {
                // Each parameter owns a 3-bit slot in dirty: modifier 0xe, type 0x70, callback
                // 0x380, content 0x1c00. A defaulted parameter gets 6 in its slot.
                dirty = changed or 6
                actualModifier = modifier
            } else if (changed and 0xe == 0) {
                actualModifier = modifier
                // When the caller left the slot empty, changed() decides: 4 if it returns true, 2
                // otherwise.
                dirty = (if (composerImpl.changed(modifier)) 4 else 2) or changed
            } else {
                actualModifier = modifier
                dirty = changed
            }
            // The same rule for the other three slots: defaulted means 6 shifted into place,
            // otherwise 4 or 2 from changed().
            if (defaults and 2 != 0) {
                dirty = dirty or 0x30
            } else if (changed and 0x70 == 0) {
                dirty = dirty or if (composerImpl.changed(buttonType)) 32 else 16
            }
            if (defaults and 4 != 0) {
                dirty = dirty or 0x180
            } else if (changed and 0x380 == 0) {
                dirty = dirty or if (composerImpl.changed(onButtonRendered)) 256 else 128
            }
            if (defaults and 8 != 0) {
                dirty = dirty or 0xc00
            } else if (changed and 0x1c00 == 0) {
                dirty = dirty or if (composerImpl.changed(content)) 2048 else 1024
            }
            // 1170 is 2 + 16 + 128 + 1024, one "unchanged" 2 in each of the four slots. Only then,
            // and if canSkip() allows, is the body skipped.
            if (dirty and 0x16db == 1170 && composerImpl.canSkip()) {
                composerImpl.skipToGroupEnd()
            } else {
                // Substitution happens after the dirty bits are fixed, so the empty modifier never
                // counts as a change.
                if (modifierDefault != 0) {
                    actualModifier = UiModifiers.empty
                }
                composerImpl.startReplaceableGroup(-492369756)
                // Reading and writing remembered values inside this replaceable group keeps the
                // slot the same across recompositions.
                var remembered = composerImpl.rememberedValue()
                val empty = ComposerDefaults.empty
                // The empty sentinel means nothing is stored yet, so the state is created once per
                // slot and survives later passes.
                if (remembered === empty) {
                    remembered = RuntimeFunctions.mutableStateOf(
                        RenderedButton(
                            buttonType,
                            ButtonSize(0.0f, 0.0f),
                            ButtonPosition(0.0f, 0.0f)
                        ), StructuralPolicy.instance
                    )
                    composerImpl.updateRememberedValue(remembered)
                }
                composerImpl.end(false)
                val buttonState = remembered as MutableStateValue
                val renderedButton = buttonState.value as RenderedButton
                // The callback lives in its own group so it can be rebuilt without touching the
                // state group above.
                composerImpl.startReplaceableGroup(511388516)
                // Both changed() calls always run, because `or` on Booleans does not
                // short-circuit.
                val invalid = composerImpl.changed(buttonState) or composerImpl.changed(onButtonRendered)
                var callback = composerImpl.rememberedValue()
                // The callback is rebuilt when either input changed or nothing is stored yet;
                // otherwise the stored object is reused.
                if (invalid || callback === empty) {
                    callback = SwitchHandler(25, onButtonRendered, buttonState)
                    composerImpl.updateRememberedValue(callback)
                }
                composerImpl.end(false)
                val onRendered = callback as Function1<*, *>
                // (dirty shr 6) and 0x70 moves the content slot at 0x1c00 down to 0x70, the
                // position content expects for its own changed bits.
                content.invoke(
                    NativeAdUtils.onGloballyPositioned(actualModifier, SwitchHandler(26, renderedButton, onRendered)),
                    composerImpl,
                    (dirty shr 6) and 0x70
                )
            }
            // A non-null scope lets recomposition restart here. The lambda replays this call with
            // the resolved modifier and the original changed and defaults.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope = SwitchRestartLambda(
                    actualModifier, buttonType, onButtonRendered, content, changed, defaults, 6
                )
            }
        }

        // Builds TimeoutSettings by running TimeoutConfigurer(timeoutMillis, 0) on them. It stores
        // the settings under TimeoutPlugin.plugin in the config's plugin map, which MapFactory
        // creates on first use.
        fun installTimeout(config: ClientConfig, timeoutMillis: Long) {
            // The configurer fills settings in place; nothing of timeoutMillis is applied to
            // config until the put below.
            val configure = TimeoutConfigurer(timeoutMillis, 0)
            val settings = TimeoutSettings()
            configure.invoke(settings)
            val plugin = TimeoutPlugin.plugin
            // put replaces any earlier entry for the same plugin, so a second call overrides the
            // first timeout.
            @Suppress("UNCHECKED_CAST")
            (config.attributes.computeIfAbsent(PluginKeys.configurations, MapFactory.instance) as MutableMap<Any?, Any?>)
                .put(plugin, settings)
        }

        // Draws painter as an icon centered in a sized, shaped, background-filled clickable box.
        // Defaults bits: 4 empty modifier, 8 enabled, 0x10 no description, 0x20 theme tint, 0x40
        // default button size, 0x80 icon size equal to button size, 0x100 default shape, 0x200
        // default background.
        fun AdClickableIcon(
            painter: PainterApi,
            onClick: () -> Any?,
            modifier: UiModifier?,
            enabled: Boolean,
            contentDescription: String?,
            contentColor: Long,
            buttonSize: Long,
            iconSize: Long,
            shape: ShapeApi?,
            backgroundColor: Long,
            composer: ComposerApi,
            changed: Int,
            defaults: Int,
        ) {
            val composerImpl = composer as GroupComposer
            composerImpl.startRestartGroup(-2002285559)
            val emptyModifier = UiModifiers.empty
            // The default modifier is decided up front here, unlike AdControlButton, which waits
            // for the compose path.
            val actualModifier = if (defaults and 4 != 0) emptyModifier else modifier
            var isEnabled = enabled
            if (defaults and 8 != 0) {
                isEnabled = true
            }
            val description = if (defaults and 0x10 != 0) null else contentDescription
            var tint = contentColor
            var dirty: Int
            if (defaults and 0x20 != 0) {
                tint = (composerImpl.consume(ThemeLocals.localColors) as ColorPalette).primary()
                // The tint now comes from the theme, so the caller's slot bits for contentColor
                // (0x70000) are cleared instead of trusted.
                dirty = changed and 0x70000.inv()
            } else {
                dirty = changed
            }
            var size = buttonSize
            if (defaults and 0x40 != 0) {
                size = ControlButtonDefaults.buttonSize
            }
            var icon = iconSize
            if (defaults and 0x80 != 0) {
                // 0xfe3fffff clears bits 22 to 24, the iconSize slot, because the icon size now
                // copies the resolved button size.
                dirty = dirty and 0xfe3fffff.toInt()
                icon = size
            }
            val buttonShape = if (defaults and 0x100 != 0) ControlButtonDefaults.buttonShape else shape
            var background = backgroundColor
            if (defaults and 0x200 != 0) {
                background = ControlButtonDefaults.backgroundColor
            }
            // The order is fixed: size first, then shape, then background, so the background fills
            // the shaped square.
            val backgroundModifier = PublisherUtils.background(
                androidx.compose.ui.draw.a_2.a(
                    SizeModifiers.size(actualModifier, DpSizes.width(size), DpSizes.height(size)),
                    buttonShape
                ), background, ShapeValues.rectangle
            )
            // The ripple is remembered through the composer and shares the interaction source
            // created below.
            val ripple = Ripples.rememberRipple(true, 0.0f, composerImpl, 6, 6)
            composerImpl.startReplaceableGroup(-492369756)
            // The interaction source is created once per slot and reused, so press state carries
            // over between recompositions.
            var interactionSource = composerImpl.rememberedValue()
            if (interactionSource === ComposerDefaults.empty) {
                interactionSource = InteractionSource()
                composerImpl.updateRememberedValue(interactionSource)
            }
            composerImpl.end(false)
            // Click handling goes on the outermost modifier, covering the whole sized box.
            val clickableModifier = kotlin.jvm.internal.l_2.h(
                backgroundModifier, interactionSource as InteractionSource, ripple, isEnabled, description,
                RoleValue(0), onClick
            )
            val alignment = Alignments.center
            composerImpl.startReplaceableGroup(733328855)
            // The measure policy centers the single child, the icon.
            val measurePolicy = BoxPolicies.rememberMeasurePolicy(alignment, false, composerImpl)
            composerImpl.startReplaceableGroup(-1323940314)
            val density = composerImpl.consume(i0_2.e)
            val layoutDirection = composerImpl.consume(i0_2.k)
            val viewConfiguration = composerImpl.consume(i0_2.p)
            val factory = NodeSetters.nodeFactory
            val materialized = PublisherUtils.materializerOf(clickableModifier)
            // Fails when the applier is not a NodeApplier. invalidApplier runs first, and the
            // NullPointerException after it ends this path if that call returns.
            if (composerImpl.applier !is NodeApplier) {
                RuntimeFunctions.invalidApplier()
                throw NullPointerException()
            }
            // A new node is created while inserting, otherwise the existing one is reused.
            // Properties are set on every pass in either case.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            composerImpl.reusing = false
            // Measure policy, density and layout direction are set before the modifier is
            // materialized, in the order the calls appear.
            RuntimeFunctions.setNodeProperty(composerImpl, measurePolicy, NodeSetters.setMeasurePolicy)
            RuntimeFunctions.setNodeProperty(composerImpl, density, NodeSetters.setDensity)
            RuntimeFunctions.setNodeProperty(composerImpl, layoutDirection, NodeSetters.setLayoutDirection)
            materialized.invoke(
                NodeUpdaters.skippableUpdater(composerImpl, viewConfiguration, NodeSetters.setViewConfiguration, composerImpl),
                composerImpl, 0
            )
            composerImpl.startReplaceableGroup(2058660585)
            composerImpl.startReplaceableGroup(-2137368960)
            // Builds the icon's changed flags: (dirty shr 9) and 0x70 moves the description slot
            // from 0xe000 to 0x70, (dirty shr 6) and 0x1c00 moves the tint slot from 0x70000 to
            // 0x1c00, and 8 is set as a fixed bit.
            IconDrawing.icon(
                painter, description, SizeModifiers.size(emptyModifier, DpSizes.width(icon), DpSizes.height(icon)),
                tint, composerImpl, ((dirty shr 9) and 0x70) or 8 or ((dirty shr 6) and 0x1c00), 0
            )
            kotlin.reflect.jvm.internal.impl.builtins.a_2.r(composerImpl, false, false, true, false)
            composerImpl.end(false)
            // The restart scope is fetched after the node groups are closed, keeping the open and
            // close calls balanced.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                // The restart lambda captures resolved values such as isEnabled and tint, together
                // with the original changed and defaults.
                scope.updateScope = ClickableIconRestart(
                    painter, onClick, actualModifier, isEnabled, description, tint, size, icon, buttonShape,
                    background, changed, defaults
                )
            }
        }

        // Appends one user-agent header built from the non-null parts in a fixed order: SDK,
        // mediator, Android, each ending in a semicolon. With only the first and third arguments
        // set, the value holds the SDK part followed by the Android part. When all three are null,
        // an empty value is still appended.
        fun addUserAgentHeader(
            context: HeaderCollector,
            moloco: String?,
            androidSdkInt: String?,
            mediation: MediationInfo?,
        ) {
            // Parts are concatenated without separators other than each part's own trailing
            // semicolon.
            val sb = StringBuilder()
            if (moloco != null) {
                sb.append("MolocoSDK/$moloco;")
            }
            if (mediation != null) {
                sb.append("Mediator/${mediation.name};")
            }
            if (androidSdkInt != null) {
                sb.append("Android/$androidSdkInt;")
            }
            // The header is appended, not set, so calling this twice adds two values under the
            // same name.
            context.append("X-Moloco-User-Agent", sb.toString())
        }

        // Hosts the given WebView in the composition and registers a disposable effect keyed on
        // the same WebView, so the effect restarts only when a different instance is passed.
        fun AdWebView(webView: WebView, modifier: UiModifier?, composer: ComposerApi, changed: Int, defaults: Int) {
            var actualModifier = modifier
            val composerImpl = composer as GroupComposer
            composerImpl.startRestartGroup(1664315643)
            // Only defaults bit 2 is read here, and it substitutes the empty modifier.
            if (defaults and 2 != 0) {
                actualModifier = UiModifiers.empty
            }
            // changed and 0x70 forwards only the modifier slot to hostView.
            ViewHosts.hostView(WebViewLambda(webView, 2), actualModifier, null, composerImpl, changed and 0x70, 4)
            // Keying the effect on webView means the effect restarts whenever a different instance
            // is passed.
            RuntimeFunctions.disposableEffect(webView, WebViewLambda(webView, 3), composerImpl)
            // Recomposition replays the call with the resolved modifier and the original flags.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope = SwitchRestart(changed, defaults, 5, webView, actualModifier)
            }
        }

        // The cast throws ClassCastException for any other tracker implementation. The third track
        // argument is always null.
        fun trackUrl(sdkEventUrlTracker: SdkEventUrlTracker, url: String, timestamp: Long) {
            (sdkEventUrlTracker as SdkEventUrlTrackerImpl).track(url, timestamp, null)
        }

        // Fills the available space with a background-colored box. Inside it, in order, come the
        // ad-state content, the optional skip control, the replay-or-mute playback control and the
        // optional ad label. Control parameters default by bit: 2 modifier, 4 black background, 8
        // skip, 0x10 close, 0x20 mute, 0x40 replay, 0x80 label, 0x100 null overlay, 0x200 padded
        // container, 0x400 progress, 0x800 null cta.
        fun AdPlayerContent(
            adViewModel: VastAdViewModel,
            modifier: UiModifier?,
            backgroundColor: Long,
            skipButton: ((Any?, Any?, Any?, Any?, Any?, Any?) -> Any?)?,
            closeButton: ((Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any?)?,
            muteButton: ((Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any?)?,
            replayButton: ((Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any?)?,
            adLabel: ((Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any?)?,
            overlay: OverlayContent?,
            paddedContainer: ((Any?, Any?, Any?, Any?, Any?) -> Any?)?,
            progressBar: ((Any?, Any?, Any?, Any?, Any?, Any?) -> Any?)?,
            ctaButton: ((Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any?)?,
            composer: ComposerApi,
            changed: Int,
            changed1: Int,
            defaults: Int,
        ) {
            // The restart group is closed by endRestartGroup at the end on both the skip and the
            // compose path.
            val composerImpl = composer as GroupComposer
            composerImpl.startRestartGroup(-887157914)
            // dirty holds ten 3-bit slots, from adViewModel up to paddedContainer. The last two
            // parameters live in dirty1.
            var dirty: Int = if (defaults and 1 != 0) {
                changed or 6
            } else if (changed and 0xe == 0) {
                (if (composerImpl.changed(adViewModel)) 4 else 2) or changed
            } else {
                changed
            }
            // The modifier and background slots follow the same 6-if-defaulted, else 4-or-2 rule
            // as in AdControlButton.
            val modifierDefault = defaults and 2
            var actualModifier = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
            } else if (changed and 0x70 == 0) {
                dirty = dirty or if (composerImpl.changed(modifier)) 32 else 16
            }
            val colorDefault = defaults and 4
            if (colorDefault != 0) {
                dirty = dirty or 0x180
            } else if (changed and 0x380 == 0) {
                dirty = dirty or if (composerImpl.changedLong(backgroundColor)) 256 else 128
            }
            var background = backgroundColor
            var skip = skipButton
            // The value may be replaced below, so it is copied into a var before the defaults are
            // resolved.
            if (changed and 0x1c00 == 0) {
                // A lambda whose default bit is set is recorded as unchanged (slot 2) without
                // calling changed(), since the value passed is replaced anyway.
                dirty = dirty or if (defaults and 8 == 0 && composerImpl.changed(skipButton)) 2048 else 1024
            }
            if (changed and 0xe000 == 0) {
                dirty = dirty or if (defaults and 0x10 == 0 && composerImpl.changed(closeButton)) 16384 else 8192
            }
            if (changed and 0x70000 == 0) {
                dirty = dirty or if (defaults and 0x20 == 0 && composerImpl.changed(muteButton)) 131072 else 65536
            }
            if (changed and 0x380000 == 0) {
                dirty = dirty or if (defaults and 0x40 == 0 && composerImpl.changed(replayButton)) 1048576 else 524288
            }
            if (changed and 0x1c00000 == 0) {
                dirty = dirty or if (defaults and 0x80 == 0 && composerImpl.changed(adLabel)) 8388608 else 4194304
            }
            // The overlay default is null rather than a built block, so its slot is marked 6 like
            // the modifier.
            val overlayDefault = defaults and 0x100
            if (overlayDefault != 0) {
                dirty = dirty or 0x6000000
            } else if (changed and 0xe000000 == 0) {
                dirty = dirty or if (composerImpl.changed(overlay)) 67108864 else 33554432
            }
            var padded = paddedContainer
            if (changed and 0x70000000 == 0) {
                dirty = dirty or if (defaults and 0x200 == 0 && composerImpl.changed(paddedContainer)) 536870912 else 268435456
            }
            var progress = progressBar
            // dirty1 uses its own low slots: 0xe for the progress bar and 0x70 for the cta button.
            var dirty1 = if (changed1 and 0xe == 0) {
                changed1 or if (defaults and 0x400 == 0 && composerImpl.changed(progressBar)) 4 else 2
            } else {
                changed1
            }
            // A defaulted cta becomes null, so nothing is built for it.
            val ctaDefault = defaults and 0x800
            var cta = ctaButton
            dirty1 = if (ctaDefault != 0) {
                dirty1 or 0x30
            } else if (changed1 and 0x70 == 0) {
                dirty1 or if (composerImpl.changed(ctaButton)) 32 else 16
            } else {
                dirty1
            }
            val replay: ((Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any?)?
            val label: ((Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any?)?
            val overlayContent: OverlayContent?
            val close: ((Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any?)?
            val mute: ((Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any?)?
            if (dirty and 0x5b6db6db == 306783378 && dirty1 and 0x5b == 18 && composerImpl.canSkip()) {
                // Reached when dirty masked with 0x5b6db6db equals 306783378, the sum of 2 shl
                // (3k+1) for k from 0 to 9, meaning all ten slots are unchanged. dirty1 must
                // likewise mask to 18 (2 + 16), and canSkip() must allow it.
                composerImpl.skipToGroupEnd()
                replay = replayButton
                label = adLabel
                overlayContent = overlay
                close = closeButton
                mute = muteButton
            } else {
                // Default values are computed between startDefaults and endDefaults, so the
                // composer can keep them apart from the body.
                composerImpl.startDefaults()
                // changed bit 1 set while defaults are still valid means the defaults from the
                // last pass are reused. The passed values are kept, and only the slot bits of
                // defaulted lambdas are cleared.
                if (changed and 1 != 0 && !composerImpl.defaultsInvalid()) {
                    composerImpl.skipToGroupEnd()
                    // Clearing a slot means "decide again", because the passed value now stands in
                    // for a default.
                    if (defaults and 8 != 0) {
                        dirty = dirty and 0x1c00.inv()
                    }
                    if (defaults and 0x10 != 0) {
                        dirty = dirty and 0xe000.inv()
                    }
                    if (defaults and 0x20 != 0) {
                        dirty = dirty and 0x70000.inv()
                    }
                    if (defaults and 0x40 != 0) {
                        dirty = dirty and 0x380000.inv()
                    }
                    if (defaults and 0x80 != 0) {
                        dirty = dirty and 0xfe3fffff.toInt()
                    }
                    if (defaults and 0x200 != 0) {
                        dirty = dirty and 0x8fffffff.toInt()
                    }
                    if (defaults and 0x400 != 0) {
                        dirty1 = dirty1 and 0xe.inv()
                    }
                    close = closeButton
                    mute = muteButton
                    overlayContent = overlay
                    replay = replayButton
                    label = adLabel
                    cta = ctaButton
                } else {
                    // The fresh defaults path: every defaulted parameter is built again from
                    // scratch.
                    if (modifierDefault != 0) {
                        actualModifier = UiModifiers.empty
                    }
                    // ColorValues.black is used only when bit 4 is set; an explicit color passes
                    // through unchanged.
                    background = if (colorDefault != 0) ColorValues.black else background
                    if (defaults and 8 != 0) {
                        // 511 sets nine bits, so every parameter of AdSkipIconWithDefaults takes
                        // its default. The slot is cleared because the value is newly built.
                        skip = AdSkipIconWithDefaults(0L, 0L, 0L, null, null, 0L, null, composerImpl, 0, 511)
                        dirty = dirty and 0x1c00.inv()
                    }
                    if (defaults and 0x10 != 0) {
                        // 1023 sets all ten default bits of AdCloseIconWithDefaults, including
                        // both bundled painters.
                        close = AdCloseIconWithDefaults(0L, 0L, 0L, null, null, 0L, null, null, composerImpl, 0, 1023)
                        dirty = dirty and 0xe000.inv()
                    } else {
                        close = closeButton
                    }
                    if (defaults and 0x20 != 0) {
                        // 255 defaults the eight parameters of the mute toggle. The replay button
                        // below gets the same mask.
                        mute = ControlFactories.playbackToggle(null, null, 0L, 0L, 0L, null, composerImpl, 0, 255)
                        dirty = dirty and 0x70000.inv()
                    } else {
                        mute = muteButton
                    }
                    if (defaults and 0x40 != 0) {
                        replay = ReplayButtons.create(null, null, 0L, 0L, 0L, null, composerImpl, 0, 255)
                        dirty = dirty and 0x380000.inv()
                    } else {
                        replay = replayButton
                    }
                    if (defaults and 0x80 != 0) {
                        // AdLabelText takes no defaults mask; it always uses bottom-end alignment
                        // and theme color.
                        label = AdLabelText(composerImpl)
                        dirty = dirty and 0xfe3fffff.toInt()
                    } else {
                        label = adLabel
                    }
                    // A defaulted overlay is null, and no block is built for it.
                    overlayContent = if (overlayDefault != 0) null else overlay
                    if (defaults and 0x200 != 0) {
                        // 7 defaults all three AdPaddedContainer options: bottom-start alignment,
                        // zero padding and theme color.
                        padded = AdPaddedContainer(null, null, 0L, composerImpl, 7)
                        // 0x8fffffff clears bits 28 to 30, the paddedContainer slot.
                        dirty = dirty and 0x8fffffff.toInt()
                    } else {
                        padded = paddedContainer
                    }
                    if (defaults and 0x400 != 0) {
                        // 3 defaults both optional parameters of the progress indicator.
                        progress = ControlFactories.progressIndicator(null, null, composerImpl, 3)
                        dirty1 = dirty1 and 0xe.inv()
                    } else {
                        progress = progressBar
                    }
                    // A defaulted cta is null, so the content below gets no cta block.
                    cta = if (ctaDefault != 0) null else ctaButton
                }
                // endDefaults closes the bracket opened by startDefaults on both branches above.
                composerImpl.endDefaults()
                // fillMaxSize comes first, then the background, so the color covers the whole
                // area.
                val boxModifier = PublisherUtils.background(
                    SizeModifiers.fillMaxSize(actualModifier), background, ShapeValues.rectangle
                )
                composerImpl.startReplaceableGroup(733328855)
                // Top-start alignment applies to children that do not align themselves.
                val measurePolicy = BoxPolicies.rememberMeasurePolicy(Alignments.topStart, false, composerImpl)
                composerImpl.startReplaceableGroup(-1323940314)
                val density = composerImpl.consume(i0_2.e)
                val layoutDirection = composerImpl.consume(i0_2.k)
                val viewConfiguration = composerImpl.consume(i0_2.p)
                val factory = NodeSetters.nodeFactory
                val materialized = PublisherUtils.materializerOf(boxModifier)
                if (composerImpl.applier !is NodeApplier) {
                    RuntimeFunctions.invalidApplier()
                    throw NullPointerException()
                }
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                composerImpl.reusing = false
                RuntimeFunctions.setNodeProperty(composerImpl, measurePolicy, NodeSetters.setMeasurePolicy)
                RuntimeFunctions.setNodeProperty(composerImpl, density, NodeSetters.setDensity)
                RuntimeFunctions.setNodeProperty(composerImpl, layoutDirection, NodeSetters.setLayoutDirection)
                materialized.invoke(
                    NodeUpdaters.skippableUpdater(composerImpl, viewConfiguration, NodeSetters.setViewConfiguration, composerImpl),
                    composerImpl, 0
                )
                // These two groups are closed by the a_2.r call near the end, followed by
                // end(false).
                composerImpl.startReplaceableGroup(2058660585)
                composerImpl.startReplaceableGroup(-2137368960)
                // The same scope instance is handed to every child block in this box.
                val boxScope = BoxScopeImpl.instance
                // The cast requires VastAdViewModelImpl. Any other view model type throws
                // ClassCastException before anything is drawn.
                val viewModel = adViewModel as VastAdViewModelImpl
                // Collecting adState as state makes this box recompose whenever the view model
                // emits a new ad state.
                val adState = RuntimeFunctions.collectAsState(viewModel.adState, composerImpl)
                // Both dirty words go into VastAdStateContent, so its children can skip on their
                // own flags.
                kotlin.jvm.internal.l_2.a(
                    adState.value as AdState, null, null,
                    ComposableLambdas.create(
                        composerImpl, -1848242340,
                        VastAdStateContent(overlayContent, close, padded, progress, cta, adViewModel, dirty, dirty1)
                    ),
                    composerImpl, 3072, 6
                )
                // The skip control has its own replaceable group, so adding or removing it does
                // not shift the groups after it.
                composerImpl.startReplaceableGroup(230522061)
                if (skip != null) {
                    // Visibility is collected separately from skipVisible, so the skip control can
                    // hide while the ad state stays the same.
                    val visible = RuntimeFunctions.collectAsState(viewModel.skipVisible, composerImpl).value as Boolean
                    skip.invoke(
                        boxScope, visible, ViewModelAction(adViewModel, 10),
                        ViewModelCallback(adViewModel, 14), composerImpl, 6
                    )
                }
                composerImpl.end(false)
                // Builds the flags for PlaybackStateContent. The adViewModel slot moves from 0xe
                // to 0x70, 6 marks the box scope, the replay slot moves from 0x380000 to 0x1c00
                // and the mute slot from 0x70000 to 0xe000. The adState slot stays 0, so its
                // change is checked there.
                PlaybackStateContent(
                    boxScope, adViewModel, adState.value as AdState, replay, mute, composerImpl,
                    ((dirty shl 3) and 0x70) or 6 or ((dirty shr 9) and 0x1c00) or ((dirty shr 3) and 0xe000)
                )
                // The label is drawn last, so it sits above the other children in the box.
                if (label != null) {
                    val visible = RuntimeFunctions.collectAsState(viewModel.labelVisible, composerImpl).value as Boolean
                    val onClick = ViewModelAction(adViewModel, 11)
                    val onRendered = ViewModelCallback(adViewModel, 15)
                    // The label receives the adState stream itself rather than a collected value,
                    // and reads it on its own.
                    label.invoke(boxScope, visible, viewModel.adState, onClick, onRendered, composerImpl, 518)
                }
                kotlin.reflect.jvm.internal.impl.builtins.a_2.r(composerImpl, false, false, true, false)
                composerImpl.end(false)
            }
            // The restart lambda captures the resolved blocks, so a restart reuses built defaults,
            // together with the original changed, changed1 and defaults.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope = VastAdContentRestart(
                    adViewModel, actualModifier, background, skip, close, mute, replay, label, overlayContent,
                    padded, progress, cta, changed, changed1, defaults
                )
            }
        }

        // Chooses between two content lambdas with adState.showsAlternate(): true picks
        // alternateContent, false picks primaryContent, and a null adState picks neither. The
        // chosen lambda is invoked inside a group keyed by the state type.
        fun PlaybackStateContent(
            scope: BoxScopeApi,
            adViewModel: VastAdViewModel,
            adState: AdState?,
            primaryContent: ((Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any?)?,
            alternateContent: ((Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any?)?,
            composer: ComposerApi,
            changed: Int,
        ) {
            val composerImpl = composer as GroupComposer
            composerImpl.startRestartGroup(-390299913)
            // Five 3-bit slots cover scope, view model, state, primary and alternate content, all
            // filled with 4 or 2 from changed() when the caller left them empty.
            var dirty: Int = if (changed and 0xe == 0) {
                (if (composerImpl.changed(scope)) 4 else 2) or changed
            } else {
                changed
            }
            if (changed and 0x70 == 0) {
                dirty = dirty or if (composerImpl.changed(adViewModel)) 32 else 16
            }
            if (changed and 0x380 == 0) {
                dirty = dirty or if (composerImpl.changed(adState)) 256 else 128
            }
            if (changed and 0x1c00 == 0) {
                dirty = dirty or if (composerImpl.changed(primaryContent)) 2048 else 1024
            }
            val dirtyAll = if (0xe000 and changed == 0) {
                dirty or if (composerImpl.changed(alternateContent)) 16384 else 8192
            } else {
                dirty
            }
            // 9362 is 2 + 16 + 128 + 1024 + 8192, one "unchanged" 2 per slot under the mask
            // 0xb6db.
            if (0xb6db and dirtyAll == 9362 && composerImpl.canSkip()) {
                composerImpl.skipToGroupEnd()
            } else {
                // A null adState makes flag null, so nothing is selected or drawn.
                val flag: Boolean? = adState?.showsAlternate()
                // With flag true, for example, alternateContent is wrapped even when it is null,
                // and then nothing is drawn.
                val selected = if (flag == true) {
                    alternateContent
                } else if (flag == false) {
                    primaryContent
                } else {
                    if (flag != null) {
                        throw androidx.fragment.app.z_2(6)
                    }
                    null
                }
                if (selected != null) {
                    // The block takes dirtyAll, so the selected content can skip based on these
                    // flags.
                    val block = ComposableLambdas.create(
                        composerImpl, -510033609, SwitchContentLambda(dirtyAll, 5, scope, adViewModel, selected)
                    )
                    // Linear, companion and end-card states each get a distinct group key.
                    // Switching between them replaces the content rather than updating it in
                    // place.
                    if (adState is LinearAdState) {
                        composerImpl.startReplaceableGroup(-292268204)
                        block.invoke(composerImpl, 6)
                        composerImpl.end(false)
                    } else if (adState is CompanionAdState) {
                        composerImpl.startReplaceableGroup(-292268148)
                        block.invoke(composerImpl, 6)
                        composerImpl.end(false)
                    } else if (adState is EndCardAdState) {
                        composerImpl.startReplaceableGroup(-292268089)
                        block.invoke(composerImpl, 6)
                        composerImpl.end(false)
                    } else {
                        // Any other state type opens and closes an empty group, so the group
                        // structure stays the same.
                        composerImpl.startReplaceableGroup(-292268054)
                        composerImpl.end(false)
                    }
                }
            }
            // A restart replays with the original changed flags and the same five arguments.
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope = ScopedRestart(
                    scope, adViewModel, adState, primaryContent, alternateContent, changed, 2
                )
            }
        }

        // Collects renderState and derives three values. secondsLeft comes only from
        // CountdownState, else 0; finished means FinishedState; visible means anything but
        // HiddenState. These go to content with the scope and both callbacks. A HiddenState, for
        // example, gives 0, false, false.
        fun CountdownButtonContent(
            scope: BoxScopeApi,
            renderState: StateStream,
            onClick: () -> Any?,
            onRendered: (Any?) -> Any?,
            content: (Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any?,
            composer: ComposerApi,
            changed: Int,
        ) {
            val composerImpl = composer as GroupComposer
            composerImpl.startRestartGroup(-1845259840)
            // Collecting inside this restart group makes every emitted render state recompose this
            // function.
            val state = NativeAdComposeUtils.collectState(renderState, composerImpl)
            val value = state.value as RenderState?
            val countdown = if (value is CountdownState) value else null
            // A non-countdown state shows 0 seconds, so content never receives a stale countdown.
            val secondsLeft: Int = countdown?.secondsLeft ?: 0
            // A FinishedState is also visible, since only HiddenState hides the button.
            val finished = state.value is FinishedState
            val visible = state.value !is HiddenState
            // Shifting by 6 moves the onClick slot (0x380) to 0xe000, onRendered (0x1c00) to
            // 0x70000 and content (0xe000) to 0x380000. These match content's fifth to seventh
            // parameters, while the scope slot stays at 0xe.
            val shifted = changed shl 6
            // The masks keep only the moved slots. The derived values get no flags, so content
            // checks them itself.
            content.invoke(
                scope, secondsLeft, finished, visible, onClick, onRendered, composerImpl,
                (changed and 0xe) or (0xe000 and shifted) or (0x70000 and shifted) or (shifted and 0x380000)
            )
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope = ScopedRestart(scope, renderState, onClick, onRendered, content, changed, 1)
            }
        }

        // Binary search over the whole list using NativeAdUtils.compareValues. It returns the
        // index of a match, or -(insertion point + 1) when the element is absent. For [1, 3, 5]
        // and 4: mid 1 holds 3, so low becomes 2; mid 2 holds 5, so high becomes 1; the result is
        // -3.
        fun binarySearch(list: ArrayList<*>, element: Comparable<*>?): Int {
            var high = list.size
            val size = list.size
            var low = 0
            // Both range checks compare the list size with itself, so neither throws for any list.
            if (high < 0) {
                throw IllegalArgumentException(
                    kotlin.reflect.jvm.internal.impl.builtins.a_2.f(
                        "fromIndex (", 0, ") is greater than toIndex (", high, ")."
                    )
                )
            }
            if (high > size) {
                throw IndexOutOfBoundsException(
                    kotlin.reflect.jvm.internal.impl.builtins.a_2.f(
                        "toIndex (", high, ") is greater than size (", size, ")."
                    )
                )
            }
            // high becomes the last valid index, making the search range inclusive on both ends.
            high--
            while (low <= high) {
                // ushr keeps the midpoint correct even if low + high overflows Int into the sign
                // bit.
                val mid = (low + high) ushr 1
                // The list must be sorted by the same ordering compareValues applies. With
                // duplicates, any matching index may be returned.
                val comparison = NativeAdUtils.compareValues(list[mid] as Comparable<*>?, element)
                if (comparison < 0) {
                    low = mid + 1
                    continue
                }
                if (comparison <= 0) {
                    return mid
                }
                high = mid - 1
            }
            // low is the insertion point here, and the -(low + 1) form keeps a miss at index 0
            // distinct from a hit.
            return -(low + 1)
        }

        // Marks builder read-only and returns the same instance.
        fun buildReadOnly(builder: MutableListBuilder): MutableListBuilder {
            // A builder with a non-null backing is rejected with IllegalStateException before
            // anything changes.
            if (builder.backing != null) {
                throw IllegalStateException()
            }
            // checkIsMutable runs before the flag is set, so a builder that fails that check stays
            // unmarked.
            builder.checkIsMutable()
            builder.isReadOnly = true
            return builder
        }

        // Returns null for a null handler. Otherwise it creates a dynamic proxy that implements
        // only type, defined in this class's loader and cast to type.
        fun createProxy(type: Class<*>, handler: InvocationHandler?): Any? {
            if (handler == null) {
                return null
            }
            // Proxy.newProxyInstance requires type to be an interface visible from that loader,
            // and throws IllegalArgumentException otherwise.
            return type.cast(Proxy.newProxyInstance(AdRenderUtils::class.java.classLoader, arrayOf(type), handler))
        }

        // Returns a BitmapDrawable's own bitmap when the configs match and either allowInexactSize
        // is set or computeScale gives exactly 1.0. In every other case it draws the drawable into
        // a new bitmap scaled by computeScale.
        fun convertToBitmap(
            drawable: Drawable,
            config: Bitmap.Config?,
            size: ImageSizeValue,
            scale: Int,
            allowInexactSize: Boolean,
        ): Bitmap {
            // Only BitmapDrawable can be reused. Every other drawable always goes through the
            // drawing path below.
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                // A null or hardware config is replaced by ARGB_8888, which a plain Canvas can
                // draw into.
                val safeConfig = if (config != null && !NativeAdComposeUtils.isHardwareConfig(config)) {
                    config
                } else {
                    Bitmap.Config.ARGB_8888
                }
                // A config mismatch falls through to the drawing path, which produces a bitmap in
                // the requested config.
                if (bitmap.config == safeConfig) {
                    // With inexact size allowed, the source bitmap is returned whatever its
                    // dimensions.
                    if (allowInexactSize) {
                        return bitmap
                    }
                    val width = bitmap.width
                    val height = bitmap.height
                    val original = ImageSize.original
                    // ImageSize.original uses the bitmap's own dimensions as the target; any other
                    // size is converted to pixels with scale.
                    if (AdRendererUtils.computeScale(
                            width, height,
                            if (size == original) bitmap.width else BitmapHelpers.toPx(size.width, scale),
                            if (size == original) bitmap.height else BitmapHelpers.toPx(size.height, scale),
                            scale
                        ) == 1.0
                    ) {
                        return bitmap
                    }
                }
            }
            // Bounds are changed below, so the drawable is mutated first.
            val mutated = drawable.mutate()
            val bitmapDrawable = mutated as? BitmapDrawable
            // A BitmapDrawable supplies its bitmap's size; any other drawable supplies its
            // intrinsic size.
            var width = bitmapDrawable?.bitmap?.width ?: mutated.intrinsicWidth
            // A size of 0 or less (no intrinsic size) falls back to 512 pixels, on each side
            // separately.
            if (width <= 0) {
                width = 512
            }
            var height = bitmapDrawable?.bitmap?.height ?: mutated.intrinsicHeight
            if (height <= 0) {
                height = 512
            }
            val original = ImageSize.original
            // The multiplier maps source to target dimensions. For a 1000 by 500 source and a 0.5
            // result, the bitmap below is 500 by 250.
            val multiplier = AdRendererUtils.computeScale(
                width, height,
                if (size == original) width else BitmapHelpers.toPx(size.width, scale),
                if (size == original) height else BitmapHelpers.toPx(size.height, scale),
                scale
            )
            // Rounding is applied to each dimension separately.
            val scaledWidth = PublisherUtils.roundToInt(width * multiplier)
            val scaledHeight = PublisherUtils.roundToInt(multiplier * height)
            // The output config follows the same hardware or null to ARGB_8888 rule as the reuse
            // check.
            val result = Bitmap.createBitmap(
                scaledWidth, scaledHeight,
                if (config == null || NativeAdComposeUtils.isHardwareConfig(config)) Bitmap.Config.ARGB_8888 else config
            )
            // The old bounds are saved so they can be put back after drawing.
            val bounds = mutated.bounds
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom
            // Setting the bounds to the target rectangle makes draw fill the whole new bitmap.
            mutated.setBounds(0, 0, scaledWidth, scaledHeight)
            mutated.draw(Canvas(result))
            // Putting the old bounds back leaves the drawable laid out as before for anyone still
            // using it.
            mutated.setBounds(left, top, right, bottom)
            return result
        }

        // Returns the byte count from NativeAdUtils.copyTo. channel.b(null) is called only after
        // copyTo returns normally, so an exception skips it.
        suspend fun copyAndClose(source: r_2, channel: io.ktor.utils.io.n_2, limit: Long): Long {
            // limit caps how much copyTo is asked to move.
            val copied = NativeAdUtils.copyTo(source, channel, limit)
            // Runs after the copy count is known, and its result is not used.
            channel.b(null)
            return copied
        }

        // Checks the limit and the channel first, returns 0 when readChannel.n() is already true,
        // and otherwise passes FileChannelWriter to readChannel.p repeatedly. Each round feeds
        // copied.b, which is returned once it reaches limit or n() turns true.
        suspend fun copyToFileChannel(source: io.ktor.utils.io.n_2, channel: FileChannel, limit: Long): Long {
            // A negative limit fails before any channel is touched.
            require(limit >= 0L) { "Limit shouldn't be negative: $limit" }
            // The check goes through Any because FileChannel is not declared a SelectableChannel.
            // Only a subclass that also is one can be rejected here.
            if ((channel as Any) is SelectableChannel && !(channel as SelectableChannel).isBlocking) {
                throw IllegalArgumentException("Non-blocking channels are not supported")
            }
            // The cast throws ClassCastException when source is not io.ktor.utils.io.m_2.
            val readChannel = source as io.ktor.utils.io.m_2
            // An early true from n() returns 0 without creating the writer.
            if (readChannel.n()) {
                return 0L
            }
            // copied.b is shared with FileChannelWriter and drives the loop condition.
            val copied = kotlin.jvm.internal.G_2()
            val writeBlock = FileChannelWriter(limit, copied, channel)
            // With limit 0 the loop body never runs and 0 is returned.
            while (copied.b < limit) {
                readChannel.p(0, writeBlock)
                if (readChannel.n()) {
                    break
                }
            }
            // The returned value is whatever copied.b holds when the loop exits.
            return copied.b
        }
    }
}
