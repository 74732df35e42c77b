// Stand-in for DataStore's file-private read states (androidx.datastore.core State, Data,
// ReadException, Final and UnInitialized), which no served DataStore version exposes.
package Y0

/** One state of a DataStore's data. */
sealed class M_2

/** Data read: [a] is the value. */
class c_2(@JvmField val a: Any?) : M_2()

/** The read failed with [a]; a later read may succeed. */
class m_2(@JvmField val a: Throwable) : M_2()

/** The store is closed for good, with [a]. */
class l_2(@JvmField val a: Throwable) : M_2()

/** Nothing read yet. */
object N_2 : M_2()
