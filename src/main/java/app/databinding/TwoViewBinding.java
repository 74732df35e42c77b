/*
 * Pairs two views, top and bottom, both fixed at construction; ImageCardItemBinding nests it as
 * its content.
 */
package app.databinding;

import android.view.View;

public final class TwoViewBinding implements bindings.Binding {
    public final View bottom;

    public final View top;

    public TwoViewBinding(View top, View bottom) {
        super();
        this.top = top;
        this.bottom = bottom;

    }
}
