/*
 * Connects an Android View to autofill by finding the system AutofillManager through the view's
 * context and binding the view with ViewHelper when the object is built.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.autofill

import android.view.View
import android.view.autofill.AutofillManager
import views.ViewHelper

class ViewAutofillHolder(
    val view: View,
    val autofillTree: AutofillTree
) : AutofillHolder {
    val autofillManager: AutofillManager

    init {
        // When the service is unavailable, construction fails with IllegalStateException and
        // ViewHelper.bind is never reached.
        val autofillManager =
            view.context.getSystemService(AutofillManager::class.java)
                ?: error("Autofill service could not be located.")

        this.autofillManager = autofillManager

        ViewHelper.bind(view)
    }

}
