// Stand-in for the Smaato SDK's ParseError (com.smaato.sdk.video.vast.parser): the name of the VAST
// element a parse step failed on and the exception it failed with.
package com.smaato.sdk.video.vast.parser;

public class ParseError {
    public final String name;
    public final Exception exception;

    public ParseError(String name, Exception exception) {
        this.name = name;
        this.exception = exception;
    }

    public static ParseError buildFrom(String name, Exception exception) {
        return new ParseError(name, exception);
    }
}
