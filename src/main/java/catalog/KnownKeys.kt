package catalog

/** The registry of known keys; a key is known once it has been added here. */
object KnownKeys {
    @JvmField
    val keys: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())
}
