package ads.util;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Subclasses are serializable, and readResolve replaces every deserialized copy with the shared
 * logger of its name.
 */
public abstract class SerializableLogger implements Ng.a_2, Serializable {

	// deserialized instances resolve to the shared logger of the same name
	public Object readResolve()
	throws ObjectStreamException {
		return Ng.b_2.d(getName());
	}
}
