/*
 * Holds one static kotlin Lazy that NativeAdUtils.lazyOf creates from the ortb entry of
 * RequirementsSource.
 */
package com.moloco.sdk.internal.ortb;

import kotlin.Lazy;

import com.moloco.sdk.internal.RequirementsSource;
import com.moloco.sdk.internal.publisher.nativead.NativeAdUtils;

public abstract class OrtbDefaults {
    public static final Lazy requirements = NativeAdUtils.lazyOf(RequirementsSource.ortb);
}
