/*
 * Holds a single static coroutine scope, created once at class initialization, whose coroutines
 * dispatch on the kotlinx main dispatcher.
 */
package com.moloco.sdk.internal.adcap;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public abstract class AdCapDefaults {
    public static final CoroutineScope scope;

    static {
        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
    }
}
