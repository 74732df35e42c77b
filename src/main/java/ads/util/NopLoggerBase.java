/*
 * Gives every NOP logger subclass a toString of its class name followed by "(NOP)".
 */
package ads.util;

public abstract class NopLoggerBase extends SerializableLogger {

	@Override
	public final String toString() {
		return getClass().getName()+"(NOP)";
	}
}
