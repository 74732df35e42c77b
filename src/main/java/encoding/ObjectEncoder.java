package encoding;

import java.io.IOException;

/**
 * Encodes an object into the given context.
 */
public interface ObjectEncoder {

  /**
   * Writes obj into ctx and may throw IOException from the underlying output.
   */
  void encode(Object obj, Object ctx) throws IOException;
}
