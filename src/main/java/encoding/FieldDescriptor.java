/*
 * Identifies an encoded field by its name plus a map of properties; of supplies an empty property
 * map. Equality and hash require both parts to match, so one name with different properties gives
 * distinct descriptors.
 */
package encoding;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
  public final String name;
  public final Map properties;

  public FieldDescriptor(String name, Map properties) {
    this.name = name;
    this.properties = properties;
  }

  public static FieldDescriptor of(String name) {
    return new FieldDescriptor(name, Collections.emptyMap());
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor that = (FieldDescriptor) other;
    return this.name.equals(that.name) &&
                properties.equals(that.properties);
  }

  @Override
  public final int hashCode() {
    return name.hashCode() * 31 + properties.hashCode();
  }

  @Override
  public final String toString() {
    // Prints only the property values, not their keys.
    return "FieldDescriptor{" +
            "name=" + name +
            ", properties=" + properties.values() +
            '}';
  }
}
