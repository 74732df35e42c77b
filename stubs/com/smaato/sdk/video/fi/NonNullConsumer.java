// Stand-in for the Smaato SDK's NonNullConsumer (com.smaato.sdk.video.fi): a callback taking one
// non-null value.
package com.smaato.sdk.video.fi;

public interface NonNullConsumer<T> {
    void accept(T value);
}
