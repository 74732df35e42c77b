// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.WebviewConfiguration.WebViewConfiguration, written from the callers:
// a real lite message with no fields, as no caller sets or reads one.
package gateway.v1;

import app.gateway.messages.WebViewConfigurationBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class WebviewConfiguration$WebViewConfiguration extends GatewayMessage {
    public static final WebviewConfiguration$WebViewConfiguration DEFAULT_INSTANCE = register(new WebviewConfiguration$WebViewConfiguration());

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0000"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new WebViewConfigurationBuilder();
    }
}
