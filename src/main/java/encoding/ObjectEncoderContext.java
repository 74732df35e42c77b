/*
 * Declares typed add overloads, each writing one field of the object being encoded. Each overload
 * returns a context so that calls can be chained, and each can throw IOException.
 */
package encoding;

import java.io.IOException;

/** Context for adding fields to an object being encoded. */
public interface ObjectEncoderContext {

  ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException;

  ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException;

  ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException;

  ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException;

  ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException;
}
