/*
 * Keeps a switch toggle together with its title and description text views as public final fields
 * for a switch list item.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchItemBinding implements bindings.Binding {
    public final TextView description;

    public final TextView title;

    public final SwitchMaterial toggle;

    /**
     * The toggle argument comes before title and description, which is the reverse of the order in
     * which the fields are declared.
     */
    public SwitchItemBinding(ConstraintLayout root, ImageView icon, LinearLayout container,
            SwitchMaterial toggle,
            TextView title, TextView description) {
            super();
        this.toggle = toggle;
        this.title = title;
        this.description = description;
    }
}
