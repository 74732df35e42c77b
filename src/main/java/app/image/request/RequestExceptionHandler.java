/*
 * A coroutine exception handler registered under CoroutineExceptionHandler.Key. handleException
 * only calls getClass on the loader, which throws if the loader is null; otherwise the exception
 * is dropped without being reported.
 */
package app.image.request;

import coil.ImageLoader;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class RequestExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final ImageLoader loader;

    public RequestExceptionHandler(ImageLoader loader) {
        super(CoroutineExceptionHandler.Key);
        this.loader = loader;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        loader.getClass();
    }
}
