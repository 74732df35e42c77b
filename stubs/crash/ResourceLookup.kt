// Stand-in for Firebase Crashlytics' resource lookup (CommonUtils.getResourcesIdentifier): the id
// of an app resource by name and type, 0 when there is none.
package crash

import android.content.Context

object ResourceLookup {
    @JvmStatic
    fun getResourceId(context: Context, name: String, type: String): Int =
        context.resources.getIdentifier(name, type, context.packageName)
}
