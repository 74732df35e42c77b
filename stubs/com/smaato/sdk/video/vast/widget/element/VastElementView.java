// Stand-in for the Smaato SDK's VastElementView: the view of a VAST element; only its type is used.
package com.smaato.sdk.video.vast.widget.element;

public interface VastElementView {
}
