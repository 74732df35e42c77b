// Stand-in for Firebase's deferred components (com.google.firebase.inject.Deferred.DeferredHandler
// and Provider): a handler is called with the provider once the component becomes available.
package deferred

fun interface ComponentProvider {
    fun get(): Any?
}

fun interface ProviderHandler {
    fun handle(deferredComponent: ComponentProvider)
}
