/*
 * Bundles thirteen views of the consent request screen as final fields. The constructor takes them
 * in the order the fields are declared and sets each once, with no lookup or null check of its
 * own. Unlike the partners binding, it keeps no root field, so any code that needs the screen's
 * top view must hold it elsewhere.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * The views of the consent request screen, in the order ConsentRequestBinder looks them up. No
 * root view is kept.
 */
public final class EbConsentRequestFragmentBinding implements bindings.Binding {
    public final FrameLayout content;

    public final TextView linkText;

    public final Button secondaryButton;

    public final ConstraintLayout buttonBar;

    public final Button acceptButton;

    public final NestedScrollView scrollView;

    public final LinearLayout scrollContent;

    public final Space scrollContentBottomExtraSpace;

    public final View scrollIndicatorDown;

    public final View scrollIndicatorUp;

    public final TextView subtitle;

    public final TextView title;

    public final MaterialToolbar toolbar;

    /**
     * The parameters are positional, and several share a type: two Buttons, two plain Views and
     * three TextViews. Swapping two arguments of the same type still compiles, but the fields then
     * point at the wrong views without any error.
     */
    public EbConsentRequestFragmentBinding(FrameLayout content, TextView linkText,
            Button secondaryButton, ConstraintLayout buttonBar, Button acceptButton,
            NestedScrollView scrollView, LinearLayout scrollContent,
            Space scrollContentBottomExtraSpace, View scrollIndicatorDown, View scrollIndicatorUp,
            TextView subtitle, TextView title, MaterialToolbar toolbar) {
        super();
        this.content = content;
        this.linkText = linkText;
        this.secondaryButton = secondaryButton;
        this.buttonBar = buttonBar;
        this.acceptButton = acceptButton;
        this.scrollView = scrollView;
        this.scrollContent = scrollContent;
        this.scrollContentBottomExtraSpace = scrollContentBottomExtraSpace;
        this.scrollIndicatorDown = scrollIndicatorDown;
        this.scrollIndicatorUp = scrollIndicatorUp;
        this.subtitle = subtitle;
        this.title = title;
        this.toolbar = toolbar;
    }
}
