/*
 * Holds a ConstraintLayout root with a RecyclerView list and a toolbar. The constructor assigns
 * each reference once and the fields stay final.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public final class ListToolbarBinding implements bindings.Binding {
     public final ConstraintLayout root;
     public final RecyclerView list;
     public final MaterialToolbar toolbar;

     public ListToolbarBinding(ConstraintLayout root, RecyclerView list, MaterialToolbar toolbar) {
        super();
        this.root = root;
        this.list = list;
        this.toolbar = toolbar;
     }
}
