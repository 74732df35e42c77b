/*
 * Changes the Android status bar for the Unity activity. The four void no-argument methods take
 * UnityPlayer.currentActivity and post a DeviceActionTask with a distinct integer code to the UI
 * thread. The apply methods change the window or root view immediately on the calling thread, so
 * they are only valid on the UI thread. Set and clear add or remove one bit in the root view's
 * system UI visibility and make the status bar transparent. Show and hide remove or add the window
 * fullscreen flag.
 */
package com.lorrafen;

import app.device.DeviceActionTask;

import android.app.Activity;
import android.view.View;

import com.unity3d.player.UnityPlayer;

public class DeviceHelper {
   /**
    * A current Unity activity is required, and because the work is queued, the status bar changes
    * after this method returns.
    */
   public static void clearLightStatusBar() {
      Activity activity = UnityPlayer.currentActivity;
      activity.runOnUiThread(new DeviceActionTask(activity, 0));
   }

   public static void hideStatusBar() {
      Activity activity = UnityPlayer.currentActivity;
      activity.runOnUiThread(new DeviceActionTask(activity, 3));
   }

   public static void setLightStatusBar() {
      Activity activity = UnityPlayer.currentActivity;
      activity.runOnUiThread(new DeviceActionTask(activity, 2));
   }

   public static void showStatusBar() {
      Activity activity = UnityPlayer.currentActivity;
      activity.runOnUiThread(new DeviceActionTask(activity, 1));
   }

   /**
    * Density is the display scale relative to 160 dpi, for example 2.0 on a 320 dpi screen.
    */
   public static float getNativeScale() {
      return UnityPlayer.currentActivity.getResources().getDisplayMetrics().density;
   }

   public static void applyClearLightStatusBar(final Activity activity) {
      clearLightStatusBarOnUi(activity);
   }

   // 16908290 is android.R.id.content; -8193 clears the light status bar flag (0x2000).
   private static void clearLightStatusBarOnUi(final Activity activity) {
      View rootView = activity.findViewById(16908290).getRootView();
      rootView.setSystemUiVisibility(rootView.getSystemUiVisibility() & (-8193));
      // A color of 0 is fully transparent.
      activity.getWindow().setStatusBarColor(0);
   }

   public static void applyHideStatusBar(Activity activity) {
      hideStatusBarOnUi(activity);
   }

   // 1024 is the window's fullscreen flag.
   private static void hideStatusBarOnUi(Activity activity) {
      activity.getWindow().addFlags(1024);
   }

   public static void applySetLightStatusBar(Activity activity) {
      setLightStatusBarOnUi(activity);
   }

   private static void setLightStatusBarOnUi(final Activity activity) {
      View rootView = activity.findViewById(16908290).getRootView();
      // 8192 is the same 0x2000 bit that -8193 clears, so the OR sets it and leaves the other
      // visibility flags as they were.
      rootView.setSystemUiVisibility(rootView.getSystemUiVisibility() | 8192);
      activity.getWindow().setStatusBarColor(0);
   }

   public static void applyShowStatusBar(Activity activity) {
      showStatusBarOnUi(activity);
   }

   private static void showStatusBarOnUi(Activity activity) {
      activity.getWindow().clearFlags(1024);
   }
}
