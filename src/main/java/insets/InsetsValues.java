/*
 * Value object for four int insets with field-by-field equality, a 31-based hash and a readable
 * toString, so two instances holding the same numbers are interchangeable in comparisons and as
 * map keys.
 */
package insets;

/**
 * Immutable left, top, right and bottom insets.
 */
public final class InsetsValues {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsValues(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof InsetsValues)) return false;
        InsetsValues insetsValues = (InsetsValues) obj;
        // Fields are compared in the order left, top, right, bottom, and the first mismatch
        // returns false.
        if (left != insetsValues.left) return false;
        if (top != insetsValues.top) return false;
        if (right != insetsValues.right) return false;
        return (bottom == insetsValues.bottom);
    }

    @Override
    public final int hashCode() {
        // For insets 1, 2, 3, 4 the hash is ((1*31+2)*31+3)*31+4 = 31810; overflow simply wraps.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public final String toString() {
        return "InsetsValues(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ")";
    }
}
