package layout;

import ui.density.Density;

/** A modifier that supplies parent data to the layout that measures its element. */
public interface ParentDataSupplier {
    /** The parent data to use, given what the modifiers before it supplied (or null). */
    Object applyModifier(Density density, Object parentData);
}
