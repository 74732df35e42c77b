/*
 * Watches memory and connectivity callbacks on behalf of an ImageLoader that it holds only weakly.
 * Trim and low-memory callbacks trim the loader's memory cache and bitmap pool. Connectivity
 * callbacks record whether the network is online. Once the loader has been collected, any callback
 * shuts the monitor down, unregistering it from the context and stopping the connectivity monitor.
 * The constructor picks the connectivity monitor and reads the initial online state.
 */
package app.imageloader;

import runtime.LazyValue;
import runtime.Unit;

import loader.ImageLoader;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import compat.ContextChecks;

import memory.ImageCaches;

import network.AndroidConnectivityMonitor;
import network.ConnectivityListener;
import network.ConnectivityMonitor;

import state.ConsentState;

public final class MemoryPressureMonitor implements ComponentCallbacks2, ConnectivityListener {
    /**
     * Held weakly so the monitor does not keep the loader alive. Each callback checks it and calls
     * shutdown once it is cleared.
     */
    public final WeakReference<ImageLoader> owner;
    public final ConnectivityMonitor monitor;
    public final Context context;

    /**
     * Volatile so a value written from the connectivity callback is visible to readers on other
     * threads.
     */
    public volatile boolean networkOnline;

    /**
     * Lets shutdown run its work at most once.
     */
    public final AtomicBoolean shutdownFlag;

    public MemoryPressureMonitor(ImageLoader imageLoader, Context context, boolean enable) {
        this.context = context;
        this.owner = new WeakReference<>(imageLoader);

        ConnectivityMonitor monitor;
        if (enable) {
            // Network monitoring needs a ConnectivityManager and the ACCESS_NETWORK_STATE permission.
            ConnectivityManager connectivityManager = ContextChecks.getSystemService(context, ConnectivityManager.class);
            if (connectivityManager != null
                    && ContextChecks.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0) {
                try {
                    monitor = new AndroidConnectivityMonitor(connectivityManager, this);
                } catch (Exception e) {
                    // If building the Android monitor throws, construction still succeeds, with
                    // ConsentState as the monitor.
                    monitor = new ConsentState();
                }
            } else {
                monitor = new ConsentState();
            }
        } else {
            monitor = new ConsentState();
        }
        this.monitor = monitor;

        // Read once from whichever monitor was chosen; later values arrive only through
        // onConnectivityChange.
        this.networkOnline = this.monitor.isOnline();
        this.shutdownFlag = new AtomicBoolean(false);
    }

    public final void shutdown() {
        // getAndSet returns the previous value, so a second or concurrent call returns here and
        // the unregister and monitor shutdown are not repeated.
        if (shutdownFlag.getAndSet(true)) {
            return;
        }

        context.unregisterComponentCallbacks(this);
        monitor.shutdown();
    }

    @Override
    public final void onConnectivityChange(boolean isOnline) {
        // The state is kept only while the loader lives; once it is collected the monitor shuts down.
        if (this.owner.get() != null) {
            this.networkOnline = isOnline;
        } else {
            shutdown();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        ImageLoader imageLoader = this.owner.get();
        if (imageLoader == null) {
            shutdown();
        }
    }

    @Override
    public final void onLowMemory() {
        // Low memory is handled as the highest trim level, so both caches get the strongest trim.
        onTrimMemory(TRIM_MEMORY_COMPLETE);
    }

    @Override
    public final void onTrimMemory(int level) {
        ImageLoader imageLoader = this.owner.get();

        Unit value;

        // value is Unit while the loader is alive and null once it is gone. A loader whose lazy
        // cache or cache value is null still counts as alive: it is skipped without shutting down.
        if (imageLoader != null) {
            LazyValue<ImageCaches> lazy = imageLoader.cacheLazy;
            if (lazy != null) {
                ImageCaches cache = lazy.getValue();
                if (cache != null) {
                    cache.memoryCache.trimMemory(level);
                    cache.bitmapPool.trimMemory(level);
                }
            }
            value = Unit.INSTANCE;
        } else {
            value = null;
        }

        if (value == null) {
            shutdown();
        }
    }
}
