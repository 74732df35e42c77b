/*
 * Exposes the kotlinx coroutines IO dispatcher as a single shared static constant.
 */
package com.moloco.sdk.internal.bidtoken;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public abstract class BidTokenDefaults {
    public static final CoroutineDispatcher config = Dispatchers.getIO();
}
