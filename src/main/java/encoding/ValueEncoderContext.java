package encoding;

import java.io.IOException;

/** Context for writing single value objects to a serialized format. */
public interface ValueEncoderContext {

  /**
   * Returns a context, so successive add calls can be chained.
   */
  ValueEncoderContext add(String value) throws IOException;

  ValueEncoderContext add(boolean value) throws IOException;
}
