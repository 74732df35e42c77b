package com.moloco.sdk.internal.ortb;

import Mf.n_2;

import com.moloco.sdk.internal.RequirementsSource;
import com.moloco.sdk.internal.publisher.nativead.NativeAdUtils;

public abstract class OrtbDefaults {
    /**
     * Lazy, so the requirements are built on first access, not at class load.
     */
    public static final n_2 requirements = NativeAdUtils.lazyOf(RequirementsSource.ortb);
}
