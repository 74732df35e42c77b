/*
 * Immutable pair of a float size and a Function0 content callback, both fixed at construction.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates;

import kotlin.jvm.functions.Function0;

public final class TemplateSlot {
    public final float size;
    public final Function0 content;

    public TemplateSlot(float f, Function0 composableContent) {
        this.size = f;
        this.content = composableContent;
    }
}
