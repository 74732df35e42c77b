package androidx.fragment.app

// SpecialEffectsController.Operation and its cancel() are package-private in this fragment version;
// this reaches cancel() for the cancellation listener in app.callback.TaggedCallbackAdapter.

/** Cancels [operation], a SpecialEffectsController.Operation. */
fun cancelOperation(operation: Any) = (operation as SpecialEffectsController.Operation).cancel()
