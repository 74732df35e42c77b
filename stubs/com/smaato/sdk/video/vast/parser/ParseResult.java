// Stand-in for the Smaato SDK's ParseResult (com.smaato.sdk.video.vast.parser): what a VAST parse
// step produced.
package com.smaato.sdk.video.vast.parser;

public class ParseResult {
    public final Object value;

    public ParseResult(Object value) {
        this.value = value;
    }
}
