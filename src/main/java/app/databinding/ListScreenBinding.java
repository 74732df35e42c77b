/*
 * Holds a list screen's RecyclerView, progress indicator and toolbar, with all four references
 * fixed at construction.
 */
package app.databinding;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ListScreenBinding implements bindings.Binding {
    /**
     * The root is a nested ContainerDividerBinding, not a view, so the screen's container view is
     * reached through root.container.
     */
    public final ContainerDividerBinding root;

    public final RecyclerView list;

    public final CircularProgressIndicator progress;

    public final MaterialToolbar toolbar;

    public ListScreenBinding(ContainerDividerBinding root, RecyclerView list,
            CircularProgressIndicator progress,
            MaterialToolbar toolbar) {
            super();
        this.root = root;
        this.list = list;
        this.progress = progress;
        this.toolbar = toolbar;
    }
}
