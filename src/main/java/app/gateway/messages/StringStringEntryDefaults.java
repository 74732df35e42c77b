/*
 * Holds the default map entry for a string-to-string map field, with an empty key and an empty
 * value, built once when the class is loaded.
 */
package app.gateway.messages;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

public abstract class StringStringEntryDefaults {
    public static final MapEntryLite defaultEntry;

    static {
        defaultEntry =
            MapEntryLite.newDefaultInstance(
                WireFormat.FieldType.STRING,
                "",
                WireFormat.FieldType.STRING,
                "");
    }
}
