package views

import android.view.View

object ViewHelper {
    /** Marks the view as important for autofill, so the autofill service sees it. */
    fun bind(view: View) {
        view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
    }
}
