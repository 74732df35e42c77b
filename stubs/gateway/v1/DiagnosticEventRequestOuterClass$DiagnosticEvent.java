// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEvent, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.DiagnosticEventBuilder;
import app.gateway.messages.DiagnosticEventType;
import app.gateway.messages.StringStringEntryDefaults;
import app.gateway.messages.StringUint32EntryDefaults;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapFieldLite;
import java.util.Collections;
import java.util.Map;

public final class DiagnosticEventRequestOuterClass$DiagnosticEvent extends GatewayMessage<DiagnosticEventRequestOuterClass$DiagnosticEvent, DiagnosticEventBuilder> {
    public static final DiagnosticEventRequestOuterClass$DiagnosticEvent DEFAULT_INSTANCE = register(new DiagnosticEventRequestOuterClass$DiagnosticEvent());
    private int bitField0_;
    private MapFieldLite<String, Integer> intTags_ = MapFieldLite.emptyMapField();
    private MapFieldLite<String, String> stringTags_ = MapFieldLite.emptyMapField();
    private String customEventType_ = "";
    private int eventType_;
    private double timeValue_;
    private TimestampsOuterClass$Timestamps timestamps_;

    public Map<String, Integer> getIntTagsMap() {
        return Collections.unmodifiableMap(intTags_);
    }

    public Map<String, Integer> getMutableIntTagsMap() {
        if (!intTags_.isMutable()) {
            intTags_ = intTags_.mutableCopy();
        }
        return intTags_;
    }

    public Map<String, String> getStringTagsMap() {
        return Collections.unmodifiableMap(stringTags_);
    }

    public Map<String, String> getMutableStringTagsMap() {
        if (!stringTags_.isMutable()) {
            stringTags_ = stringTags_.mutableCopy();
        }
        return stringTags_;
    }

    public void setCustomEventType(String value) {
        customEventType_ = value;
    }

    public void setEventType(DiagnosticEventType value) {
        eventType_ = value.getNumber();
    }

    public void setTimeValue(double value) {
        timeValue_ = value;
    }

    public void setTimestamps(TimestampsOuterClass$Timestamps value) {
        timestamps_ = value;
        bitField0_ |= 0x1;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0006\u0000\u0001\u0001\u0006\u0006\u0002\u0000\u0000\u00012\u00022\u0003\u0208\u0004\f\u0005\u0000\u0006\u1009\u0000", "bitField0_", "intTags_", StringUint32EntryDefaults.defaultEntry, "stringTags_", StringStringEntryDefaults.defaultEntry, "customEventType_", "eventType_", "timeValue_", "timestamps_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new DiagnosticEventBuilder();
    }
}
