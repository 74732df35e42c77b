/*
 * Encoder whose behaviour is chosen by the type code given at construction. Code 1 writes a
 * Map.Entry as two fields, key and value, using the MapEntryFields descriptors. Code 0 and every
 * other code throw EncodingException naming the object's class, so those variants work as a
 * fail-fast fallback for types with no encoder.
 */
package app.json;

import mapentry.MapEntryFields;

import encoding.Encoder;
import encoding.EncodingException;
import encoding.ObjectEncoderContext;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

public final class MapEntryEncoder implements Encoder {
    public final int type;

    public MapEntryEncoder(int i) {
        this.type = i;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.type) {
            case 0: {
                ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            }
            case 1: {
                Map.Entry entry = (Map.Entry) obj;
                ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
                Charset charset = MapEntryFields.charset;
                Object key = entry.getKey();
                // Key and value both go through add(FieldDescriptor, Object), so each is encoded
                // by its own runtime type; for example, an entry "a" to 1 gives a string key and a
                // number value.
                objectEncoderContext.add(MapEntryFields.keyDescriptor, key);
                objectEncoderContext.add(MapEntryFields.valueDescriptor, entry.getValue());
                return;
            }
            default: {
                ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            }
        }
    }
}
