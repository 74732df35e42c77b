package example

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import app.analytics.adjust.AppUtils
import app.consent3.ConsentScreen
import com.unity3d.player.UnityPlayer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The user's part: starts the app as Android's launcher does (its launcher activity, or a link it
 * takes), opens each activity that the open ones start, and taps a view (or a link in a text) by
 * its text. [shown] is what the top activity shows: its visible texts, buttons as `[text]`,
 * switches as `[x] text` or `[ ] text`.
 */
class Screens {
    private val app = RuntimeEnvironment.getApplication()
    private val open = mutableListOf<ActivityController<out Activity>>()
    private val paused = mutableSetOf<ActivityController<out Activity>>()

    val top: Activity? get() = open.lastOrNull()?.get()
    /** The activities opened so far, by simple name. */
    val opened = mutableListOf<String>()
    private var active = false

    /** Opens the consent screens in a mode (ConsentScreen's names), as the code's AppUtils.openConsent does. */
    fun consent(mode: String) {
        active = true
        AppUtils.openConsent(top ?: UnityPlayer.currentActivity!!, ConsentScreen.valueOf(mode))
    }

    fun launch(link: String) {
        active = true
        start(if (link.isEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            else Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName))
    }

    private fun start(intent: Intent) {
        val name = app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name ?: return println("  screen: no activity for $intent")
        opened += name.substringAfterLast('.')
        println("  screen: opens ${opened.last()}")
        open.lastOrNull()?.let { if (paused.add(it)) it.pause() }
        open += Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup()
    }

    /** Opens what the activities started and closes the finished ones (nothing before a launch). */
    fun follow() {
        if (!active) return
        while (true) start(shadowOf(app).nextStartedActivity ?: break)
        open.filter { it.get().isFinishing }.forEach { (if (paused.remove(it)) it else it.pause()).stop().destroy(); open.remove(it) }
        open.lastOrNull()?.let { if (paused.remove(it)) it.resume() }
    }

    fun tap(text: String) {
        val views = views(top?.window?.decorView ?: return println("  screen: nothing open")).filter { it.isShown }
        views.firstOrNull { it is TextView && it.text.toString() == text }?.let { it.performClick(); return }
        for (view in views.filterIsInstance<TextView>()) {
            val spanned = view.text as? Spanned ?: continue
            spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
                .firstOrNull { spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it)).toString() == text }
                ?.let { it.onClick(view); return }
        }
        println("  screen: no view shows \"$text\"")
    }

    /** Flips the switch in the row that shows [text]. */
    fun toggle(text: String) {
        var row: View? = views(top?.window?.decorView ?: return).firstOrNull { it.isShown && it is TextView && it.text.toString() == text }
        while (row != null && views(row).none { it is CompoundButton }) row = row.parent as? View
        row?.let { views(it).first { view -> view is CompoundButton }.performClick() } ?: println("  screen: no switch by \"$text\"")
    }

    fun shown(): String {
        val activity = top ?: return ""
        val texts = views(activity.window.decorView).filter { it.isShown && it is TextView && (it.text.isNotBlank() || it is CompoundButton) }.map {
            val view = it as TextView
            when (view) {
                is CompoundButton -> (if (view.isChecked) "[x] " else "[ ] ") + view.text
                is android.widget.Button -> "[${view.text}]"
                else -> view.text.toString()
            }
        }
        return "${activity.javaClass.simpleName}: ${texts.joinToString(" | ")}"
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
