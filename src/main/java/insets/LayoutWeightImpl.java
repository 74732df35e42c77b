/*
 * Supplies parent data for a weighted layout child, with the weight fixed at 1.0 and only fill
 * chosen by the caller. applyModifier writes both values into the LayoutWeightData it is given, or
 * into a new one, and returns it; equals and hashCode use the same two fields.
 */
package insets;

import androidx.compose.ui.platform.InspectableValueKt;
import androidx.compose.ui.platform.InspectorValueInfo;

import layout.ParentDataSupplier;

import ui.density.Density;

/**
 * Parent data modifier that assigns a layout weight of 1 and a fill flag.
 */
public final class LayoutWeightImpl extends InspectorValueInfo implements ParentDataSupplier {

    public final float weight;
    public final boolean fill;

    public LayoutWeightImpl(final boolean fill) {
        super(InspectableValueKt.getNoInspectorInfo());
        this.weight = 1.0F;
        this.fill = fill;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        LayoutWeightImpl o = other instanceof LayoutWeightImpl ? (LayoutWeightImpl) other : null;
        if (o == null) return false;
        // Weight is 1.0 in every instance, so in practice only fill tells two instances apart.
        if (weight != o.weight) return false;
        return (fill == o.fill);
    }

    @Override
    public final int hashCode() {
        int h = Float.hashCode(weight);
        return (h * 31) + Boolean.hashCode(fill);
    }

    @Override
    public final String toString() {
        return "LayoutWeightImpl(weight=" + weight + ", fill=" + fill + ")";
    }

    @Override
    public final Object applyModifier(final Density cacheState, final Object item) {
        // Reuse the incoming parent data when present.
        LayoutWeightData data = item instanceof LayoutWeightData ? (LayoutWeightData) item : null;
        // A new object starts with weight 0 and fill true, but both are overwritten right after,
        // so those defaults never reach the caller.
        if (data == null) {
            data = new LayoutWeightData();
            data.weight = 0.0F;
            data.fill = true;
            data.inspectorInfo = null;
        }
        // An incoming LayoutWeightData is changed in place, so whoever passed it in sees the new
        // weight and fill.
        data.weight = weight;
        data.fill = fill;
        return data;
    }
}
