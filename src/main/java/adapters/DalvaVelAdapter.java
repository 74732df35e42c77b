/*
 * Ties a post-bid provider to one of six ad-network adapters and routes each query to the config
 * that matches it. Each constructor sets kind, the adapter and the AdNetwork value together as
 * final fields, so the three stay consistent for the life of the object. isEnabled, isInitialized
 * and m0 then switch on kind to read, in turn, the enabled flag, the adapter's initialized state,
 * or the sorted id map from the matching config getter. The config getters here return null, so a
 * subclass must override the one its kind uses before those final methods are called.
 */
package adapters;

import adnetwork.init.AdNetworkWrapper;
import adnetwork.init.NetworkCallbacks;

import admob.AdMobAdapter;
import inmobi.InMobiAdapter;
import init.FyberAdapter;
import init.FyberInitCallback;
import ironsource.IronSourceAdapter;
import ads.pubnative.RenmeVanAdapter;
import unity.UnityAdapter;
import app.dalvavel.DalvaVelConfigImpl;
import ads.postbid.AdMobPostBidConfig;
import app.ads.brivitra.PubnativeDalvaVelConfigImpl;
import ad.dalvavel.UnityDalvaVelConfigImpl;
import inmobi.InMobiDalvaVelConfigImpl;
import app.brivitra.MiterixDalvaVelConfig;

import com.lorrafen.ads.AdNetwork;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2;

import java.util.SortedMap;

public abstract class DalvaVelAdapter extends provider.PostBidProvider {

    /**
     * 0 AdMob, 1 InMobi, 2 Miterix, 3 ironSource, 4 Pubnative, 5 Unity; any other value takes
     * the Unity branch.
     */
    public final int kind;
    /**
     * The wrapped adapter; isInitialized casts it back to the concrete type that kind names.
     */
    public final NetworkCallbacks adapter;
    /**
     * Returned by getAdNetwork; for example the InMobi constructor pairs kind 1 with
     * INMOBI_DALVAVEL.
     */
    public final AdNetwork adNetwork;

    public DalvaVelAdapter(AdMobAdapter adapter) {
        kind = 0;
        this.adapter = adapter;
        adNetwork = AdNetwork.ADMOB_DALVAVEL;
    }

    @Override
    public app.ads.dalvavel.DalvaVelConfig a() {
        return getMiteRixConfig();
    }

    /**
     * Every default config getter returns null; calling isEnabled or m0 on a kind whose getter is
     * not overridden throws NullPointerException.
     */
    public PubnativeDalvaVelConfigImpl getPubNativeConfig() { return null; }

    public DalvaVelConfigImpl getIronSourceConfig() { return null; }

    public AdMobPostBidConfig getAdMobConfig() { return null; }

    public UnityDalvaVelConfigImpl getUnityConfig() { return null; }

    @Override
    public AdNetwork getAdNetwork() {
        return adNetwork;
    }

    public InMobiDalvaVelConfigImpl getInMobiConfig() { return null; }

    public MiterixDalvaVelConfig getMiteRixConfig() { return null; }

    @Override
    public final boolean isEnabled() {
        // Kinds 2, 3 and 5 read a public enabled field, while kinds 0, 1 and 4 call isEnabled() on
        // their config.
        switch (kind) {
            case 0:
                return getAdMobConfig().isEnabled();
            case 1:
                return getInMobiConfig().isEnabled();
            case 2:
                return getMiteRixConfig().enabled;
            case 3:
                return getIronSourceConfig().enabled;
            case 4:
                return getPubNativeConfig().isEnabled();
            default:
                return getUnityConfig().enabled;
        }
    }

    @Override
    public final boolean isInitialized() {
        int num = kind;
        NetworkCallbacks adapter = this.adapter;
        // Each branch casts the adapter to the concrete type for its kind and then to
        // AdNetworkWrapper to read its initialized flag.
        switch (num) {
            case 0:
                return ((AdNetworkWrapper) (AdMobAdapter) adapter).isInitialized();
            case 1:
                return ((AdNetworkWrapper) (InMobiAdapter) adapter).isInitialized();
            case 2:
                return ((AdNetworkWrapper) (FyberInitCallback) adapter).isInitialized();
            case 3:
                return ((AdNetworkWrapper) (IronSourceAdapter) adapter).isInitialized();
            case 4:
                return ((AdNetworkWrapper) (RenmeVanAdapter) adapter).isInitialized();
            default:
                return ((AdNetworkWrapper) (UnityAdapter) adapter).isInitialized();
        }
    }

    @Override
    public final SortedMap m0() {
        // Ad unit ids for AdMob, placement ids for InMobi, Miterix and Unity, instance ids for
        // ironSource and zone ids for Pubnative.
        switch (kind) {
            case 0:
                return getAdMobConfig().getAdUnitIds();
            case 1:
                return getInMobiConfig().getPlacementIds();
            case 2:
                return getMiteRixConfig().placementIds;
            case 3:
                return getIronSourceConfig().instanceIds;
            case 4:
                return getPubNativeConfig().getZoneIds();
            default:
                return getUnityConfig().placements;
        }
    }

    /**
     * The six constructors set only kinds 0 to 5, so the switches' default branch is reached only
     * by the Unity kind 5.
     */
    public DalvaVelAdapter(RenmeVanAdapter adapter) {
        kind = 4;
        this.adapter = adapter;
        adNetwork = AdNetwork.PUBNATIVE_DALVAVEL;
    }

    public DalvaVelAdapter(UnityAdapter adapter) {
        kind = 5;
        this.adapter = adapter;
        adNetwork = AdNetwork.UNITY_DALVAVEL;
    }

    public DalvaVelAdapter(InMobiAdapter adapter) {
        kind = 1;
        this.adapter = adapter;
        adNetwork = AdNetwork.INMOBI_DALVAVEL;
    }

    public DalvaVelAdapter(FyberAdapter adapter) {
        kind = 2;
        this.adapter = adapter;
        adNetwork = AdNetwork.MITERIX_DALVAVEL;
    }

    public DalvaVelAdapter(IronSourceAdapter adapter) {
        kind = 3;
        this.adapter = adapter;
        adNetwork = AdNetwork.IRONSOURCE_DALVAVEL;
    }
}
