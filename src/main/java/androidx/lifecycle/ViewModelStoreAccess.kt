package androidx.lifecycle

// ViewModelStore's get and put are package-private in this lifecycle version; these reach them
// for the view model lookup in app.core.MultiHolder.

/** The view model kept under [key], or null. */
fun ViewModelStore.get(key: String): ViewModel? = this.get(key)

/** Keeps [viewModel] under [key], clearing the one it replaces. */
fun ViewModelStore.put(key: String, viewModel: ViewModel) = this.put(key, viewModel)
