/*
 * Defines the consent options screen as a single shared instance, built once in the static block.
 */
package app.consent.ui2;

import app.text.FormattedText;
import app.text.LinkText;

import com.lorrafen.consent2.ui.base.navigation.LinkAction$ScreenAction$open_option_screen;
import com.lorrafen.consent2.ui.base.navigation.LinkAction$UrlAction$open_privacy_url;
import com.lorrafen.consent2.ui.base.navigation.LinkAction$UrlAction$open_terms_url;

public final class ConsentOptionsScreen extends ConsentScreenOptions {
    public static final ConsentOptionsScreen OPTIONS_SCREEN;

    static {
        // The text carries three links, to the terms URL, the privacy URL and the option screen;
        // no positive button is given, and the short super constructor adds no description, the
        // fixed negative button and cancelable false.
        OPTIONS_SCREEN = new ConsentOptionsScreen(new FormattedText(2131951892, new LinkText(2131951893, LinkAction$UrlAction$open_terms_url.INSTANCE.getAction()), new LinkText(2131951894, LinkAction$UrlAction$open_privacy_url.INSTANCE.getAction()), new LinkText(2131951895, LinkAction$ScreenAction$open_option_screen.INSTANCE.getAction())), Integer.valueOf(2131951899), null, "terms");
    }

    public ConsentOptionsScreen(FormattedText formattedText, Integer titleResId, Integer positiveButtonResId, String tag) {
        super(formattedText, titleResId, positiveButtonResId, tag);
    }
}
