package encoding;

/** Thrown when a bean can't be encoded. */
public final class EncodingException extends RuntimeException {
  /**
   * Unchecked, so encoders can report failure without declaring it.
   */
  public EncodingException(String message) {
    super(message);
  }

  public EncodingException(String message, Throwable cause) {
    super(message, cause);
  }
}
