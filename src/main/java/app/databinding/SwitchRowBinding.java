/*
 * Keeps a row's switch, title, subtitle and footer as public final fields set by the constructor.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchRowBinding implements bindings.Binding {

    public final SwitchMaterial toggle;

    public final TextView subtitle;

    public final TextView title;

    public final TextView footer;

    /**
     * Title comes before the container and toggle in the argument list, and subtitle and footer
     * follow the toggle.
     */
    public SwitchRowBinding(ConstraintLayout root, ImageView icon, TextView title,
            LinearLayout container, SwitchMaterial toggle, TextView subtitle, TextView footer) {
        super();
        this.title = title;
        this.toggle = toggle;
        this.subtitle = subtitle;
        this.footer = footer;
    }
}
