/*
 * Param whose key and type are both derived from one integer id through two parallel switches. Ids
 * 1 to 8 each have their own key. Every other id, including 0 and negative values, falls to
 * "connection_type" with type 3.
 */
package app.params;

public final class NamedParam extends Param {
    public final int id;

    public NamedParam(int i) {
        // The helpers are static because they must run before super(); for example, id 8 yields
        // key "timezone" with type 5.
        super(keyOf(i), typeOf(i));
        this.id = i;
    }

    // Parameter key for the given id
    private static String keyOf(int i) {
        switch (i) {
            case 1:
                return "device_type";
            case 2:
                return "installer";
            case 3:
                return "limit_ad";
            case 4:
                return "locale";
            case 5:
                return "mediation";
            case 6:
                return "os_name";
            case 7:
                return "personalized_ads";
            case 8:
                return "timezone";
            // Default branch for every id outside 1 to 8.
            default:
                return "connection_type";
        }
    }

    // Parameter type for the given id
    private static int typeOf(int i) {
        // Kept parallel to keyOf; for example, id 4 gives "locale" with type 8.
        switch (i) {
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 8;
            case 5:
                return 2;
            case 6:
                return 1;
            case 7:
                return 1;
            case 8:
                return 5;
            default:
                return 3;
        }
    }
}
