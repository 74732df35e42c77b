/*
 * Holds a piece of ad text and an optional click handler.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

class TextData(
    text: String,
    onClick: (() -> Unit)?
) {
    val text: String = text

    val onClick: (() -> Unit)? = onClick
}
