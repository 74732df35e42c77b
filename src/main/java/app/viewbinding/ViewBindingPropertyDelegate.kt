/*
 * Fragment property delegate that builds a view binding from the fragment's view on first read and
 * caches it for later reads. The constructor registers a ViewBindingObserver on the fragment's
 * lifecycle and hands it this delegate.
 */
package app.viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import bindings.Binding
import com.lorrafen.extensions.ViewBindingObserver
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewBindingPropertyDelegate<F : Fragment, T : Binding>(screen: F, viewBinder: (View) -> T, onDestroyBinding: ((T) -> Unit)?) : ReadOnlyProperty<F, T> {

  var cachedBinding: T? = null
  val viewBinder: (View) -> T
  val onDestroyBinding: ((T) -> Unit)?

  init {
    this.viewBinder = viewBinder
    this.onDestroyBinding = onDestroyBinding
    screen.lifecycle.addObserver(ViewBindingObserver(screen, this))
  }

  override fun getValue(thisRef: F, property: KProperty<*>): T {
    cachedBinding.let {
      if (it != null) {
        return it
      }
    }
    thisRef.viewLifecycleOwner.let {
      it.lifecycle.currentState.let {
        // Every state except DESTROYED is at least INITIALIZED, so this throws only for a
        // destroyed view lifecycle. The viewLifecycleOwner getter itself throws when the fragment
        // has no view.
        if (!it.isAtLeast(Lifecycle.State.INITIALIZED)) {
          throw IllegalStateException("[ViewBindingPropertyDelegate] can't access ${ViewBinding::class.simpleName}. View lifecycle is $it!")
        }
      }
    }
    this.viewBinder(thisRef.requireView()).let {
      this.cachedBinding = it
      return it
    }
  }
}
