// Stand-in for Google Play services' AdvertisingIdClient (play-services-ads-identifier): the
// device's advertising id service. It answers from its own setting: an id made once and kept for
// the process, and a limit-ad-tracking flag, both of which a test may set. It contacts nothing.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

    private static String advertisingId = UUID.randomUUID().toString();
    private static boolean limitAdTracking = false;
    private static boolean available = true;

    private AdvertisingIdClient() {
    }

    /** Blocks like the real call; fails with IOException while the service is unavailable. */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        synchronized (AdvertisingIdClient.class) {
            if (!available) {
                throw new IOException("Advertising id service is not available");
            }
            return new Info(advertisingId, limitAdTracking);
        }
    }

    /** A test's setting: the id the service gives; null gives no id. */
    public static synchronized void setAdvertisingId(String id) {
        advertisingId = id;
    }

    /** A test's setting: the user's limit-ad-tracking choice. */
    public static synchronized void setLimitAdTrackingEnabled(boolean enabled) {
        limitAdTracking = enabled;
    }

    /** A test's setting: false makes every read fail. */
    public static synchronized void setAvailable(boolean isAvailable) {
        available = isAvailable;
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }

        @Override
        public String toString() {
            return "{" + id + "}" + limitAdTrackingEnabled;
        }
    }
}
