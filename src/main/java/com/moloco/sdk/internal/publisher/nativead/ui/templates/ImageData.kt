/*
 * Holds an image URI and an optional click handler.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

class ImageData(
    uri: String,
    onClick: (() -> Unit)?
) {
    val uri: String = uri

    val onClick: (() -> Unit)? = onClick
}
