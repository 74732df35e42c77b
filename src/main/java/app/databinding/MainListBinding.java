/*
 * Holds the views of a list screen layout and builds them in inflate. inflate inflates the layout,
 * passes each required child id to q_2.Y, checks the result, and fails on the first id whose
 * result is null. The constructor only stores references; inflate decides which views are required
 * and in what order they are checked.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2;

public final class MainListBinding implements bindings.Binding {
    public final TextView footer;

    public final ImageView icon;

    public final LinearLayout layout;

    public final RecyclerView recycler;

    public final ConstraintLayout root;

    public final SwitchMaterial switchToggle;

    public final TextView subtitle;

    public final TextView title;

    public MainListBinding(ConstraintLayout root, ImageView icon, TextView title, TextView subtitle,
                           LinearLayout layout, SwitchMaterial switchToggle, RecyclerView recycler,
                           TextView footer) {
        super();
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.layout = layout;
        this.switchToggle = switchToggle;
        this.recycler = recycler;
        this.footer = footer;
    }

    /**
     * Inflates without attaching to viewGroup, so the caller must add the returned root itself;
     * viewGroup only acts as the parent for layout parameters.
     */
    public static MainListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(2131558499, viewGroup, false);
        // id of the view being looked up, reported when it is missing
        int id = 2131362047;
        // Each result is cast to the expected widget type and must be non-null. The nested checks
        // run in a fixed order, so the reported id is always the first one whose result is null.
        ImageView imageView = (ImageView) q_2.Y(2131362047, inflate);

        if (imageView != null) {
            id = 2131362102;
            TextView textView = (TextView) q_2.Y(2131362102, inflate);

            if (textView != null) {
                id = 2131362103;
                TextView textView2 = (TextView) q_2.Y(2131362103, inflate);

                if (textView2 != null) {
                    id = 2131362129;
                    LinearLayout linearLayout = (LinearLayout) q_2.Y(2131362129, inflate);
                    if (linearLayout != null) {
                        id = 2131362130;
                        // The Barrier is only checked for presence; no field of the binding holds
                        // it.
                        if ((Barrier) q_2.Y(2131362130, inflate) != null) {
                            id = 2131362384;
                            SwitchMaterial switchMaterial = (SwitchMaterial) q_2.Y(2131362384, inflate);

                            if (switchMaterial != null) {
                                id = 2131362693;
                                RecyclerView recyclerView = (RecyclerView) q_2.Y(2131362693, inflate);

                                if (recyclerView != null) {
                                    id = 2131362950;
                                    TextView textView3 = (TextView) q_2.Y(2131362950, inflate);

                                    if (textView3 != null) {
                                        // Casts the inflated root to ConstraintLayout. A layout
                                        // whose root is another type throws ClassCastException
                                        // here.
                                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                        return new MainListBinding(constraintLayout, imageView, textView, textView2, linearLayout, switchMaterial, recyclerView, textView3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a check failed. id still holds the value set just before that check: a
        // null title, for example, leaves it at the title's id, and that id's resource name goes
        // into the exception message.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
