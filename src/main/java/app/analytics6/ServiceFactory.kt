/*
 * Acts as a zero-argument function whose result depends on the case index fixed at construction,
 * so one class can back several deferred values built from the same Context. Index 0 returns the
 * app's first install time. Indexes 1 to 5 call or create SDK, analytics, config and network
 * objects. Any other index builds an OkHttp disk cache.
 */
package app.analytics6

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.ads.config4.DefaultConfigStore
import app.config2.ConfigRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.mbridge.msdk.out.MBridgeSDKFactory
import network2.NetworkManager
import okhttp3.Cache
import java.io.File
import kotlin.jvm.internal.Lambda

public class ServiceFactory(
    private val context: Context,
    private val caseIndex: Int
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Nothing is cached here: each call runs its case again, so cases 3, 5 and the else branch
     * build a new object every time.
     */
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val serviceFactory =
                    if (Build.VERSION.SDK_INT >= 33) {
                        context.packageManager.getPackageInfo(
                            context.packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong())
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        context.packageManager.getPackageInfo(
                            context.packageName, PackageManager.GET_PERMISSIONS
                        )
                    }
                // The install time comes back in epoch milliseconds as a boxed Long; the
                // permissions flag does not change this field.
                serviceFactory.firstInstallTime
            }

            1 -> {
                MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(context)
            }

            2 -> {
                FirebaseAnalytics.getInstance(context)
            }

            3 -> {
                DefaultConfigStore(context)
            }

            4 -> {
                NetworkManager.instanceHolder.get(context)
            }

            5 -> {
                ConfigRepository(context)
            }

            else -> {
                // The cap is 1 * 1024 * 1024 = 1,048,576 bytes, kept in a modules-web folder under
                // the app cache directory.
                Cache(File(context.cacheDir, "modules-web"), (1 * 1024 * 1024).toLong())
            }
        }
    }
}
