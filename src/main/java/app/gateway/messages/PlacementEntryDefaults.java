/*
 * Holds the map entry prototype for a string-keyed map of Placement messages. Protobuf lite uses
 * this prototype to read and write each entry's key and value.
 */
package app.gateway.messages;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

import gateway.v1.InitializationResponseOuterClass$Placement;

public abstract class PlacementEntryDefaults {
    // Default map entry: empty string key, default Placement value
    public static final MapEntryLite placementEntryDefault = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, InitializationResponseOuterClass$Placement.getDefaultInstance());
}
