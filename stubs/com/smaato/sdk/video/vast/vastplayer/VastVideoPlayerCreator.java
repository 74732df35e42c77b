// Stand-in for the Smaato SDK's VastVideoPlayerCreator (com.smaato.sdk.video.vast.vastplayer): the
// player-created callback hands the result on to the consumer that asked for it.
package com.smaato.sdk.video.vast.vastplayer;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.video.fi.NonNullConsumer;

public class VastVideoPlayerCreator {

    /** The player-created callback. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void a(VastVideoPlayerCreator creator, Logger logger, NonNullConsumer consumer, Either result) {
        consumer.accept(result);
    }
}
