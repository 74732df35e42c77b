/*
 * Holds the partners screen's three views as final fields, set once by the constructor. Nothing
 * here looks views up or checks them for null, so the caller must pass the right views.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * The partners screen: its list and toolbar under a ConstraintLayout root.
 */
public final class EbConsentPartnersFragmentBinding implements bindings.Binding {
    public final ConstraintLayout root;

    public final RecyclerView recycler;

    public final MaterialToolbar toolbar;

    public EbConsentPartnersFragmentBinding(ConstraintLayout root, RecyclerView recycler,
            MaterialToolbar toolbar) {
        super();
        this.root = root;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }
}
