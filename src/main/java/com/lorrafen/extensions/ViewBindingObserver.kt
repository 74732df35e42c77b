/*
 * Watches a fragment's lifecycle and, once the fragment is created, attaches a
 * ViewBindingDestroyObserver to each view lifecycle owner the fragment publishes, so the
 * delegate's binding is dropped whenever that view is destroyed.
 */
package com.lorrafen.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import bindings.Binding
import app.viewbinding.ViewBindingPropertyDelegate

class ViewBindingObserver<T : Binding, F : Fragment>(
    private val fragment: F,
    private val holder: ViewBindingPropertyDelegate<F, T>
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        fragment.viewLifecycleOwnerLiveData.observe(fragment, {
            // A null owner, published when the view goes away, is skipped by the safe calls.
            it?.lifecycle?.addObserver(ViewBindingDestroyObserver(it, holder))
        })
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment.lifecycle.removeObserver(this)
    }
}
