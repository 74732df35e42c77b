package option

/** A value that may be absent: [SomeOption] holds one, [NoOption] holds none. */
sealed class Option<out T>

data class SomeOption<out T>(val value: T) : Option<T>()

object NoOption : Option<Nothing>()
