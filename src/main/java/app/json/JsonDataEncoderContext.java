/*
 * Serializes an object graph to JSON through a single JsonWriter that wraps the given Writer.
 * encodeValue chooses a path by runtime type. Nulls, numbers, arrays, collections and maps are
 * written directly. After those come per-class object encoders, then bare value encoders, then
 * enums, and last a fallback encoder. Encoders call back into the add overloads with this same
 * context, so recursive encoding shares the writer's nesting state. encodeField and the
 * FieldDescriptor overloads write a member name first, which JsonWriter accepts only inside an
 * open object.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import encoding.Encoder;
import encoding.EncodingException;
import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import encoding.SimpleObjectEncoder;
import encoding.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonDataEncoderContext implements ObjectEncoderContext, ValueEncoderContext {

    /**
     * Encoders keyed by exact runtime class whose output is wrapped in a JSON object; a subclass
     * does not match its parent's entry.
     */
    public final Map encoders;

    /**
     * Encoders that write a bare value with no braces, consulted only when encoders has no entry
     * for the class.
     */
    public final Map valueEncoders;
    public final boolean active = true;
    public final boolean ignoreNulls;
    /**
     * Last-resort encoder for objects that no map, enum or earlier type rule covers; its output is
     * wrapped in an object.
     */
    public final Encoder objectEncoders;
    /**
     * Every write goes through this one writer, so nested encoders continue at its current
     * position and depth.
     */
    public final JsonWriter writer;

    /**
     * Both maps are held by reference, not copied, so later changes to them are visible to this
     * context.
     */
    public JsonDataEncoderContext(Writer writer2, HashMap hashMap, HashMap hashMap2, MapEntryEncoder mapEntryEncoder, boolean z) {
        this.writer = new JsonWriter(writer2);
        this.encoders = hashMap;
        this.valueEncoders = hashMap2;
        this.objectEncoders = mapEntryEncoder;
        this.ignoreNulls = z;
    }

    /**
     * Object-valued field: delegates to encodeField, so ignoreNulls applies here, unlike the
     * primitive overloads, which always write both name and value.
     */
    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        encodeField(obj, fieldDescriptor.name);
        return this;
    }

    /**
     * The branch order decides the output. For example, an Integer is caught by the Number branch
     * and never reaches the class-keyed encoders, and a List becomes an array before any encoder
     * lookup happens.
     */
    public final JsonDataEncoderContext encodeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.writer;
        if (obj == null) {
            // A null reaching this method is always written as JSON null; skipping nulls happens
            // only in encodeField.
            jsonWriter.nullValue();
        } else if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
        } else if (obj.getClass().isArray()) {
            if (obj instanceof byte[]) {
                byte[] bArr = (byte[]) obj;
                checkNotClosed();
                // A byte[] becomes one Base64 string rather than an array, with flag 2 (NO_WRAP)
                // so there are no line breaks; for example, bytes 1, 2, 3 give "AQID".
                jsonWriter.value(Base64.encodeToString(bArr, 2));
            } else {
                jsonWriter.beginArray();
                // int elements go through the long overload; the double and boolean loops box each
                // element and unbox it again before writing.
                if (obj instanceof int[]) {
                    for (int value : (int[]) obj) {
                        jsonWriter.value((long) value);
                    }
                } else if (obj instanceof long[]) {
                    for (long value : (long[]) obj) {
                        checkNotClosed();
                        jsonWriter.value(value);
                    }
                } else if (obj instanceof double[]) {
                    for (Double d : (double[]) obj) {
                        jsonWriter.value(d.doubleValue());
                    }
                } else if (obj instanceof boolean[]) {
                    for (Boolean valueOf : (boolean[]) obj) {
                        jsonWriter.value(valueOf.booleanValue());
                    }
                } else if (obj instanceof Number[]) {
                    // Number[] and other object arrays recurse, so their elements may be null,
                    // nested arrays or any other supported type.
                    for (Number encodeValue : (Number[]) obj) {
                        encodeValue(encodeValue);
                    }
                } else {
                    for (Object encodeValue2 : (Object[]) obj) {
                        encodeValue(encodeValue2);
                    }
                }
                jsonWriter.endArray();
            }
        } else if (obj instanceof Collection) {
            jsonWriter.beginArray();
            for (Object encodeValue3 : (Collection) obj) {
                encodeValue(encodeValue3);
            }
            jsonWriter.endArray();
        } else if (obj instanceof Map) {
            jsonWriter.beginObject();
            // Map entries become object members in the map's iteration order; values go through
            // encodeField, so ignoreNulls applies to them as well.
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                Object key = entry.getKey();
                try {
                    encodeField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    // A key that is not a String fails the cast and is rethrown as
                    // EncodingException naming the key and its class.
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e);
                }
            }
            jsonWriter.endObject();
        } else {
            // Exact-class lookup; a registered encoder adds its fields inside a freshly opened
            // object, for example {"a":1}.
            ObjectEncoder encoder = (Encoder) this.encoders.get(obj.getClass());
            if (encoder != null) {
                jsonWriter.beginObject();
                encoder.encode(obj, this);
                jsonWriter.endObject();
            } else {
                // Value encoders write with no braces; for a String, the registry's
                // PrimitiveEncoder calls add(String), which gives a bare JSON string.
                ObjectEncoder objectEncoder = (SimpleObjectEncoder) this.valueEncoders.get(obj.getClass());
                if (objectEncoder != null) {
                    objectEncoder.encode(obj, this);
                } else if (obj instanceof Enum) {
                    // NumberedEnum constants are written as their number, other enums as name();
                    // for example, a constant RED becomes "RED".
                    if (obj instanceof NumberedEnum) {
                        int number = ((NumberedEnum) obj).getNumber();
                        checkNotClosed();
                        jsonWriter.value((long) number);
                    } else {
                        checkNotClosed();
                        jsonWriter.value(((Enum) obj).name());
                    }
                } else {
                    jsonWriter.beginObject();
                    this.objectEncoders.encode(obj, this);
                    jsonWriter.endObject();
                }
            }
        }
        return this;
    }

    /**
     * Bare value write used by value encoders; JsonWriter writes a null String as JSON null.
     */
    @Override
    public final ValueEncoderContext add(String str) throws IOException {
        checkNotClosed();
        this.writer.value(str);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean z) throws IOException {
        checkNotClosed();
        this.writer.value(z);
        return this;
    }

    /**
     * The primitive field overloads always write the name and then the value; ignoreNulls plays no
     * part, since a primitive cannot be null.
     */
    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, boolean z) throws IOException {
        String str = fieldDescriptor.name;
        checkNotClosed();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkNotClosed();
        jsonWriter.value(z);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long j) throws IOException {
        String str = fieldDescriptor.name;
        checkNotClosed();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkNotClosed();
        jsonWriter.value(j);
        return this;
    }

    /**
     * int is widened to long because JsonWriter has no int overload.
     */
    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int i) throws IOException {
        String str = fieldDescriptor.name;
        checkNotClosed();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkNotClosed();
        jsonWriter.value((long) i);
        return this;
    }

    /**
     * This writer is not set lenient, so JsonWriter throws IllegalArgumentException for NaN or
     * infinite values.
     */
    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, double d) throws IOException {
        String str = fieldDescriptor.name;
        checkNotClosed();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkNotClosed();
        jsonWriter.value(d);
        return this;
    }

    // When nulls are ignored, a null value writes neither name nor value
    public final JsonDataEncoderContext encodeField(Object obj, String str) throws IOException {
        // Without ignoreNulls, a null still writes its name followed by JSON null, for example
        // "x":null; non-null values go to encodeValue.
        boolean z = this.ignoreNulls;
        JsonWriter jsonWriter = this.writer;
        if (z) {
            if (obj != null) {
                checkNotClosed();
                jsonWriter.name(str);
                encodeValue(obj);
            }
            return this;
        }
        checkNotClosed();
        jsonWriter.name(str);
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            encodeValue(obj);
        }
        return this;
    }

    /**
     * Called before writes; throws IllegalStateException whenever active is false.
     */
    public final void checkNotClosed() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
