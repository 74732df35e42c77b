// Stand-in for the Unity Ads SDK's generated protobuf message gateway.v1.SessionCountersOuterClass.SessionCounters, written from the callers:
// a real lite message with the fields that its builder in app/gateway/messages sets or reads, numbered 1.. in the order below.
package gateway.v1;

import app.gateway.messages.SessionCountersBuilder;
import com.google.protobuf.GeneratedMessageLite;

public final class SessionCountersOuterClass$SessionCounters extends GatewayMessage<SessionCountersOuterClass$SessionCounters, SessionCountersBuilder> {
    public static final SessionCountersOuterClass$SessionCounters DEFAULT_INSTANCE = register(new SessionCountersOuterClass$SessionCounters());
    private int bannerImpressions_;
    private int bannerLoadRequests_;
    private int bannerRequestsAdm_;
    private int loadRequests_;
    private int loadRequestsAdm_;

    public void setBannerImpressions(int value) {
        bannerImpressions_ = value;
    }

    public int getBannerImpressions() {
        return bannerImpressions_;
    }

    public void setBannerLoadRequests(int value) {
        bannerLoadRequests_ = value;
    }

    public int getBannerLoadRequests() {
        return bannerLoadRequests_;
    }

    public void setBannerRequestsAdm(int value) {
        bannerRequestsAdm_ = value;
    }

    public int getBannerRequestsAdm() {
        return bannerRequestsAdm_;
    }

    public void setLoadRequests(int value) {
        loadRequests_ = value;
    }

    public int getLoadRequests() {
        return loadRequests_;
    }

    public void setLoadRequestsAdm(int value) {
        loadRequestsAdm_ = value;
    }

    public int getLoadRequestsAdm() {
        return loadRequestsAdm_;
    }

    @Override
    Object[] info() {
        return new Object[] {"\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\u0004\u0004\u0004\u0005\u0004", "bannerImpressions_", "bannerLoadRequests_", "bannerRequestsAdm_", "loadRequests_", "loadRequestsAdm_"};
    }

    @Override
    GeneratedMessageLite.Builder newBuilder() {
        return new SessionCountersBuilder();
    }
}
