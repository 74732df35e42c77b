// Stand-in for the Unity Ads SDK's generated protobuf enum AdFormat (gateway.v1), which the first commit names in
// app.gateway.messages: the constants the callers name, numbered 0.. in this order (ConverterByIdentifier's numbers where it maps them).
package app.gateway.messages;

import com.google.protobuf.Internal;

public enum AdFormat implements Internal.EnumLite {
    AD_FORMAT_UNSPECIFIED,
    AD_FORMAT_INTERSTITIAL,
    AD_FORMAT_REWARDED,
    AD_FORMAT_BANNER;

    @Override
    public int getNumber() {
        return ordinal();
    }
}
