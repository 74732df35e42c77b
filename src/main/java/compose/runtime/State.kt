package compose.runtime

/** Compose's snapshot State, taken whatever its value type (its callers read `value` only). */
typealias State = androidx.compose.runtime.State<*>
