package serial;

/**
 * Root of the serial kind markers; kinds carry no state and are told apart by their type.
 */
public abstract class SerialKindRoot {
}
