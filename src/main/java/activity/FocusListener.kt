/*
 * Calls the owner's callback only when focus differs from the owner's last recorded value, storing
 * the new value first.
 */
package activity

import android.view.ViewTreeObserver

internal class FocusListener(private val owner: ActivityFocusObserver)
    :
    ViewTreeObserver.OnWindowFocusChangeListener {

    override fun onWindowFocusChanged(focused: Boolean) {
        owner.apply {
            if (this.focused != focused) {
                this.focused = focused
                onFocusChanged(focused)
            }
        }
    }
}//end of class.
