// Stand-in for Firebase Crashlytics' install id manager (IdManager): one id for this install,
// made once per process here.
package crash

import java.util.UUID

class InstallIdProvider {
    class InstallIds(val installId: String)

    private val ids = InstallIds(UUID.randomUUID().toString())

    fun getInstallIds(): InstallIds = ids
}
