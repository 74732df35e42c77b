package app.banner;

import app.ads.render.AdRenderUtils;

import common.Unit;

import continuations.ContinuationImpl;

import coroutines.Continuation2;

import functions.BinaryFunction;

/**
 * Yields true for every value except 202.
 */
public final class NotTwoHundredTwoPredicate extends ContinuationImpl implements BinaryFunction {
    public int I$0;

    public NotTwoHundredTwoPredicate(int arity, Continuation2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        // Always builds the new instance with arity 2, whatever this instance was given.
        NotTwoHundredTwoPredicate notTwoHundredTwoPredicate = new NotTwoHundredTwoPredicate(2, continuation);
        // intValue truncates, so 202.5 becomes 202 and yields false.
        notTwoHundredTwoPredicate.I$0 = ((Number) obj).intValue();
        return notTwoHundredTwoPredicate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AdRenderUtils.throwOnFailure(obj);
        return Boolean.valueOf(this.I$0 != 202);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((NotTwoHundredTwoPredicate) create(Integer.valueOf(((Number) obj).intValue()), (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
