/*
 * Runs one of many unrelated zero-argument behaviours on `target`, chosen by the integer `kind`
 * fixed at construction. `invoke` handles the value-producing kinds: building a dependency graph,
 * a Bitmap decode pipeline, an SQLite helper, files, scopes and input objects. Kinds 19 and 27 go
 * through `createFile`. Every other kind falls through to `runAction`, which performs side effects
 * such as focus invalidation, snapshot notification delivery, composition-local invalidation and
 * timer completion, and `invoke` then returns Unit. Each branch casts `target` without checking
 * its type, so the caller must pair every `kind` with a `target` of the matching type, or a
 * ClassCastException is thrown.
 */
@file:OptIn(androidx.compose.ui.text.android.InternalPlatformTextApi::class)

package app.tasks

import di.AnalyticsTracker
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.SystemClock
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import composeview.AndroidComposeView
import androidx.lifecycle.e0_2
import androidx.lifecycle.ViewModelStoreOwner as s0_2
import di.BillingService
import di.BillingServices
import di.cache.CacheRepository
import di.cache.DiskCache
import di.cache.MemoryCache
import collection.ItemVector
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import common.Marker
import di.CoreComponent
import datastore.FileDataStore
import decode.BitmapDecoder
import decode.DecodePaints
import coil.decode.DecodeResult
import decode.ExceptionCatchingSource
import decode.ExifData
import decode.ExifInputStream
import decode.ExifMimeTypes
import coil.decode.ResourceMetadata
import di.DeviceInfo
import di.ServiceLocator
import enums.Ordinals
import app.analytics6.EventCacheStore as AppClosedEventStore
import android.media.ExifInterface as ExifReader
import di.ExperimentStore
import di.Experiments
import focus.FocusInvalidator
import focus.FocusStatus
import focus.FocusTarget
import di.AppDependencies
import holders.Holder
import imageloader.ImageLoaderImpl
import input.AdapterWithRefCount
import input.ImeService
import input.InputConnectionHost
import interop.EmbeddedViewHolder
import java.io.File
import java.text.BreakIterator
import java.util.logging.Level
import kotlin.jvm.internal.Lambda
import locals.LocalKey
import locals.LocalsManager
import logging.Logs
import modifier.ModifierNode
import nodes.CompatNode
import nodes.Coordinator
import nodes.NodeTree
import nodes.TreeNode
import paragraph.TextParagraph
import pixels.PixelSizes
import di.ConsentManager
import di.RemoteConfig
import scope.ScopeHolder
import scope.ScopeProvider
import app.session2.SessionTracker
import di.SettingsStore
import coil.size.Size as ImageSize
import snapshot.ScopeMap
import snapshot.StateObserver
import sqlite.LazyOpenHelper
import sqlite.OpenHelper
import swap.SwapTimer
import textlayout.CharSequenceIterator
import androidx.compose.ui.text.android.LayoutHelper
import androidx.compose.ui.text.android.TextLayout
import timer.CountdownTimer
import ui.ActionTrigger
import ui.ToggleHolder
import ui.VisibilityHolder
import okio.buffer

/**
 * Zero-argument action; [kind] selects which of the bundled behaviours runs on [target].
 */
