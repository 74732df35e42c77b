/*
 * Record of a loaded ad that hands its timing, eCPM, network and placement data to AdData2 and
 * adds mediation details, which it writes into an EventBuilder after the parent's own parameters.
 */
package ad.mediation;

import app.ads.AdFormat;

import app.ads.impression.AdData2;
import app.ads.impression.ImpressionId;

import app.ads.info.EventBuilder;

import app.floor.CustomFloorData;

import com.lorrafen.ads.AdNetwork;

public final class AdResult extends AdData2 implements AdLoadable {

    public final AdFormat format;
    public final String crtid;
    public final String networkPlacement;
    public final String networkName;
    public final String adSource;
    public final MaxType adapterType;
    public final CustomFloorData bidInfo;
    public final String placementId;

    public AdResult(AdFormat format, ImpressionId impressionId, long loadStartTs, long loadFinishTs, String crtid, String placement, Double ecpm, String sourceId, String networkPlacement, AdNetwork network, String networkName, String adSource, MaxType adapterType, CustomFloorData bidInfo, String placementId) {
        // ecpm and bidInfo are dereferenced before any field is set, so a null ecpm or bidInfo
        // throws NullPointerException here; placementId goes to the parent and is also kept for
        // getAdUnit.
        super(format, impressionId, ecpm.doubleValue(), loadStartTs, loadFinishTs, network, sourceId, placement, placementId, bidInfo.getValue());
        this.format = format;
        this.crtid = crtid;
        this.networkPlacement = networkPlacement;
        this.networkName = networkName;
        this.adSource = adSource;
        this.adapterType = adapterType;
        this.bidInfo = bidInfo;
        this.placementId = placementId;
    }

    @Override
    public final void addParams(EventBuilder eventBuilder) {
        // The parent's parameters are written first, then this class's keys; putString and putInt
        // take the value before the key name.
        super.addParams(eventBuilder);
        eventBuilder.putString(adSource, "ad_source");
        // The enum's numeric code is written, not its name; an adapter of type CUSTOM is sent as
        // 2.
        eventBuilder.putInt(adapterType.code, "adapter_type");
        // networkName is added only for AdNetwork.UNKNOWN; for any other network this method
        // writes no networkName key.
        if (getNetwork() == AdNetwork.UNKNOWN) {
            eventBuilder.putString(this.networkName, "networkName");
        }
        // bidInfo writes its own fields last, through its onEvent.
        this.bidInfo.onEvent(eventBuilder);
    }

    @Override
    public final String getAdUnit() {
        return placementId;
    }
}
