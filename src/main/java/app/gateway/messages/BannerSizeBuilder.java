/*
 * Builds a banner size message with integer height and width, each written after copyOnWrite onto
 * the working instance. The result is the message type that AdRequestBuilder.setBannerSize2
 * accepts.
 */
package app.gateway.messages;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.AdRequestOuterClass$BannerSize;

public final class BannerSizeBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public BannerSizeBuilder() {
        super(AdRequestOuterClass$BannerSize.DEFAULT_INSTANCE);
    }

    public final void setHeight2(int value) {
        copyOnWrite();
        ((AdRequestOuterClass$BannerSize) this.instance).setHeight(value);
    }

    public final void setWidth2(int value) {
        copyOnWrite();
        ((AdRequestOuterClass$BannerSize) this.instance).setWidth(value);
    }
}
