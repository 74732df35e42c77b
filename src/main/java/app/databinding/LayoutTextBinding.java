/*
 * Holds a LinearLayout with its title and subtitle text views, set once by the constructor and
 * exposed as final public fields.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class LayoutTextBinding implements bindings.Binding {
    public final LinearLayout layout;

    public final TextView title;

    public final TextView subtitle;


    public LayoutTextBinding(LinearLayout layout, TextView title, TextView subtitle, int variant) {
        super();
        this.layout = layout;
        this.title = title;
        this.subtitle = subtitle;
    }
}
