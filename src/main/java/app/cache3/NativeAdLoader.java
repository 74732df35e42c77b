package app.cache3;

import coroutines.Continuation;

import app.cache4.CacheDirProvider;
import app.campaign.cache2.CacheRequest;

import coroutines.core.Dispatchers;

public final class NativeAdLoader implements AdLoader2 {
    public final CacheDirProvider repository;

    public NativeAdLoader(CacheDirProvider cacheDirProvider) {
        this.repository = cacheDirProvider;
    }

    public final Object load(String identifier, CacheRequest request, Continuation continuation) {
            // Passes the caller's continuation, Dispatchers.IO and a new resolver to h1, and
            // returns its result unchanged.
            Object withContext = com.moloco.sdk.internal.publisher.nativead.i_2.h1(continuation, Dispatchers.IO, new CacheEntryFileResolver(request, this, identifier, null));

            return withContext;
    }
}
