/*
 * Native helpers that Unity calls, kept under @Keep so that code shrinking neither removes nor
 * renames them. They wipe the app's user data through ActivityManager, recursively delete the
 * app's data folders except "lib", read a string from AdsManager's cacheFlow through reflection,
 * and read the package version code. Failures in GetAdjustId and GetVersionCode are logged under
 * "[EDM]" and returned as null or -1 instead of being thrown.
 */
package com.lorrafen.edm;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.unity3d.player.UnityPlayer;

import app.ads2.AdsManager;

import java.io.File;
import java.util.ArrayList;

@Keep
public final class AppUtils {
   @Keep
   private static final boolean IS_DELETE = true;
   @Keep
   private static final boolean IS_LOG = false;
   @Keep
   private static final String TAG = "[EDM]";

   @Keep
   public static void ClearData() {
      Log.i("[EDM]", "Native clear app user data.");
      Context context = UnityPlayer.currentActivity.getApplicationContext();
      ((ActivityManager)context.getSystemService("activity")).clearApplicationUserData();
      Log.i("[EDM]", "Native clear data finished.");
   }

   @Keep
   private static void DeleteApplicationData(@NonNull Context context) {
      ArrayList<File> directories = new ArrayList<>();
      // The cache directory's parent is the app's own data directory, so every sibling folder of
      // the cache is in scope. The external cache's parent is added only when one exists.
      directories.add(context.getCacheDir().getParentFile());
      File externalCacheDir = context.getExternalCacheDir();
      if (externalCacheDir != null) {
         directories.add(externalCacheDir.getParentFile());
      }

      for (File directory : directories) {
         if (!directory.exists()) {
            continue;
         }

         // Everything except the "lib" entry is deleted.
         for (String name : directory.list()) {
            if (!name.equals("lib")) {
               DeleteFile(new File(directory, name));
            }
         }
      }
   }

   @Keep
   private static boolean DeleteFile(File file) {
      boolean success = true;
      if (file != null) {
         if (file.isDirectory()) {
            String[] names = file.list();
            int count = names.length;
            int index = 0;
            success = true;

            while(true) {
               if (index >= count) {
                  // Children are removed first because File.delete only removes an empty
                  // directory. The result of this delete is not checked.
                  file.delete();
                  break;
               }

               boolean deleted = DeleteFile(new File(file, names[index]));
               // success becomes the AND of the children's results. The return values of the
               // delete() calls themselves are never folded in.
               if (success && deleted) {
                  success = true;
               } else {
                  success = false;
               }

               ++index;
            }
         } else {
            file.delete();
         }
      }

      return success;
   }

   @Keep
   public static String GetAdjustId() {
      try {
         String[] parts = "4.25.1".split("\\.");
         boolean useFirstOrError;
         if (parts.length == 3) {
            // major.minor.patch packed into one number, compared against 4.13.3
            long major = Long.parseLong(parts[0]) * 100000000L;
            useFirstOrError = true;
            // Worked example: 4.25.1 packs to 400000000 + 250000 + 1 = 400250001, which is above
            // 400130003. useFirstOrError is therefore false, and blockingGet is called on
            // cacheFlow directly. Version 4.13.3 or lower would call firstOrError first, while a
            // version without exactly three parts takes the direct path.
            if (Long.parseLong(parts[1]) * 10000L + major + Long.parseLong(parts[2]) > 400130003L) {
               useFirstOrError = false;
            }
         } else {
            useFirstOrError = false;
         }

         Object source = AdsManager.getInstance().cacheFlow;
         if (useFirstOrError) {
            source = source.getClass().getMethod("firstOrError").invoke(source);
         }

         // Methods are looked up by name at run time. A missing method, a non-String result or a
         // failure inside the call all end in the catch and return null.
         return (String)source.getClass().getMethod("blockingGet").invoke(source);
      } catch (Exception e) {
         Log.e("[EDM]", e.toString());
         return null;
      }
   }

   @Keep
   public static int GetVersionCode() {
      Context context = UnityPlayer.currentActivity.getApplicationContext();
      int versionCode = -1;

      try {
         // If the package manager cannot find this package, versionCode stays -1.
         versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
      } catch (PackageManager.NameNotFoundException e) {
         Log.e("[EDM]", e.toString());
      }

      return versionCode;
   }
}
