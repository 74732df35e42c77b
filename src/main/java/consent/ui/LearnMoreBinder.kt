/*
 * Builds the screen's view binding from its recycler and toolbar views; the companion holds one
 * shared instance.
 */
package consent.ui

import android.view.View
import app.databinding.RecyclerToolbarBinding

class LearnMoreBinder : (View) -> RecyclerToolbarBinding {

  override fun invoke(view: View) =
    RecyclerToolbarBinding(view.findViewById(R.id.recycler), view.findViewById(R.id.toolbar))

  companion object {
    val binder = LearnMoreBinder()
  }
}
