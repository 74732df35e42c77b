package encoding;

/**
 * An encoder that the registry keeps for a class: it writes one object into the context it is
 * given.
 */
public interface Encoder extends ObjectEncoder {
}
