/*
 * Names Compose's snapshot State of any value type under another name.
 */
package compose.runtime

typealias ViewEvent = androidx.compose.runtime.State<*>
