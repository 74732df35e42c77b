// Stand-in for the Smaato SDK's VastElementPresenterImpl: the presenter of a VAST element's view,
// told of its view (minified static step b) or of an error. What it does with them no caller shows,
// so both are abstract.
package com.smaato.sdk.video.vast.widget.element;

public abstract class VastElementPresenterImpl {
    public abstract void onError(VastElementException error);

    public abstract void b(VastElementView view);

    public static void b(VastElementPresenterImpl presenter, VastElementView view) {
        presenter.b(view);
    }
}
