/*
 * Clears a binding delegate's cached binding when a view lifecycle is destroyed, after
 * unregistering itself and passing any cached binding to the delegate's onDestroyBinding callback.
 */
package com.lorrafen.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import bindings.Binding
import app.viewbinding.ViewBindingPropertyDelegate

class ViewBindingDestroyObserver<T : Binding, F : Fragment>(
    private val owner: LifecycleOwner,
    private val holder: ViewBindingPropertyDelegate<F, T>
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        this.owner.lifecycle.removeObserver(this)
        holder.cachedBinding?.let {
            holder.onDestroyBinding?.invoke(it)
        }
        // Runs whether or not a binding was cached, so the delegate is always left empty after
        // destroy.
        holder.cachedBinding = null
    }
}
