/*
 * A singleton function object that returns a new SpanLinkMovement on each call, used to build the
 * shared lazy instance.
 */
package ui.link

object LinkMovementFactory : () -> SpanLinkMovement {

    override fun invoke(): SpanLinkMovement = SpanLinkMovement()
}
