/*
 * Abstract SerialKindRoot subtype with no members, giving only a separate type.
 */
package serial;

public abstract class SerialKindLeaf extends SerialKindRoot {}
