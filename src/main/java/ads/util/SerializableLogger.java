package ads.util;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Subclasses are serializable, but readResolve replaces every deserialized copy with the object
 * below.
 */
public abstract class SerializableLogger implements Ng.a_2, Serializable {

	// deserialized instances resolve to the shared NOP logger
	public Object readResolve()
	throws ObjectStreamException {
		return Ng.b_2.d("NOP");
	}
}
