/*
 * Holds call-to-action button text and an optional click handler.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

class CtaData(
    text: String,
    onClick: (() -> Unit)?
) {
    val text: String = text

    val onClick: (() -> Unit)? = onClick
}
