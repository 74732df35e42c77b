/*
 * Base for consent screen setups: an immutable bundle of formatted content, optional string
 * resource ids for title, description and buttons, a tag and a cancelable flag.
 */
package app.consent.ui2;

import app.text.FormattedText;
import app.text.PartnerDescription;

public abstract class ConsentScreenOptions {
    public final PartnerDescription content;
    public final boolean cancelable;
    public final Integer descriptionResId;
    public final Integer negativeButtonResId;
    public final Integer positiveButtonResId;
    public final String tag;
    public final Integer titleResId;

    public ConsentScreenOptions(FormattedText formattedText, Integer titleResId, Integer descriptionResId, Integer positiveButtonResId, Integer negativeButtonResId, String tag, boolean cancelable) {
        // FormattedText is stored in a PartnerDescription field, so it must be a subtype of that
        // type.
        this.content = formattedText;
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
        this.positiveButtonResId = positiveButtonResId;
        this.negativeButtonResId = negativeButtonResId;
        this.tag = tag;
        this.cancelable = cancelable;
    }

    public ConsentScreenOptions(FormattedText formattedText, Integer titleResId, Integer positiveButtonResId, String tag) {
        // Short form: no description, a fixed negative button resource and cancelable false.
        this(formattedText, titleResId, null, positiveButtonResId, Integer.valueOf(2131951819), tag, false);
    }
}
