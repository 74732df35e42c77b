/*
 * Base for post-bid providers on the Moloco DalvaVel network. The enabled flag and ad unit ids
 * come from the config that the subclass returns from a(). Initialization state comes from the
 * MolocoNetwork passed to the constructor.
 */
package moloco;

import adnetwork.init.AdNetworkWrapper;

import app.ads.moloco.MolocoInitListener;
import app.ads.moloco.MolocoNetwork;

import app.ads.dalvavel.DalvaVelConfig;

import com.lorrafen.ads.AdNetwork;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2;

import java.util.SortedMap;

public abstract class MolocoBaseAdapter extends provider.PostBidProvider {

	public final MolocoInitListener config;

	public final AdNetwork adNetwork = AdNetwork.MOLOCO_DALVAVEL;

	public MolocoBaseAdapter(MolocoNetwork config) {
		this.config = config;
	}

	@Override
	public final AdNetwork getAdNetwork() {
		return adNetwork;
	}

	@Override
	public final boolean isEnabled() {
		return a().isEnabled();
	}

	@Override
	public final boolean isInitialized() {
		// The stored config must also be an AdNetworkWrapper, or this throws ClassCastException.
		return ((AdNetworkWrapper)config).isInitialized();
	}

	@Override
	public final SortedMap m0() {
		// Requires a() to return a MolocoDalvaVelConfigImpl, or this throws ClassCastException.
		return ((app.ads.dalvavel.MolocoDalvaVelConfigImpl) a()).getAdUnitIds();
	}

	@Override
	public abstract DalvaVelConfig a();
}
