/*
 * Builds the binding for one vendor row by looking up its twenty-one child views by resource id
 * under the given view, which must itself be a ConstraintLayout. The constructor is private, so
 * bind is the only way in. All lookups run at once, so a layout that lacks an id fails when bind
 * is called, not later when the view is first used.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.R;

/**
 * The IAB vendor row of the partners list: the vendor's name and switch, and the details that
 * expand under it (purposes, special purposes, features, legitimate interest, data categories,
 * storage and the policy links).
 */
public final class PurposeBinding implements bindings.Binding {
    public final ConstraintLayout root;
    public final ImageView chevron;
    public final TextView title;
    public final SwitchMaterial mainSwitch;
    public final LinearLayout dropdownContent;
    public final TextView policyLink;
    public final TextView consentPurposesLabel;
    public final LinearLayout consentPurposes;
    public final TextView specialPurposesLabel;
    public final TextView specialPurposes;
    public final TextView featuresLabel;
    public final TextView features;
    public final LinearLayout legIntSwitchLayout;
    public final SwitchMaterial legIntSwitch;
    public final TextView legIntPolicyLink;
    public final TextView legIntPurposesLabel;
    public final TextView legIntPurposes;
    public final TextView dataCategoriesLabel;
    public final TextView dataCategoriesPurposes;
    public final TextView storageInfoLabel;
    public final TextView storageInfoMessage;
    public final TextView storageInfoDuration;

    private PurposeBinding(View view) {
        // The cast throws ClassCastException if the row's top view is not a ConstraintLayout. No
        // id lookup is done for the root itself.
        root = (ConstraintLayout) view;
        // Several fields take a different name from their layout id: chevron uses icon, mainSwitch
        // uses item_switch and dropdownContent uses item_layout. If a layout id is renamed, the
        // matching line here must change with it.
        chevron = find(view, R.id.icon);
        title = find(view, R.id.title);
        mainSwitch = find(view, R.id.item_switch);
        dropdownContent = find(view, R.id.item_layout);
        policyLink = find(view, R.id.policy_link);
        consentPurposesLabel = find(view, R.id.consent_purposes_label);
        consentPurposes = find(view, R.id.consent_purposes);
        specialPurposesLabel = find(view, R.id.special_purposes_label);
        specialPurposes = find(view, R.id.special_purposes);
        featuresLabel = find(view, R.id.features_label);
        features = find(view, R.id.features);
        legIntSwitchLayout = find(view, R.id.leg_int_switch_layout);
        legIntSwitch = find(view, R.id.leg_int_switch);
        legIntPolicyLink = find(view, R.id.leg_int_policy_link);
        legIntPurposesLabel = find(view, R.id.leg_int_purposes_label);
        legIntPurposes = find(view, R.id.leg_int_purposes);
        dataCategoriesLabel = find(view, R.id.data_categories_label);
        dataCategoriesPurposes = find(view, R.id.data_categories);
        storageInfoLabel = find(view, R.id.storage_info_label);
        storageInfoMessage = find(view, R.id.storage_info_message);
        storageInfoDuration = find(view, R.id.storage_info_duration);
    }

    /**
     * Every view is required; the first one missing is reported by its resource name.
     */
    public static PurposeBinding bind(View view) {
        return new PurposeBinding(view);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        // findViewById searches the given view and all its descendants, and returns null when no
        // view carries the id.
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // T is erased at run time, so this cast checks nothing here. A view of the wrong class
        // fails with ClassCastException at the typed field assignment in the constructor.
        return (T) view;
    }
}
