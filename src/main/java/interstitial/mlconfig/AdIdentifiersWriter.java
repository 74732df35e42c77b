/*
 * Adds an external_ids object to a Gson payload, filling adid, advertising_id and installation_id
 * from the device info each time writeTo runs. Any external_ids member already in the payload is
 * replaced.
 */
package interstitial.mlconfig;

import app.device2.DeviceInfoLite;
import payload.PayloadWriter;

import com.google.gson.JsonObject;

public final class AdIdentifiersWriter implements PayloadWriter {

    public final DeviceInfoLite ids;

    public AdIdentifiersWriter(DeviceInfoLite ids) {
        this.ids = ids;
    }

    @Override
    public void writeTo(JsonObject payload) {
        JsonObject externalIds = new JsonObject();
        DeviceInfoLite info = ids;
        externalIds.addProperty("adid", info.getAdId());
        externalIds.addProperty("advertising_id", info.getAdvertisingId());
        externalIds.addProperty("installation_id", info.getInstallationId());
        payload.add("external_ids", externalIds);
    }
}
