/*
 * Adapter kinds, each with a fixed integer code that AdResult writes into ad events.
 */
package ad.mediation;

public enum MaxType {
    MAX_DEFAULT(0),
    MAX_COPY(1),
    CUSTOM(2);

    public final int code;

    MaxType(final int code) {
        this.code = code;
    }
}
