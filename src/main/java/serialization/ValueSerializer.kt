package serialization

import codec.Decoder2

/** A stored value's codec: turns the value into its preference string and back. */
class ValueSerializer(@JvmField val codec: Decoder2)
