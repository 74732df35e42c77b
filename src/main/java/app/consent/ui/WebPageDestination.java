/*
 * Abstract navigation action holding a page URL and a title resource id, both set once in the
 * constructor and exposed through getters.
 */
package app.consent.ui;

import com.lorrafen.consent2.ui.base.navigation.NavigationAction;
import org.jetbrains.annotations.NotNull;

public abstract class WebPageDestination extends NavigationAction {
    private final int titleResId;
    @NotNull
    private final String url;

    /**
     * Takes the url first and the title id second.
     */
    public WebPageDestination(String url, int titleResId) {
        this.titleResId = titleResId;
        this.url = url;
    }

    public final int getTitleResId() {
        return this.titleResId;
    }

    @NotNull
    public final String getUrl() {
        return this.url;
    }
}
