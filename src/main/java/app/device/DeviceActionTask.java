/*
 * A Runnable that calls one DeviceHelper status-bar method on the given activity when run. Mode 0
 * calls applyClearLightStatusBar, 1 calls applyShowStatusBar, 2 calls applySetLightStatusBar, and
 * any other value, such as 3 or -1, calls applyHideStatusBar.
 */
package app.device;

import android.app.Activity;

import com.lorrafen.DeviceHelper;

public final class DeviceActionTask implements Runnable {
    public final int mode;
    public final Activity activity;

    public DeviceActionTask(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                DeviceHelper.applyClearLightStatusBar(activity);
                break;
            case 1:
                DeviceHelper.applyShowStatusBar(activity);
                break;
            case 2:
                DeviceHelper.applySetLightStatusBar(activity);
                break;
            default:
                DeviceHelper.applyHideStatusBar(activity);
                break;
        }
    }
}
