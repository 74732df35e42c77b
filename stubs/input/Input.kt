// Stand-in for Compose UI's internal text input classes (androidx.compose.ui.text.input and
// androidx.compose.ui.platform: the input method service holder, the input connection host and the
// ref-counted input plugin adapter), which no served version exposes.
package input

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Gets the input method manager for [view]. */
class ImeService(val view: View)

/** The view that input connections are made for. */
class InputConnectionHost(val view: View)

/** An input plugin adapter and the number of users holding it. */
class AdapterWithRefCount {
    val refCountState: MutableState<Int> = mutableStateOf(0)

    fun refCount(): Int = refCountState.value
}
