// Stand-in for the Smaato SDK's VideoAdViewFactory (com.smaato.sdk.video.ad): the callback that
// receives a created video player hands the result to the factory's listener.
package com.smaato.sdk.video.ad;

import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.video.vast.model.VastScenario;

public class VideoAdViewFactory {

    public interface VideoPlayerListener {
        void onVideoPlayerResult(VastScenario scenario, Either<?, ?> result);
    }

    /** The player-created callback: passes the scenario and the result to the listener. */
    public static void a(VideoAdViewFactory factory, VideoPlayerListener listener, VastScenario scenario,
                         Either<?, ?> result) {
        listener.onVideoPlayerResult(scenario, result);
    }
}
