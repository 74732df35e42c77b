package cache

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import coil.decode.DecodeResult

/** Decodes the loader's source into a bitmap in the request's config, at its full size. */
internal fun ResultLoader.fetchInternal(): DecodeResult {
    val options = BitmapFactory.Options().apply { inPreferredConfig = dispatcher.config }
    val bitmap = BitmapFactory.decodeStream(cache.source().inputStream(), null, options)
        ?: throw IllegalStateException("BitmapFactory returned a null bitmap.")
    return DecodeResult(BitmapDrawable(dispatcher.context.resources, bitmap), false)
}
