package interstitial.mlconfig;

import app.device2.DeviceInfoLite;
import payload.PayloadWriter;

import com.google.gson.t_2;

public final class AdIdentifiersWriter implements PayloadWriter {

    public final DeviceInfoLite ids;

    public AdIdentifiersWriter(DeviceInfoLite ids) {
        this.ids = ids;
    }

    @Override
    public void writeTo(t_2 payload) {
        // All three identifiers are grouped under external_ids. Each key reads the DeviceInfoLite
        // field written beside it.
        t_2 externalIds = new t_2();
        DeviceInfoLite info = ids;
        externalIds.k("adid", info.networkName);
        externalIds.k("advertising_id", info.deviceTypeName);
        externalIds.k("installation_id", info.carrierName);
        payload.i("external_ids", externalIds);
    }
}
