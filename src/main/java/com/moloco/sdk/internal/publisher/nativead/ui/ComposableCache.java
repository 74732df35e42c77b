/*
 * Holds one composable lambda instance wrapping NativeAdTemplateMedia2.ratingStarLambda, created
 * at class load with key 1019496058 and tracked set to false.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.runtime.internal.ComposableLambda;

public abstract class ComposableCache {
    public static final ComposableLambda ratingStarLambda = ComposableLambdaKt.composableLambdaInstance(1019496058,
            false, NativeAdTemplateMedia2.ratingStarLambda);
}
