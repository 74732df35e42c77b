// Stand-in for the Smaato SDK's VastTreeBuilder (com.smaato.sdk.video.vast.buildlight): the parse
// callback hands the parse result on to the consumer that asked for it.
package com.smaato.sdk.video.vast.buildlight;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.parser.ParseResult;

public class VastTreeBuilder {

    /** The parse-finished callback. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void b(VastTreeBuilder builder, NonNullConsumer consumer, Logger logger, ParseResult result) {
        consumer.accept(result);
    }
}
