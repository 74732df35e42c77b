package util;

/** Helpers that the APS metrics events' toString methods call under this name. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** Appends value and end to builder and returns the text. */
    public static String appendLong(StringBuilder builder, long value, char end) {
        return builder.append(value).append(end).toString();
    }

    /** The hash of a metrics result the APS events hold as an int. */
    public static int hashOf(int result) {
        return Integer.hashCode(result);
    }
}
