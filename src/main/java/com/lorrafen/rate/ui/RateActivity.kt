/*
 * Shows a rate prompt as soon as the activity is created. The texts come from RateModule's config,
 * and both buttons and the dismissal report to one RateController built from the module's prefs,
 * analytics, trigger flow and config version string.
 */
package com.lorrafen.rate.ui

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.rate2.RateModule
import ratedialog.RateButtonListener
import ratedialog.RateController
import ratedialog.RateDismissListener

class RateActivity : AppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dependencies = RateModule.instance()

        val config = dependencies.config
        val controller = RateController(
                dependencies.prefs,
                dependencies.analytics,
                dependencies.triggerFlow,
                config.version.toString()
        )
        // The dialog is not cancelable, so back presses and outside taps don't close it. The
        // positive button passes 0, the negative button passes 1, and dismissal passes 0, all to
        // the same controller.
        AlertDialog.Builder(this)
                .setTitle(config.title)
                .setMessage(config.message)
                .setCancelable(false)
                .setPositiveButton(config.ok, RateButtonListener(controller, this, 0))
                .setNegativeButton(config.cancel, RateButtonListener(controller, this, 1))
                .setOnDismissListener(RateDismissListener(controller, 0))
                .create()
                .show()
    }
}
