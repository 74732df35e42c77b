/*
 * Bundles a RamInfo and a DiskInfo into one data object that is compared by value.
 */
package crash.memory

import app.memory.DiskInfo
import app.memory.RamInfo

data class CrashMemoryData(
    val ramInfo: RamInfo,
    val diskInfo: DiskInfo
)
