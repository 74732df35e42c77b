/*
 * Supplies asset requirements for native ad ORTB requests in two forms. Four static kotlin Lazy
 * values come from NativeAdUtils.lazyOf with the title, body, image and cta entries of
 * RequirementsSource. Five builder methods each construct a Data or Image asset from fixed
 * positional constructor arguments. The builders keep no state, so every call returns a new
 * object.
 */
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.Lazy;

import com.moloco.sdk.internal.RequirementsSource;
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements;

public abstract class NativeAdRequirements {
    public static final Lazy titleAsset = NativeAdUtils.lazyOf(RequirementsSource.title);
    public static final Lazy bodyAsset = NativeAdUtils.lazyOf(RequirementsSource.body);
    public static final Lazy imageAsset = NativeAdUtils.lazyOf(RequirementsSource.image);
    public static final Lazy ctaAsset = NativeAdUtils.lazyOf(RequirementsSource.cta);

    public static NativeAdOrtbRequestRequirements.Requirements.Asset.Data buildTitleAsset() {
        return new NativeAdOrtbRequestRequirements.Requirements.Asset.Data(8, true, 12, 100);
    }

    public static NativeAdOrtbRequestRequirements.Requirements.Asset.Data buildBodyAsset() {
        return new NativeAdOrtbRequestRequirements.Requirements.Asset.Data(6, false, 2, 150);
    }

    public static NativeAdOrtbRequestRequirements.Requirements.Asset.Image buildImageAsset() {
        return new NativeAdOrtbRequestRequirements.Requirements.Asset.Image(0, true, 1);
    }

    public static NativeAdOrtbRequestRequirements.Requirements.Asset.Data buildSponsoredAsset() {
        return new NativeAdOrtbRequestRequirements.Requirements.Asset.Data(7, false, 3, 5);
    }

    public static NativeAdOrtbRequestRequirements.Requirements.Asset.Data buildCtaAsset() {
        return new NativeAdOrtbRequestRequirements.Requirements.Asset.Data(5, false, 1, 25);
    }
}
