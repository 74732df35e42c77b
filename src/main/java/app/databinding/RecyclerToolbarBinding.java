/*
 * Holds only a RecyclerView and a toolbar, with no root view field. The constructor sets both
 * references and they never change.
 */
package app.databinding;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public final class RecyclerToolbarBinding implements bindings.Binding {

    public final RecyclerView recycler;

    public final MaterialToolbar toolbar;

    public RecyclerToolbarBinding(RecyclerView recycler, MaterialToolbar toolbar) {
        super();
        this.recycler = recycler;
        this.toolbar = toolbar;
    }
}
