package app.placement;

/**
 * A screen edge with its label and matching gravity code.
 */
public enum Placement2 {
    TOP("top", 49),
    BOTTOM("bottom", 81);

    // Android gravity flags: TOP or BOTTOM combined with CENTER_HORIZONTAL.
    public final int code;
    public final String label;

    Placement2(String str, int i) {
        this.label = str;
        this.code = i;
    }
}
