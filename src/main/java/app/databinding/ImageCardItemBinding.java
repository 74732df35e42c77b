/*
 * Holds an image card's root, icon and image views plus a nested TwoViewBinding for its content.
 * The constructor only assigns the given references.
 */
package app.databinding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageCardItemBinding implements bindings.Binding {
    public final ImageView icon;

    /**
     * This is a nested binding, so the content views are reached as content.top and
     * content.bottom.
     */
    public final TwoViewBinding content;

    public final ImageView image;

    public final ConstraintLayout root;

    public ImageCardItemBinding(ConstraintLayout root, ImageView icon,
            TwoViewBinding content,
            ImageView image

    ) {
     super();
        this.root = root;
        this.icon = icon;
        this.content = content;
        this.image = image;
    }
}
