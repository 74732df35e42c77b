/*
 * Wraps outgoing HTTP content so that its body is read through a channel that reports progress to
 * a listener. The delegate's body becomes a single read channel once, in init. Content length,
 * type, headers and status are forwarded from the delegate on each access. readFrom wraps the
 * stored channel with observable, passing the delegate's content length and the listener. The
 * file-level suppression lets the code reach the observable helper, which is otherwise not
 * visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.call

import io.ktor.client.utils.observable
import io.ktor.http.content.OutgoingContent.NoContent as EmptyCall
import io.ktor.http.content.OutgoingContent.ReadChannelContent as HttpCallBase
import io.ktor.http.content.OutgoingContent as HttpCallSource
import io.ktor.http.content.OutgoingContent.ByteArrayContent as ReplyCall
import io.ktor.http.content.OutgoingContent.WriteChannelContent
import io.ktor.http.Headers
import io.ktor.http.ContentType as MediaType
import io.ktor.http.HttpStatusCode as ProtocolVersion
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.writer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

public class ObservedContent(
    private val delegate: HttpCallSource,
    callContext: Job,
    private val listener: suspend (Long, Long) -> Unit
) : HttpCallBase() {
    /**
     * Held as a CoroutineContext for the observable wrapper, and the same Job is also the context
     * for the writer started in init.
     */
    private val callContext: CoroutineContext = callContext
    private val content: ByteReadChannel

    init {
        // Content is captured once at construction; a written body is piped through a writer, and
        // any other source kind throws NoWhenBranchMatchedException.
        this.content = when (val it = delegate) {
            is ReplyCall -> ByteReadChannel(it.bytes())
            is EmptyCall -> ByteReadChannel.Empty
            is HttpCallBase -> it.readFrom()
            is WriteChannelContent -> GlobalScope.writer(callContext, autoFlush = true) { it.writeTo(channel) }.channel
            else -> throw NoWhenBranchMatchedException()
        }
    }

    public override val contentLength: Long? get() {
        return delegate.contentLength
    }

    public override val contentType: MediaType? get() {
        return delegate.contentType
    }

    public override val headers: Headers get() {
        return delegate.headers
    }

    public override val status: ProtocolVersion? get() {
        return delegate.status
    }

    /**
     * Each call wraps the one channel built in init, and the length is read from the delegate at
     * call time, so it can be null.
     */
    public override fun readFrom(): ByteReadChannel {
        val length = delegate.contentLength
        return content.observable(callContext, length, listener)
    }
}
