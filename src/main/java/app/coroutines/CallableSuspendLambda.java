package app.coroutines;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import java.util.concurrent.Callable;

/**
 * Suspend lambda that runs a callable and returns its value. Checked exceptions from the callable
 * pass through unwrapped.
 */
public final class CallableSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    //use passed-in callable when invoking
    public final Callable callable;

    public CallableSuspendLambda(Callable callable, Continuation completion) {
        super(2, completion);
        this.callable = callable;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The incoming value is ignored. Only the callable and the new completion are kept.
        CallableSuspendLambda callableSuspendLambda = new CallableSuspendLambda(
                callable, continuation);
        return callableSuspendLambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be an CoroutineScope and p2 an Continuation, otherwise the casts throw ClassCastException.
        return ((CallableSuspendLambda) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object resumedValue) {
        /**
         * immediately calls the provided callable and returns the result
         */
        try {
            // This call is inside the try, so anything it throws also goes through rethrow.
            ResultKt.throwOnFailure(resumedValue);
            return callable.call();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions of the callable unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown as is. This method never
        // returns.
        throw (T) thrown;
    }
}
