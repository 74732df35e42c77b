package encoderconfig;

import encoding.Encoder;

/** A registry of encoders, one for each class that registers one. */
public interface EncoderConfig {
    EncoderConfig register(Class cls, Encoder encoder);
}
