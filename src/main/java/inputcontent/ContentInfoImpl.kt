package inputcontent

import android.content.ClipDescription
import android.net.Uri

/** What a keyboard-committed content item gives: its URIs, description and platform object. */
interface ContentInfoImpl {
    fun getPrimaryUri(): Uri?

    fun getExtraUri(): Uri?

    fun getDescription(): ClipDescription?

    /** The platform's own content info object, or null where there is none. */
    fun getCachedData(): Any?

    /** Asks for read access to the content URI. */
    fun prepare()
}
