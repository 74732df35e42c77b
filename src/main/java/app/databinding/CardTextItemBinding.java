/*
 * Holds the views of a card item with a title, subtitle and footer. Three constructors accept the
 * footer as a TextView, CardView or LinearLayout and store it in one View field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardTextItemBinding implements bindings.Binding {
    public final TextView subtitle;

    public final TextView title;

    /**
     * Typed as View so that each constructor's footer type fits. Code that needs text or card
     * methods must cast it first.
     */
    public final View footer;

    public final ConstraintLayout root;

    public CardTextItemBinding(ConstraintLayout root, TextView title, TextView subtitle,
            TextView footer) {
        super();
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    /**
     * The argument order differs per constructor: here the footer comes second, in the next
     * constructor third, and in the first constructor last.
     */
    public CardTextItemBinding(ConstraintLayout root, CardView footer, TextView title,
            TextView subtitle) {
        super();
        this.root = root;
        this.footer = footer;
        this.title = title;
        this.subtitle = subtitle;
    }

    public CardTextItemBinding(ConstraintLayout root, TextView title, LinearLayout footer,
            TextView subtitle) {
            super();
        this.root = root;
        this.title = title;
        this.footer = footer;
        this.subtitle = subtitle;
    }
}
