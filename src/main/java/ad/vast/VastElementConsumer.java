/*
 * Smaato Consumer that passes each accepted object to a VastElementPresenterImpl. The action code
 * fixed at construction decides whether the object goes with the presenter to the static method b
 * or to the presenter's onError.
 */
package ad.vast;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

public final class VastElementConsumer implements Consumer {
    public final int action;
    public final VastElementPresenterImpl presenter;

    public VastElementConsumer(final VastElementPresenterImpl presenter, final int action) {
        this.action = action;
        this.presenter = presenter;
    }

    // Action 0 passes a view to the presenter, any other action reports an error.
    @Override
    public final void accept(final Object o) {
        // The cast happens inside each branch, so the object must match the action: a
        // VastElementView for 0 and a VastElementException for any other code, or a
        // ClassCastException follows. An action of 2 behaves exactly like 1.
        switch (this.action) {
            case 0: {
                VastElementPresenterImpl.b(this.presenter, (VastElementView) o);
                break;
            }
            case 1: {
                this.presenter.onError((VastElementException) o);
                break;
            }
            default: {
                this.presenter.onError((VastElementException) o);
                break;
            }
        }
    }
}
