// Stand-in for the Smaato SDK's Predicate (com.smaato.sdk.core.util.fi): a test of one value.
package com.smaato.sdk.core.util.fi;

public interface Predicate<T> {
    boolean test(T value);
}
