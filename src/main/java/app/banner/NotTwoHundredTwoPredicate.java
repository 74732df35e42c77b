/*
 * Suspend predicate over an int code that yields true for every value except 202; for example 101
 * gives true and 202 gives false.
 */
package app.banner;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public final class NotTwoHundredTwoPredicate extends SuspendLambda implements Function2<Object, Object, Object> {
    public int I$0;

    public NotTwoHundredTwoPredicate(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies always use arity 2, whatever arity the original instance was built with.
        NotTwoHundredTwoPredicate notTwoHundredTwoPredicate = new NotTwoHundredTwoPredicate(2, continuation);
        notTwoHundredTwoPredicate.I$0 = ((Number) obj).intValue();
        return notTwoHundredTwoPredicate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resumption before the comparison is made.
        ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(this.I$0 != 202);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Boxes the int, builds a fresh instance and runs it at once, so I$0 is never shared
        // between calls.
        return ((NotTwoHundredTwoPredicate) create(Integer.valueOf(((Number) obj).intValue()), (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
