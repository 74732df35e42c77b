/*
 * Holds the two class-to-encoder tables and the null-skipping flag. It starts with bare value
 * encoders for String, Boolean and Date. register moves a class into the object-encoder table, and
 * each class stays in only one of the two tables, so a registration replaces any value encoder
 * held for that class.
 */
package app.json;

import encoderconfig.EncoderConfig;

import encoding.Encoder;

import java.util.Date;
import java.util.HashMap;

public final class JsonEncoderRegistry implements EncoderConfig {
    public static final MapEntryEncoder defaultEncoder = new MapEntryEncoder(0);
    public static final PrimitiveEncoder stringEncoder = new PrimitiveEncoder(0);
    public static final PrimitiveEncoder booleanEncoder = new PrimitiveEncoder(1);
    public static final DateEncoder dateEncoder = new DateEncoder();

    public final HashMap encoders = new HashMap();

    public final HashMap valueEncoders = new HashMap();
    /**
     * Type-0 MapEntryEncoder, which throws EncodingException naming the class, so an unregistered
     * custom type fails instead of being skipped.
     */
    public final MapEntryEncoder fallback = defaultEncoder;

    public boolean ignoreNullValues = false;

    public JsonEncoderRegistry() {
        HashMap hashMap = this.valueEncoders;
        PrimitiveEncoder primitiveEncoder = stringEncoder;
        hashMap.put(String.class, primitiveEncoder);
        // Each put is paired with a remove from the other map, which keeps a class in one table
        // only.
        this.encoders.remove(String.class);
        HashMap hashMap2 = this.valueEncoders;
        PrimitiveEncoder primitiveEncoder2 = booleanEncoder;
        hashMap2.put(Boolean.class, primitiveEncoder2);
        this.encoders.remove(Boolean.class);
        HashMap hashMap3 = this.valueEncoders;
        DateEncoder dateEncoder2 = dateEncoder;
        hashMap3.put(Date.class, dateEncoder2);
        this.encoders.remove(Date.class);
    }

    @Override
    public final EncoderConfig register(Class cls, Encoder encoder) {
        // Replaces any earlier encoder for cls and drops its value encoder; for example,
        // registering Date.class makes dates encode as objects instead of through DateEncoder.
        this.encoders.put(cls, encoder);
        this.valueEncoders.remove(cls);
        return this;
    }
}
