/*
 * Marks a subtype of ObjectEncoder, adding no methods of its own.
 */
package encoding;

public interface SimpleObjectEncoder extends ObjectEncoder {
}