class BackgroundAction(
    val target: Any,
    val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * For kind 19, asks the FileDataStore for its file and registers the file's absolute path in
     * the shared `activeFiles` set before returning it. A second store on the same path then fails
     * with IllegalStateException. Any other kind, which `invoke` only sends for 27, returns the
     * path cache/events/app_closed.json instead.
     */
    fun createFile(): File {
        when (kind) {
            19 -> {
                val p = target as FileDataStore
                val file = p.produceFile()
                val absolutePath = file.absolutePath
                // Holding the shared lock makes the contains check and the add one atomic step, so
                // two stores opened at the same moment on different threads cannot both find the
                // path free.
                synchronized(FileDataStore.activeFilesLock) {
                    if (FileDataStore.activeFiles.contains(absolutePath)) {
                        val m = "There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                        throw IllegalStateException(m)
                    } else {
                        FileDataStore.activeFiles.add(absolutePath)
                    }
                }

                return file
            }

            else -> {
                // Every kind other than 19 lands here, so this branch treats `target` as the
                // app-closed event store.
                val p = target as AppClosedEventStore
                val cacheDir = p.context.cacheDir
                val fileEvent = File(cacheDir, "events")
                // Only the events directory is created here. The JSON file itself is not created;
                // only its path is returned for the caller to read or write.
                if (fileEvent.exists().not()) {
                    fileEvent.mkdirs()
                }
                val file = File(fileEvent.path, "app_closed.json")
                return file
            }
        }
    }

    /**
     * Each numbered branch returns a value built from `target` cast to the type that kind expects.
     * Kinds not listed here (for example 0–5, 8–12, 18 and 28) are handed to `runAction`, and Unit
     * is returned for them.
     */
    override fun invoke(): Any? {
        when (kind) {
            26 -> {
                // Kind 26 assembles AppDependencies. It builds a new DeviceInfo, ConsentManager,
                // Marker and disk/memory cache pair, and takes every other service from a
                // provider. The argument order must match the AppDependencies constructor.
                val serviceLocator = target as ServiceLocator
                val deviceInfo = DeviceInfo(serviceLocator.application)
                val application = serviceLocator.application
                val settingsStore = SettingsStore.factory.create(application)
                val coreProvider = CoreComponent.provider
                val keyValueStore = (coreProvider.get() as CoreComponent).keyValueStore()
                val consentManager = ConsentManager(application, keyValueStore)
                val apiClient = (coreProvider.get() as CoreComponent).apiClient()
                // `keyValueStore()` is called separately for the consent manager and for the
                // shared store. Whether both calls return one instance is up to CoreComponent.
                val sharedKeyValueStore = (coreProvider.get() as CoreComponent).keyValueStore()
                val remoteConfig = RemoteConfig.provider.get() as RemoteConfig
                val analyticsTracker = AnalyticsTracker.provider.get() as AnalyticsTracker
                val marker = Marker()
                val experimentStore = Experiments.provider.get() as ExperimentStore
                val billingService = BillingServices.provider.get() as BillingService
                // The disk cache is given the same DeviceInfo instance that is later passed to
                // AppDependencies.
                val diskCache = DiskCache(deviceInfo)
                val memoryCache = MemoryCache()
                val cacheRepository = CacheRepository(diskCache, memoryCache)
                val sessionTracker = SessionTracker.provider.get() as SessionTracker
                val eventLogger = (coreProvider.get() as CoreComponent).eventLogger
                return AppDependencies(
                    application,
                    deviceInfo,
                    settingsStore,
                    consentManager,
                    apiClient,
                    sharedKeyValueStore,
                    remoteConfig,
                    analyticsTracker,
                    marker,
                    experimentStore,
                    billingService,
                    cacheRepository,
                    sessionTracker,
                    eventLogger
                )
            }

            25 -> {
                // Kind 25 returns a new ImageView owned by the activity, with its drawable loaded
                // through a helper from the activity and a resource ID.
                val activity = target as ApsInterstitialActivity
                return ImageView(activity).apply {
                    setImageDrawable(com.moloco.sdk.internal.publisher.v_2.k0(activity, 2131231392))
                }
            }

            24 -> {
                // Kind 24 decodes an image in stages. A bounds-only pass reads size and type, then
                // EXIF orientation is read if wanted, then the decode options are configured, then
                // the pixels are decoded, and finally the bitmap is flipped or rotated if needed.
                // A single Options object carries state through every stage.
                val decoder = target as BitmapDecoder
                val optionsBounds = BitmapFactory.Options()
                val imageSource = decoder.imageSource
                // Read errors from the underlying source are held in `sourceDecoder.exception` and
                // rethrown after each pass that reads the stream. They are not lost inside
                // BitmapFactory.
                val sourceDecoder = ExceptionCatchingSource(imageSource.source())
                val bufferedSource = sourceDecoder.buffer()
                optionsBounds.inJustDecodeBounds = true
                // `peek()` reads ahead without consuming the buffered source, so the same bytes
                // remain for the EXIF pass and the final decode. With inJustDecodeBounds,
                // BitmapFactory fills outWidth, outHeight, outMimeType and outConfig without
                // allocating pixels.
                BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, optionsBounds)
                sourceDecoder.exception?.let { throw it }

                // Cleared so the same Options object decodes real pixels in the last pass.
                optionsBounds.inJustDecodeBounds = false
                val mimeType = optionsBounds.outMimeType
                // The ordinal of the EXIF policy decides the read. Ordinal 0 never reads EXIF, 1
                // reads it only for MIME types in the supported set (a null MIME type is skipped),
                // and 2 always reads it.
                val shouldReadExif =
                    when (Ordinals.of(decoder.exifPolicy)) {
                        0 -> false
                        1 -> mimeType != null && ExifMimeTypes.supported.contains(mimeType)
                        2 -> true
                        else -> throw NoWhenBranchMatchedException()
                    }

                val exifMetadata: ExifData
                if (shouldReadExif) {
                    val exifInterface = ExifReader(ExifInputStream(bufferedSource.peek().inputStream()))
                    val orientation = exifInterface.getAttributeInt(ExifReader.TAG_ORIENTATION, ExifReader.ORIENTATION_NORMAL)
                    // Standard EXIF orientations: 2, 4, 5 and 7 are mirrored, 3 and 4 rotate 180°,
                    // 5 and 8 rotate 270°, and 6 and 7 rotate 90°. For example, orientation 7
                    // yields flipped = true and degrees = 90.
                    val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val degrees = when (exifInterface.getAttributeInt(ExifReader.TAG_ORIENTATION, ExifReader.ORIENTATION_NORMAL)) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    exifMetadata = ExifData(flipped, degrees)
                } else {
                    exifMetadata = ExifData.NONE
                }
                sourceDecoder.exception?.let { throw it }

                optionsBounds.inMutable = false

                val sdkInt = Build.VERSION.SDK_INT
                val req = decoder.options
                // inPreferredColorSpace exists only from API 26 (O), so the requested colour space
                // is applied only there and only when it is set.
                if (sdkInt >= Build.VERSION_CODES.O) {
                    val colorSpace = req.colorSpace
                    if (colorSpace != null) optionsBounds.inPreferredColorSpace = colorSpace
                }
                optionsBounds.inPremultiplied = req.premultipliedAlpha

                val rotationDegrees = exifMetadata.rotationDegrees
                val isFlipped = exifMetadata.isFlipped
                var bitmapConfig = req.config
                // A flipped or rotated image is later redrawn through a Canvas, so ARGB_8888 is
                // forced when no config was requested or when the helper check accepts the
                // requested one.
                if ((isFlipped || rotationDegrees > 0) && (bitmapConfig == null ||
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2.z0(bitmapConfig))
                ) {
                    bitmapConfig = Bitmap.Config.ARGB_8888
                }
                // RGB_565 is used only for JPEG, which has no alpha channel. It halves the memory
                // of ARGB_8888.
                if (req.allowRgb565 && bitmapConfig == Bitmap.Config.ARGB_8888 && optionsBounds.outMimeType == "image/jpeg") {
                    bitmapConfig = Bitmap.Config.RGB_565
                }
                // A source that the bounds pass reported as RGBA_F16 keeps that wide-gamut config
                // on API 26+, unless HARDWARE was requested.
                optionsBounds.inPreferredConfig =
                    if (sdkInt >= Build.VERSION_CODES.O && optionsBounds.outConfig == Bitmap.Config.RGBA_F16 &&
                        bitmapConfig != Bitmap.Config.HARDWARE
                    ) Bitmap.Config.RGBA_F16 else bitmapConfig

                val metadata = imageSource.metadata
                val context = req.context
                val size = req.size
                // A resource decoded at original size skips sampling. BitmapFactory instead scales
                // it from the resource's density to the screen's densityDpi.
                if (metadata is ResourceMetadata && size == ImageSize.ORIGINAL) {
                    optionsBounds.inSampleSize = 1
                    optionsBounds.inScaled = true
                    optionsBounds.inDensity = metadata.density
                    optionsBounds.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val imageWidth = optionsBounds.outWidth
                    val imageHeight = optionsBounds.outHeight
                    if (imageWidth > 0 && imageHeight > 0) {
                        // Width and height swap for images rotated by a quarter turn.
                        val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) imageWidth else imageHeight
                        val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) imageHeight else imageWidth
                        val scale = req.scale
                        val dstWidth =
                            if (size == ImageSize.ORIGINAL) srcWidth else PixelSizes.toPx(size.width, scale)
                        val dstHeight =
                            if (size == ImageSize.ORIGINAL) srcHeight else PixelSizes.toPx(size.height, scale)
                        val widthRatio = Integer.highestOneBit(srcWidth / dstWidth)
                        val heightRatio = Integer.highestOneBit(srcHeight / dstHeight)
                        // Scale ordinal 0 takes the smaller power-of-two ratio and ordinal 1 takes
                        // the larger. In the example above, that is 2 for ordinal 0 and 4 for
                        // ordinal 1.
                        var sampleSize = when (Ordinals.of(scale)) {
                            0 -> Math.min(widthRatio, heightRatio)
                            1 -> Math.max(widthRatio, heightRatio)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        if (sampleSize < 1) {
                            sampleSize = 1
                        }
                        optionsBounds.inSampleSize = sampleSize
                        // The residual scale is measured against the sampled size. With sample
                        // size 2, the example becomes 2000×1500, giving widthScale 0.5 and
                        // heightScale ≈0.667. Ordinal 0 takes the max (≈0.667, output ≈1333×1000).
                        // With sample size 4 under ordinal 1, the size is 1000×750, the scales are
                        // 1.0 and ≈1.333, and the min of 1.0 means no further scaling.
                        val sampled = sampleSize.toDouble()
                        val widthScale = dstWidth / (srcWidth / sampled)
                        val heightScale = dstHeight / (srcHeight / sampled)
                        var scaleFactor = when (Ordinals.of(scale)) {
                            0 -> Math.max(widthScale, heightScale)
                            1 -> Math.min(widthScale, heightScale)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // When an inexact size is allowed, upscaling is capped at 1.0, so the
                        // image is never enlarged beyond its sampled size.
                        if (req.allowInexactSize && scaleFactor > 1.0) {
                            scaleFactor = 1.0
                        }
                        optionsBounds.inScaled = scaleFactor != 1.0
                        if (optionsBounds.inScaled) {
                            // BitmapFactory scales by inTargetDensity / inDensity. The larger side
                            // of that pair is pinned to Int.MAX_VALUE and the other is derived
                            // through scaleFactor, which keeps both within Int range. For example,
                            // scaleFactor 0.5 gives a target of about half of Int.MAX_VALUE.
                            if (scaleFactor > 1.0) {
                                optionsBounds.inDensity =
                                    com.moloco.sdk.internal.publisher.v_2.y0(Int.MAX_VALUE / scaleFactor)
                                optionsBounds.inTargetDensity = Int.MAX_VALUE
                            } else {
                                optionsBounds.inDensity = Int.MAX_VALUE
                                optionsBounds.inTargetDensity =
                                    com.moloco.sdk.internal.publisher.v_2.y0(Int.MAX_VALUE * scaleFactor)
                            }
                        }
                    } else {
                        // If the bounds pass could not read a positive width and height, the image
                        // is decoded with no sampling or scaling.
                        optionsBounds.inSampleSize = 1
                        optionsBounds.inScaled = false
                    }
                }

                // This pass consumes the stream, unlike the earlier peeks. `use` closes the
                // buffered source afterwards, even if decoding throws.
                var bitmap = bufferedSource.use {
                    BitmapFactory.decodeStream(it.inputStream(), null, optionsBounds)
                }
                sourceDecoder.exception?.let { throw it }
                // A recorded read error takes priority. Without one, a null result means the bytes
                // are not an image format BitmapFactory can decode.
                if (bitmap == null) error(
                    message = "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                )
                // Setting the bitmap to the screen density lets the BitmapDrawable below draw it
                // at its pixel size without rescaling.
                bitmap.density = context.resources.displayMetrics.densityDpi

                // The mirror and then the rotation are applied about the centre, and the result is
                // translated so its bounds start at the origin. Example: rotating a 400×300 bitmap
                // by 90° about (200,150) maps its rect to left 50, top −50, so it is translated by
                // (−50, 50) into a 300×400 output.
                if (isFlipped || rotationDegrees > 0) {
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(rect)
                    if (rect.left != 0.0f || rect.top != 0.0f) {
                        matrix.postTranslate(-rect.left, -rect.top)
                    }
                    val outBitmap = if (rotationDegrees == 90 || rotationDegrees == 270) {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(outBitmap).drawBitmap(bitmap, matrix, DecodePaints.paint)
                    // The decoded source is recycled once it has been drawn, so only the
                    // transformed copy remains reachable through `bitmap`.
                    bitmap.recycle()
                    bitmap = outBitmap
                }

                val drawable = BitmapDrawable(context.resources, bitmap)
                // The result is reported as sampled when the image was either downsampled or
                // density-scaled.
                val isSampled = optionsBounds.inSampleSize > 1 || optionsBounds.inScaled
                return DecodeResult(drawable, isSampled)
            }

            // Kind 23 reads the lazy component, which initialises it on first access.
            23 -> return (target as ImageLoaderImpl).lazyComponent.value

            22 -> {
                (target as LazyOpenHelper).apply {
                    val databaseName = name
                    val lastPathSegment = if (databaseName != null && useNoBackupDirectory) {
                        val lpn = File(context.noBackupFilesDir, databaseName).absolutePath
                        OpenHelper(context, lpn, Holder(null, 28), callback, allowDataLossOnRecovery)
                    } else {
                        OpenHelper(context, databaseName, Holder(null, 28), callback, allowDataLossOnRecovery)
                    }
                    lastPathSegment.setWriteAheadLoggingEnabled(writeAheadLoggingEnabled)
                    return lastPathSegment
                }
            }

            27 -> return createFile()

            6 -> {
                return (target as ScopeHolder).scope
            }

            7 -> {
                return (target as ScopeProvider).scope()
            }

            13 -> {
                // Kind 13 returns a new Marker, after setting up a word BreakIterator over the
                // paragraph's layout text in the text paint's locale.
                val paragraph = target as TextParagraph
                val textLocale = paragraph.intrinsics.textPaint.textLocale
                val text = paragraph.layout.text
                val result = Marker()
                val inputEnd = text.length
                if (text.length < 0) {
                    throw IllegalArgumentException("input start index is outside the CharSequence")
                }
                if (inputEnd < 0 || inputEnd > text.length) {
                    throw IllegalArgumentException("input end index is outside the CharSequence")
                }
                val wordInstance = BreakIterator.getWordInstance(textLocale)
                Math.max(0, -50)
                Math.min(text.length, inputEnd + 50)
                wordInstance.setText(CharSequenceIterator(inputEnd, text))
                return result
            }

            14 -> {
                // Kind 14 wraps the layout of the TextLayout in a new LayoutHelper.
                return LayoutHelper((target as TextLayout).layout)
            }

            15 -> {
                // Kind 15 looks up the InputMethodManager through the view's context.
                // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                val s = (target as ImeService).view.context.getSystemService("input_method")
                return s as InputMethodManager
            }

            16 -> {
                // Kind 16 decrements the reference count. It returns true when the count reaches
                // exactly zero and throws when it drops below zero. For example, a count of 1
                // becomes 0 and returns true, while a count of 0 becomes −1 and throws.
                val adapterWithRefCount = target as AdapterWithRefCount
                adapterWithRefCount.refCountState.value = adapterWithRefCount.refCount() - 1
                if (adapterWithRefCount.refCount() < 0) {
                    throw IllegalStateException(
                        "AdapterWithRefCount.decrementRefCount called too many times (refCount=" +
                            adapterWithRefCount.refCount() + ")"
                    )
                }
                return adapterWithRefCount.refCount() == 0
            }

            17 -> {
                // Kind 17 returns a BaseInputConnection on the host view, with fullEditor set to
                // false.
                return BaseInputConnection((target as InputConnectionHost).view, false)
            }

            19 -> return createFile()

            20 -> {
                return e0_2.e(target as s0_2)
            }

            21 -> {
                return (target as androidx.appcompat.view.menu.d_2).d()
            }

            else -> {
                // Side-effect kinds produce no value, so Unit is returned for them.
                runAction()
                return Unit
            }
        }
    }

    /**
     * Runs the side-effecting kinds. The final else branch handles every kind not listed and
     * treats `target` as a SwapTimer.
     */
    fun runAction() {
        when (kind) {
            0 -> {
                // Kind 0 negates the boolean held in the toggle's state.
                target as ToggleHolder
                val current = target.isOn.value as Boolean
                target.isOn.value = !current
            }

            // Kind 1 delivers pending change notifications. Under the `scopeMaps` lock, the
            // `sendingNotifications` flag makes any nested call skip delivery. The finally block
            // resets that flag even if `onChanged` throws. The outer loop repeats for as long as
            // `drainChanges` reports that more changes were drained.
            1 -> do {
                target as StateObserver
                synchronized(target.scopeMaps) {
                    if (!target.sendingNotifications) {
                        target.sendingNotifications = true
                        try {
                            val scopeMaps = target.scopeMaps
                            val count = scopeMaps.size
                            if (count > 0) {
                                val content = scopeMaps.content
                                var index = 0
                                // The do-while only runs after `count > 0` has been checked. Each
                                // scope map's invalidated entries are passed to `onChanged` in
                                // order, then the list is cleared so none is delivered twice.
                                do {
                                    val scopeMap = content[index] as ScopeMap
                                    val invalidated = scopeMap.invalidated
                                    val invalidatedCount = invalidated.size
                                    for (k in 0 until invalidatedCount) {
                                        val changed = invalidated.get(k)
                                        scopeMap.onChanged(changed)
                                    }
                                    invalidated.clear()
                                } while (++index < count)
                            }
                        } finally {
                            target.sendingNotifications = false
                        }
                    }
                }
            } while (StateObserver.drainChanges(target as StateObserver))

            2 -> {
                // Kind 2 works in three phases. First, each queued properties node is expanded
                // into the nearest focus targets below it, which join `targetNodes`. Second, each
                // event node receives a focus state computed from the targets beneath it. Third,
                // the targets are re-evaluated and notified. All three queues must be empty at the
                // end.
                val invalidator = target as FocusInvalidator
                for (focusProperties in invalidator.propertiesNodes) {
                    val node = (focusProperties as ModifierNode).node
                    check(node.isAttached)
                    // An ItemVector with room for 16 entries is used as a stack: the last entry is
                    // removed first, which gives a depth-first walk.
                    val branches = ItemVector()
                    branches.content = arrayOfNulls<ModifierNode>(16)
                    branches.size = 0
                    val child = node.child
                    if (child == null) {
                        NodeTree.addChildren(branches, node)
                    } else {
                        branches.add(child)
                    }
                    // A subtree whose aggregate kind set lacks the focus-target bit is expanded
                    // further. Otherwise the walk follows the child chain down to the first node
                    // carrying the bit and stops there, so targets nested under another target are
                    // not collected.
                    while (branches.isNotEmpty()) {
                        var current: ModifierNode? = branches.removeAt(branches.size - 1) as ModifierNode
                        // 0x400 is the kind bit of focus target nodes.
                        if ((current!!.aggregateChildKindSet and 0x400) == 0) {
                            NodeTree.addChildren(branches, current)
                            continue
                        }
                        while (current != null) {
                            if ((current.kindSet and 0x400) != 0) {
                                if (current is FocusTarget) {
                                    invalidator.targetNodes.add(current)
                                }
                                break
                            }
                            current = current.child
                        }
                    }
                }
                invalidator.propertiesNodes.clear()

                val set = LinkedHashSet<FocusTarget>()
                for (targetNode in invalidator.eventNodes) {
                    val node = (targetNode as ModifierNode).node
                    val attached = node.isAttached
                    var focusState = FocusStatus.Inactive
                    // A detached event node is told it is Inactive immediately and is skipped.
                    if (!attached) {
                        targetNode.onFocusEvent(focusState)
                        continue
                    }
                    check(attached)
                    val branches = ItemVector()
                    branches.content = arrayOfNulls<ModifierNode>(16)
                    branches.size = 0
                    val child = node.child
                    if (child == null) {
                        NodeTree.addChildren(branches, node)
                    } else {
                        branches.add(child)
                    }

                    var hasExistedFocus = false
                    var focusTarget: FocusTarget? = null
                    // If any target below was queued in phase one, the event is not sent here. The
                    // target is added to `set` instead, so phase three notifies it even if its own
                    // state ends up unchanged.
                    var hasFocus = true
                    while (branches.isNotEmpty()) {
                        var current: ModifierNode? = branches.removeAt(branches.size - 1) as ModifierNode
                        if ((current!!.aggregateChildKindSet and 0x400) == 0) {
                            NodeTree.addChildren(branches, current)
                            continue
                        }
                        while (current != null) {
                            if ((current.kindSet and 0x400) != 0) {
                                if (current is FocusTarget) {
                                    if (focusTarget != null) {
                                        hasExistedFocus = true
                                    }
                                    if (invalidator.targetNodes.contains(current)) {
                                        set.add(current)
                                        hasFocus = false
                                    }
                                    focusTarget = current
                                }
                                break
                            }
                            current = current.child
                        }
                    }

                    if (hasFocus) {
                        // With more than one target below, the state comes from a helper given the
                        // event node. With exactly one, that target's non-null state is used. With
                        // none, the state stays Inactive.
                        if (hasExistedFocus) {
                            focusState = androidx.compose.ui.focus.a_2.p(targetNode)
                        } else if (focusTarget != null) {
                            val targetState = focusTarget.focusState
                            if (targetState != null) {
                                focusState = targetState
                            }
                        }
                        targetNode.onFocusEvent(focusState)
                    }
                }

                invalidator.eventNodes.clear()
                // Only attached targets are re-evaluated. A notification follows when invalidation
                // changed the state or when an event node deferred to that target.
                for (element in invalidator.targetNodes) {
                    if (element.isAttached) {
                        val originalState = element.focusState
                        element.invalidateFocus()
                        if (originalState != element.focusState || set.contains(element)) {
                            androidx.compose.ui.focus.a_2.x(element)
                        }
                    }
                }

                invalidator.targetNodes.clear()
                set.clear()
                // These checks fail if processing queued new work into any of the three
                // collections.
                check(invalidator.propertiesNodes.isEmpty())
                check(invalidator.eventNodes.isEmpty())
                check(invalidator.targetNodes.isEmpty())
            }

            3 -> (target as FocusTarget).updateFocusProperties()

            4 -> {
                // Kind 4 sets `triggered` before running the action, so the action already sees
                // the flag as set.
                target as ActionTrigger
                target.triggered = true
                target.action.invoke()
            }

            5 -> {
                (target as VisibilityHolder).visible.value = true
            }

            8 -> {
                // Kind 8 clears the invalidated flag, then walks the inserted and removed lists.
                // Each node list is read in step with its key list, entry by entry. Consumers go
                // into a set so each is updated only once, even when several entries reach it. The
                // updates run only after all four lists are cleared.
                val manager = target as LocalsManager
                manager.invalidated = false
                val set = HashSet<CompatNode>()
                val insertedNodes = manager.insertedNodes
                val insertedCount = insertedNodes.size
                val insertedKeys = manager.insertedKeys
                if (insertedCount > 0) {
                    val content = insertedNodes.content
                    var index = 0
                    do {
                        // For an inserted entry, the search for consumers starts at the head of
                        // the layout node's modifier chain; detached heads are skipped.
                        val layoutNode = content[index] as TreeNode
                        val key = insertedKeys.content[index] as LocalKey
                        val head = layoutNode.chain.head as ModifierNode
                        if (head.isAttached) {
                            LocalsManager.invalidateConsumers(head, key, set)
                        }
                    } while (++index < insertedCount)
                }
                insertedNodes.clear()
                insertedKeys.clear()
                val removedNodes = manager.removedNodes
                val removedCount = removedNodes.size
                val removedKeys = manager.removedKeys
                if (removedCount > 0) {
                    val content = removedNodes.content
                    var index = 0
                    do {
                        // For a removed entry, the search starts at the removed node itself, and
                        // only if that node is still attached.
                        val node: ModifierNode = content[index] as CompatNode
                        val key = removedKeys.content[index] as LocalKey
                        if (node.isAttached) {
                            LocalsManager.invalidateConsumers(node, key, set)
                        }
                    } while (++index < removedCount)
                }
                removedNodes.clear()
                removedKeys.clear()
                for (node in set) {
                    node.updateConsumer()
                }
            }

            9 -> {
                // Kind 9 flags the measure state, and the lookahead state when there is one, as
                // needing an update.
                val layoutState = (target as TreeNode).layoutState
                layoutState.measureState.needsUpdate = true
                val lookahead = layoutState.lookahead
                if (lookahead != null) {
                    lookahead.needsUpdate = true
                }
            }

            10 -> {
                target as Coordinator
                // Kind 10 invalidates the layer of the wrapped coordinator, if there is one.
                target.wrapped?.invalidateLayer()
            }

            11 -> {
                target as AndroidComposeView
                // Kind 11 acts only when the view holds a motion event whose masked action is 7 or
                // 9 (ACTION_HOVER_MOVE or ACTION_HOVER_ENTER). In that case it records the current
                // uptime and posts a runnable held by the view.
                val motionEvent = target.g0_3
                if (motionEvent != null) {
                    when (motionEvent.actionMasked) {
                        7, 9 -> {
                            target.h0 = SystemClock.uptimeMillis()
                            target.post(target.k0_3)
                        }
                    }
                }
            }

            18 -> {
                target as EmbeddedViewHolder
                // Kind 18 runs the update block with its reads observed, but only when one is set,
                // so a later commit to those reads calls `onCommitAffectingUpdate`.
                if (target.hasUpdateBlock) {
                    target.snapshotObserver.observeReads(target, target.onCommitAffectingUpdate, target.update)
                }
            }

            28 -> {
                // Kind 28 logs at CONFIG level when logging is enabled and clears `job` before
                // `onFinish` runs. `onFinish` is called only when the consent manager reports
                // consent as granted.
                val appLogger = Logs.logger
                with(target as CountdownTimer) {
                    if (appLogger.enabled) appLogger.delegate.log(Level.CONFIG, "$name Timer finish")
                    job = null
                    if ((consentSource as ConsentManager).isGranted()) onFinish()
                }
            }

            else -> {
                // The fallback ends a swap timer the same way as kind 28: it logs, clears the job,
                // then calls `onFinish`, but without a consent check.
                val appLogger = Logs.logger
                if (appLogger.enabled) {
                    appLogger.delegate.log(Level.CONFIG, "[Swap] Timer finish")
                }
                val swapTimer = target as SwapTimer
                swapTimer.job = null
                swapTimer.onFinish.invoke()
            }
        }
    }
}
