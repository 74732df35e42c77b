// Stand-in for the Smaato SDK's VastElementException: an error of a VAST element's view.
package com.smaato.sdk.video.vast.widget.element;

public class VastElementException extends Exception {
    public VastElementException(String message) {
        super(message);
    }
}
