/*
 * Reports free and total device RAM to Unity in whole megabytes, passing available, "/" and total,
 * in that order, to HashUtils.concat.
 */
package com.lorrafen.edm;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.Keep;

import com.unity3d.player.UnityPlayer;

import java.util.Locale;

import util.HashUtils;

@Keep
public final class RamUtils {
   @Keep
   public static String getRamUsage() {
      Context context = UnityPlayer.currentActivity.getApplicationContext();
      ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
      ((ActivityManager)context.getSystemService("activity")).getMemoryInfo(memoryInfo);
      String usage = HashUtils.concat(toMB(memoryInfo.availMem), "/", toMB(memoryInfo.totalMem));
      return usage;
   }

   private static String toMB(long bytes) {
      // There are 1048576 bytes per megabyte, rounded by %.0f, so 3221225472 bytes gives "3072".
      // Locale.US keeps the output in ASCII digits.
      return String.format(Locale.US, "%.0f", (double)bytes / 1048576.0D);
   }
}
