package com.moloco.sdk.internal.publisher.nativead.ui.templates;

import app.ads.render3.m_2;

public final class TemplateSlot {
    public final float size;
    public final Xf.a_2 content;

    /**
     * Both fields are set once here and never change afterwards.
     */
    public TemplateSlot(float f, m_2 composableContent) {
        this.size = f;
        this.content = composableContent;
    }
}
