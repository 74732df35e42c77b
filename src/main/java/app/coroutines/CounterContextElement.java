/*
 * Defines a coroutine context element identified by one static key that all instances share. Each
 * element carries a wrapped context and an atomic counter that starts at zero. Lookup, removal and
 * combination go through Kotlin's default Element implementations.
 */
package app.coroutines;

import consent.ConsentState;


import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

import java.util.concurrent.atomic.AtomicInteger;

public final class CounterContextElement implements CoroutineContext.Element {

    /**
     * Every instance returns this same key, so a context holds at most one such element, and plus
     * with a newer one replaces the older.
     */
    public static final ConsentState key = new ConsentState();

    public final CoroutineContext delegate;
    public final AtomicInteger count;

    public CounterContextElement(CoroutineContext coroutineContext) {
        this.delegate = coroutineContext;
        this.count = new AtomicInteger(0);
    }

    // fold: applies the operation to the initial value and this element
    @Override
    public final Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public final CoroutineContext.Key getKey() {
        return key;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }
}
