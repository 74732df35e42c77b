package hash;

/** Helpers that the APS metrics events' toString methods call under this name. */
public final class HashUtils {
    private HashUtils() {
    }

    /**
     * The name of a metrics result the events hold as an int (0 none, 1 the result that toJson
     * writes as true, any other the one it writes as false).
     */
    public static String describeResult(int result) {
        return result == 0 ? "null" : result == 1 ? "Success" : "Failure";
    }
}
