/*
 * Writes two objects into a Gson payload: sys with the current connection type and device with the
 * device type. The connection type is read from the network manager's state flow value on each
 * call, so it reflects the state at write time.
 */
package interstitial.mlconfig;

import app.device2.DeviceInfoLite;
import payload.PayloadWriter;
import net.ixrino.ConnectionInfo;
import network2.NetworkManager;
import network2.NetworkProvider;

import com.google.gson.JsonObject;

import kotlinx.coroutines.flow.StateFlow;

public final class DeviceInfoWriter implements PayloadWriter {

    public final DeviceInfoLite info;
    public final NetworkProvider connectionProvider;

    public DeviceInfoWriter(DeviceInfoLite deviceInfo, NetworkManager networkManager) {
        this.info = deviceInfo;
        this.connectionProvider = networkManager;
    }

    @Override
    public void writeTo(JsonObject payload) {
        JsonObject sys = new JsonObject();
        // The cast back to NetworkManager holds because the final field is only set from the
        // constructor's NetworkManager argument.
        sys.addProperty("connection_type", ((ConnectionInfo) ((StateFlow) ((NetworkManager) connectionProvider).getStateFlow()).getValue()).getConnectionType());
        payload.add("sys", sys);
        JsonObject device = new JsonObject();
        device.addProperty("type", info.getDeviceType());
        payload.add("device", device);
    }
}
