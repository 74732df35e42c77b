/*
 * Holds a container with a divider and a label view. The two constructors take the same views in
 * different orders.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ContainerDividerBinding implements bindings.Binding {

    public final View label;

    public final View divider;

    public final ViewGroup container;

    public ContainerDividerBinding(ViewGroup container, View divider, TextView label, int variant) {
        super();
        this.container = container;
        this.divider = divider;
        this.label = label;
    }

    /**
     * Here label precedes divider, the reverse of the first constructor, and the container must be
     * a ConstraintLayout.
     */
    public ContainerDividerBinding(ConstraintLayout container, View label, View divider, int variant) {
        super();
        this.container = container;
        this.label = label;
        this.divider = divider;
    }

}
