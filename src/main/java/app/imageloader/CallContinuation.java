/*
 * Bridges an asynchronous OkHttp call to a suspended coroutine. The Callback methods resume the
 * continuation with the response or the IOException, and invoking it as a Function1 cancels the
 * call.
 */
package app.imageloader;

import kotlin.ResultKt;
import kotlin.Unit;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuation;

public final class CallContinuation implements Callback, Function1
{
    public final Call call;
    public final CancellableContinuation continuation;

    public CallContinuation(Call call, CancellableContinuation continuation)
    {
        this.call = call;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object throwable)
    {
        try
        {
            // Exceptions from cancel are swallowed so that invoke never throws.
            call.cancel();
        }
        catch (Throwable ignored)
        {
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void onFailure(Call call, IOException e)
    {
        // A failure on a cancelled call is dropped, so only failures not caused by cancellation
        // resume the continuation.
        if (!call.isCanceled())
            continuation.resumeWith(ResultKt.createFailure(e));
    }

    @Override
    public final void onResponse(Call call, Response response)
    {
        continuation.resumeWith(response);
    }
}
