package app.network.call

import app.ads.render.AdRenderUtils
import app.helpers.AdUtils
import httpcall.EmptyCall
import httpcall.HttpCallBase
import httpcall.HttpCallSource
import httpcall.ReplyCall
import httptypes.MediaType
import httptypes.ProtocolVersion
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

public class ObservedContent(
    private val delegate: HttpCallSource,
    callContext: Job,
    private val listener: suspend (Long, Long) -> Unit
) : HttpCallBase() {
    private val callContext: CoroutineContext = callContext
    private val content: ByteReadChannel

    init {
        // Content is captured once at construction; any other source kind throws
        // NoWhenBranchMatchedException.
        this.content = when (val it = delegate) {
            is ReplyCall -> AdUtils.wrapBytes(it.bytes)
            is EmptyCall -> ByteReadChannel.Empty
            is HttpCallBase -> it.getContent()
            else -> throw NoWhenBranchMatchedException()
        }
    }

    public override fun getContentLength(): Long? {
        return delegate.getContentLength()
    }

    public override fun getContentType(): MediaType? {
        return delegate.getContentType()
    }

    public override fun getVersion(): ProtocolVersion {
        return delegate.getVersion()
    }

    public override fun getContent(): ByteReadChannel {
        // The delegate's length is null when unknown; it goes with the listener to the reader,
        // which reports progress as bytes are read.
        val length = delegate.getContentLength()
        return AdRenderUtils.launchChannelReader(content, callContext, length, listener)
    }
}
