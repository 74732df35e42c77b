// Stand-in for the Smaato SDK's VastScenario (com.smaato.sdk.video.vast.model): the VAST ad a
// video player is made for.
package com.smaato.sdk.video.vast.model;

public class VastScenario {
}
