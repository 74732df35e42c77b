package interstitial.mlconfig;

import app.device2.DeviceInfoLite;
import payload.PayloadWriter;
import net.ixrino.ConnectionInfo;
import network2.NetworkManager;
import network.NetworkMonitor;

import com.google.gson.t_2;

import flow.StateFlow;

public final class DeviceInfoWriter implements PayloadWriter {

    public final DeviceInfoLite info;
    public final NetworkMonitor connectionProvider;

    /**
     * The constructor accepts only a NetworkManager, so the cast in writeTo always holds for
     * instances built here.
     */
    public DeviceInfoWriter(DeviceInfoLite deviceInfo, NetworkManager networkManager) {
        this.info = deviceInfo;
        this.connectionProvider = networkManager;
    }

    @Override
    public void writeTo(t_2 payload) {
        t_2 sys = new t_2();
        // Reads the flow's current value each time writeTo runs, not a value cached at
        // construction.
        sys.k("connection_type", ((ConnectionInfo) ((StateFlow) ((NetworkManager) connectionProvider).getStateFlow()).getValue()).connectionType);
        payload.i("sys", sys);
        t_2 device = new t_2();
        device.k("type", info.deviceType);
        payload.i("device", device);
    }
}
