package ads.miterix2;

import adapters.DalvaVelAdapter;
import init.FyberInitCallback;
import ads.miterix.MiterixConfigImpl;
import app.brivitra.MiterixDalvaVelConfig;
import adnetwork.init.AdNetworkWrapper;
import init.FyberAdapter;

public final class SessionProvider extends DalvaVelAdapter {
	@Override
	public final MiterixDalvaVelConfig getMiteRixConfig() {
		// Assumes the adapter is an AdNetworkWrapper and FyberInitCallback with an
		// MiterixConfigImpl config; otherwise ClassCastException.
		return ((MiterixConfigImpl) ((AdNetworkWrapper) ((FyberInitCallback) this.adapter)).getConfig()).getDalvaVelInterstitialConfig();
	}

	public SessionProvider(FyberAdapter fyberInit) {
		super(fyberInit);
	}
}
