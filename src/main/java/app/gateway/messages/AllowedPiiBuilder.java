/*
 * Builds the message of two boolean PII permission flags and offers a setter and a getter for each
 * flag, with only the setters calling copyOnWrite.
 */
package app.gateway.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.AllowedPiiOuterClass$AllowedPii;

public final class AllowedPiiBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public AllowedPiiBuilder() {
        super(AllowedPiiOuterClass$AllowedPii.DEFAULT_INSTANCE);
    }

    public final void setIdfa2(boolean value) {
        copyOnWrite();
        ((AllowedPiiOuterClass$AllowedPii) this.instance).setIdfa(value);
    }

    /**
     * Reads straight from the working instance without copyOnWrite, because a read cannot alter a
     * built message.
     */
    public final boolean getIdfa2() {
        return ((AllowedPiiOuterClass$AllowedPii) this.instance).getIdfa();
    }

    public final void setIdfv2(boolean value) {
        copyOnWrite();
        ((AllowedPiiOuterClass$AllowedPii) this.instance).setIdfv(value);
    }

    public final boolean getIdfv2() {
        return ((AllowedPiiOuterClass$AllowedPii) this.instance).getIdfv();
    }
}
