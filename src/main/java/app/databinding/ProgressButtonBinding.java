/*
 * Holds a ConstraintLayout with a title, a button and a circular progress indicator. The
 * constructor assigns each reference exactly once, in the same order as its parameters.
 */
package app.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ProgressButtonBinding implements bindings.Binding {
    public final TextView title;

    public final ConstraintLayout root;

    
    public final Button button;
//  a rotating progress
    public final CircularProgressIndicator progress;

    public ProgressButtonBinding(ConstraintLayout root, TextView title, Button button,
            CircularProgressIndicator progress) {
        super();
        this.root = root;
        this.title = title;
        this.button = button;
        this.progress = progress;   
    }
}
