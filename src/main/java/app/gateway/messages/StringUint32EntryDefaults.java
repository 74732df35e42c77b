/*
 * Holds the default map entry for a string-to-uint32 map field, with an empty key and a zero
 * value, built once when the class is loaded.
 */
package app.gateway.messages;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

public abstract class StringUint32EntryDefaults {
    public static final MapEntryLite defaultEntry;

    static {
        defaultEntry =
            MapEntryLite.newDefaultInstance(
                WireFormat.FieldType.STRING,
                "",
                WireFormat.FieldType.UINT32,
                0);
    }
}
