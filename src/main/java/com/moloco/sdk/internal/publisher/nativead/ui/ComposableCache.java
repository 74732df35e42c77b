package com.moloco.sdk.internal.publisher.nativead.ui;

import hg.F_2;

import J.c_2;

public abstract class ComposableCache {
    /**
     * Held statically so every composition reuses one lambda instead of allocating a new one.
     */
    public static final c_2 ratingStarLambda = F_2.O(1019496058,
            NativeAdTemplateMedia2.ratingStarLambda, false);
}
