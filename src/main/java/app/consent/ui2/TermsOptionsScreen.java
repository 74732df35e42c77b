/*
 * Defines the terms options screen as one shared instance; unlike the short-form screens it sets
 * every field through the full constructor.
 */
package app.consent.ui2;

import app.text.FormattedText;
import app.text.LinkText;

import com.lorrafen.consent2.ui.base.navigation.LinkAction$UrlAction$open_privacy_url;
import com.lorrafen.consent2.ui.base.navigation.LinkAction$UrlAction$open_terms_url;

public final class TermsOptionsScreen extends ConsentScreenOptions {
    public static final TermsOptionsScreen TERMS;

    static {
        // The second and third links both open the privacy URL; only the first opens the terms
        // URL.
        FormattedText formattedText = new FormattedText(2131951897, new LinkText(2131951893, LinkAction$UrlAction$open_terms_url.INSTANCE.getAction()), new LinkText(2131951894, LinkAction$UrlAction$open_privacy_url.INSTANCE.getAction()), new LinkText(2131951896, LinkAction$UrlAction$open_privacy_url.INSTANCE.getAction()));
        Integer descriptionResId = Integer.valueOf(2131951898);
        // No title and no buttons, only a description; tagged terms_options and cancelable, the
        // opposite of the short-form default.
        TERMS = new TermsOptionsScreen(formattedText, null, descriptionResId, null, null, "terms_options", true);
    }

    public TermsOptionsScreen(FormattedText formattedText, Integer titleResId, Integer descriptionResId, Integer positiveButtonResId, Integer negativeButtonResId, String tag, boolean cancelable) {
        super(formattedText, titleResId, descriptionResId, positiveButtonResId, negativeButtonResId, tag, cancelable);
    }
}
