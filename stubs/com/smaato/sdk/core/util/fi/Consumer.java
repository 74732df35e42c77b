// Stand-in for the Smaato SDK's Consumer (com.smaato.sdk.core.util.fi): a callback taking one value.
package com.smaato.sdk.core.util.fi;

public interface Consumer<T> {
    void accept(T value);
}
