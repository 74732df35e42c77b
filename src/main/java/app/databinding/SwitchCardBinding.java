/*
 * Holds a card with an icon, title, description, footer, a container, a divider and two switches.
 * The two constructors take different concrete types for the container and divider and list their
 * arguments in different orders. The fields use the common supertypes ViewGroup and View so that
 * both constructors fit.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchCardBinding implements bindings.Binding {
    public final ImageView icon;

    public final TextView description;

    public final TextView footer;

    /**
     * Typed ViewGroup so it can hold the ConstraintLayout from the first constructor or the
     * LinearLayout from the second.
     */
    public final ViewGroup container;

    public final SwitchMaterial switchPrimary;

    public final TextView title;

    /**
     * Typed View because the first constructor passes a TextView and the second a FrameLayout.
     * Cast it before calling type-specific methods.
     */
    public final View divider;

    public final SwitchMaterial switchSecondary;

    public final ConstraintLayout root;

    public SwitchCardBinding(ConstraintLayout root,
                             ImageView icon,
                             TextView title,
                             TextView description,
                             ConstraintLayout container,
                             SwitchMaterial switchPrimary,
                             TextView footer,
                             SwitchMaterial switchSecondary,
                             TextView divider) {
        super();
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.container = container;
        this.switchPrimary = switchPrimary;
        this.divider = divider;
        this.switchSecondary = switchSecondary;
        this.description = description;
        this.footer = footer;
    }

    /**
     * Unlike the first constructor, description and footer come last here, after switchSecondary,
     * and the divider follows switchPrimary. A call must follow the order of the constructor it
     * targets.
     */
    public SwitchCardBinding(ConstraintLayout root, ImageView icon,
                             TextView title, LinearLayout container,
                             SwitchMaterial switchPrimary,
                             FrameLayout divider,
                             SwitchMaterial switchSecondary,
                             TextView description,
                             TextView footer) {
        super();
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.container = container;
        this.switchPrimary = switchPrimary;
        this.divider = divider;
        this.switchSecondary = switchSecondary;
        this.description = description;
        this.footer = footer;
    }
}
