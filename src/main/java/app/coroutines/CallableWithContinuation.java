/*
 * Runs a Callable inside a coroutine and hands its outcome to a separate CancellableContinuation
 * instead of returning it. The lambda's own completion only learns that the body finished, while
 * whoever waits on the stored continuation gets either the value or the thrown failure.
 */
package app.coroutines;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CancellableContinuation;

import java.util.concurrent.Callable;

public final class CallableWithContinuation  extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Callable callable;
    public final CancellableContinuation continuation;

    public CallableWithContinuation(Callable callable, CancellableContinuation continuation,
                                    Continuation completion) {
        super(2, completion);
        this.callable = callable;
        this.continuation = continuation;
    }

    /**
     * Ignores the value argument and copies the callable and the target continuation into a fresh
     * instance bound to the new completion.
     */
    @Override
    public final Continuation create(Object value,
                            Continuation continuation) {
        CallableWithContinuation callableWithContinuation = new CallableWithContinuation(
                callable, this.continuation,
                continuation);
        return callableWithContinuation;
    }

    /**
     * Both arguments are cast unchecked. p1 must be a CoroutineScope and p2 a Continuation,
     * otherwise a ClassCastException is thrown.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((CallableWithContinuation) create((CoroutineScope) p1,
                (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object resumedValue) {
        /**
         * resumes the continuation with the callable's result or with its failure
         */
        Continuation target = continuation;
        // This check sits outside the try, so a failed resume value is thrown to the caller and
        // never reaches the target continuation.
        ResultKt.throwOnFailure(resumedValue);
        try {
            // A success is passed as the plain value, which is how a Kotlin Result success is
            // represented. A failure is wrapped by createFailure in the catch below.
            target.resumeWith(callable.call());
        } catch (Throwable th) {
            target.resumeWith(ResultKt.createFailure(th));
        }
        // Always returns Unit.INSTANCE. The callable's result travels only through resumeWith.
        return Unit.INSTANCE;
    }
}
