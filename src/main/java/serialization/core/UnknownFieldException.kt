/*
 * A serialization error for an unrecognized field, built from a message or an element index.
 */
package serialization.core

import kotlinx.serialization.SerializationException as w_2

public open class UnknownFieldException : w_2 {
    public constructor(message: String) : super(message)

    public constructor(index: Int) : this("An unknown field for index $index")
}
