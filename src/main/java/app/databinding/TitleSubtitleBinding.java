/*
 * Pairs a title and a subtitle text view, both set once in the constructor.
 */
package app.databinding;

import android.widget.TextView;

public final class TitleSubtitleBinding implements bindings.Binding {
    public final TextView subtitle;

    public final TextView title;

    public TitleSubtitleBinding(TextView title, TextView subtitle, int variant) {
        super();
        this.title = title;
        this.subtitle = subtitle;

    }
}
