/*
 * Builder for OperativeEventErrorData, holding an error type and a message. Both setters call
 * copyOnWrite before they write to the instance.
 */
package app.gateway.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.OperativeEventRequestOuterClass$OperativeEventErrorData;

public final class OperativeEventErrorDataBuilder extends GeneratedMessageLite.Builder<OperativeEventRequestOuterClass$OperativeEventErrorData, OperativeEventErrorDataBuilder> implements MessageLiteOrBuilder {
    /**
     * Numbers 0 and 1 of this enum resolve through the converter's id 24 lookup, as UNSPECIFIED
     * and TIMEOUT.
     */
    public final void setErrorType2(OperativeEventErrorType operativeEventErrorType) {
        copyOnWrite();
        ((OperativeEventRequestOuterClass$OperativeEventErrorData) instance).setErrorType(operativeEventErrorType);
    }

    public final void setMessage2(String value) {
        copyOnWrite();
        ((OperativeEventRequestOuterClass$OperativeEventErrorData) instance).setMessage(value);
    }

    public OperativeEventErrorDataBuilder() {
        super(OperativeEventRequestOuterClass$OperativeEventErrorData.DEFAULT_INSTANCE);
    }
}
