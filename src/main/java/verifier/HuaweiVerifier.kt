package verifier

import android.content.Context

/**
 * Huawei ROMs below Android 9 cap the broadcast receivers an app may register unless the app is on
 * the verifier's white list, which hangs off the app's LoadedApk. install puts the app's package on
 * that list. It throws when the ROM does not have these fields; the caller ignores the failure.
 */
object HuaweiVerifier {

    @JvmStatic
    fun install(context: Context) {
        // The base context is a ContextImpl, whose mPackageInfo is the app's LoadedApk.
        val packageInfoField = context.javaClass.getDeclaredField("mPackageInfo")
        packageInfoField.isAccessible = true
        val loadedApk = packageInfoField.get(context) ?: return
        val resourceField = loadedApk.javaClass.getDeclaredField("mReceiverResource")
        resourceField.isAccessible = true
        val receiverResource = resourceField.get(loadedApk) ?: return
        val whiteListField = receiverResource.javaClass.getDeclaredField("mWhiteList")
        whiteListField.isAccessible = true
        val packageName = context.packageName
        // Some ROM versions keep the list as a List, others as an array.
        when (val whiteList = whiteListField.get(receiverResource)) {
            is MutableList<*> -> {
                @Suppress("UNCHECKED_CAST")
                if (!whiteList.contains(packageName)) (whiteList as MutableList<String>).add(packageName)
            }
            is Array<*> -> {
                if (!whiteList.contains(packageName)) {
                    whiteListField.set(receiverResource, (whiteList.map { it as String } + packageName).toTypedArray())
                }
            }
        }
    }
}
