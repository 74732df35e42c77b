package util;

/**
 * Shared helpers that the hashCode and toString methods of the data classes call: each hash step
 * adds a field's hash to the running result, then multiplies by the factor.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static StringBuilder startBuilder(String prefix, long value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static int hashLong(long value, int result, int factor) {
        return (result + Long.hashCode(value)) * factor;
    }

    public static int hashInt(int value, int result, int factor) {
        return (result + Integer.hashCode(value)) * factor;
    }

    public static int addStringHash(String value, int result, int factor) {
        return (result + (value == null ? 0 : value.hashCode())) * factor;
    }

    public static int combineHash(Object value, int result, int factor) {
        return (result + (value == null ? 0 : value.hashCode())) * factor;
    }

    /** The event name of a cross-promo campaign type: 1 main, 2 rewarded, 3 interstitial. */
    public static String campaignTypeName(int type) {
        switch (type) {
            case 1:
                return "main";
            case 2:
                return "rewarded";
            case 3:
                return "interstitial";
            default:
                return "unknown";
        }
    }

    /** Tells a node chain's debug logger, when it has one, that the chain changed. */
    public static void notifyLogger(Object logger) {
        if (logger instanceof logging.DebugLogger && ((logging.DebugLogger) logger).isEnabled()) {
            ((logging.DebugLogger) logger).logger.log(java.util.logging.Level.FINE, "node chain changed");
        }
    }
}
