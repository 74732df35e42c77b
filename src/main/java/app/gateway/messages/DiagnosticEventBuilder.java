/*
 * Builder for a DiagnosticEvent carrying an event type, a custom type name, a time value,
 * timestamps and two tag maps, one keyed to strings and one to integers. Every mutator calls
 * copyOnWrite before it writes to the instance. The map getters return unmodifiable views, so tags
 * can change only through the put methods.
 */
package app.gateway.messages;

import com.google.protobuf.GeneratedMessageLite;

import gateway.v1.DiagnosticEventRequestOuterClass$DiagnosticEvent;
import gateway.v1.TimestampsOuterClass$Timestamps;

import java.util.Collections;
import java.util.Map;

public final class DiagnosticEventBuilder extends GeneratedMessageLite.Builder<DiagnosticEventRequestOuterClass$DiagnosticEvent, DiagnosticEventBuilder> implements DiagnosticEventOrBuilder {
    /**
     * Returns a raw Map, so callers get no compile-time key or value types for the integer tags.
     */
    public final Map getIntTagsMap2() {
        return Collections.unmodifiableMap(((DiagnosticEventRequestOuterClass$DiagnosticEvent) this.instance).getIntTagsMap());
    }

    public final Map<String, String> getStringTagsMap2() {
        return Collections.unmodifiableMap(((DiagnosticEventRequestOuterClass$DiagnosticEvent) this.instance).getStringTagsMap());
    }

    /**
     * Merges into the existing tags; under Map.putAll an entry whose key is already present
     * replaces the old value.
     */
    public final void putAllIntTags(Map values) {
        copyOnWrite();
        ((DiagnosticEventRequestOuterClass$DiagnosticEvent) instance).getMutableIntTagsMap().putAll(values);
    }

    public final void putAllStringTags(Map<String, String> values) {
        copyOnWrite();
        ((DiagnosticEventRequestOuterClass$DiagnosticEvent) instance).getMutableStringTagsMap().putAll(values);
    }

    /**
     * value.getClass() throws NullPointerException for a null value before copyOnWrite runs, so a
     * rejected call leaves the builder unchanged; the key gets no such check here.
     */
    public final void putStringTag(String key, String value) {
        value.getClass();
        copyOnWrite();
        ((DiagnosticEventRequestOuterClass$DiagnosticEvent) instance).getMutableStringTagsMap().put(key, value);
    }

    public final void setCustomEventType2(String str) {
        copyOnWrite();
        ((DiagnosticEventRequestOuterClass$DiagnosticEvent) instance).setCustomEventType(str);
    }

    /**
     * Takes no argument and always stores DIAGNOSTIC_EVENT_TYPE_CUSTOM; the custom name itself
     * goes through setCustomEventType2.
     */
    public final void setEventTypeCustom() {
        DiagnosticEventType diagnosticEventType = DiagnosticEventType.DIAGNOSTIC_EVENT_TYPE_CUSTOM;
        copyOnWrite();
        ((DiagnosticEventRequestOuterClass$DiagnosticEvent) instance).setEventType(diagnosticEventType);
    }

    public final void setTimeValue2(double d) {
        copyOnWrite();
        ((DiagnosticEventRequestOuterClass$DiagnosticEvent) instance).setTimeValue(d);
    }

    public final void setTimestamps2(TimestampsOuterClass$Timestamps timestamps) {
        copyOnWrite();
        ((DiagnosticEventRequestOuterClass$DiagnosticEvent) instance).setTimestamps(timestamps);
    }

    public DiagnosticEventBuilder() {
        super(DiagnosticEventRequestOuterClass$DiagnosticEvent.DEFAULT_INSTANCE);
    }
}
