package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A feature row of the ad preferences list: title, description with its learn-more link, and the
 * chevron and dropdown that expand it.
 */
public final class ExpandableGroupBinding implements bindings.Binding {
    public final ConstraintLayout root;

    public final ImageView chevron;

    public final TextView description;

    public final TextView descriptionLearnMore;

    public final LinearLayout dropdownContent;

    public final TextView title;

    public ExpandableGroupBinding(ConstraintLayout root, ImageView chevron, TextView description,
            TextView descriptionLearnMore, LinearLayout dropdownContent, TextView title) {
        super();
        this.root = root;
        this.chevron = chevron;
        this.description = description;
        this.descriptionLearnMore = descriptionLearnMore;
        this.dropdownContent = dropdownContent;
        this.title = title;
    }
}
