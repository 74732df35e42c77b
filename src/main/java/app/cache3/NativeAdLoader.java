package app.cache3;

import java.io.File;

import kotlin.coroutines.Continuation;

import app.cache4.CacheDirProvider;
import app.campaign.cache2.CacheRequest;

public final class NativeAdLoader implements AdLoader2 {
    public final CacheDirProvider repository;

    public NativeAdLoader(CacheDirProvider cacheDirProvider) {
        this.repository = cacheDirProvider;
    }

    @Override
    public final Object load(String identifier, CacheRequest request, Continuation<? super File> continuation) {
            // Resolves the campaign directory, or the request's part directory inside it; the
            // resolver does its file work on the IO dispatcher.
            return new CacheEntryFileResolver(request, this, identifier).resolve(continuation);
    }
}
