package serialization.core

import Ve.w_2

public open class UnknownFieldException : w_2 {
    public constructor(message: String) : super(message, 1)

    /**
     * Builds the message from the index, for example "An unknown field for index 3".
     */
    public constructor(index: Int) : this("An unknown field for index $index")
}
