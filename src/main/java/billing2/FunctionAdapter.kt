/*
 * Wraps a Kotlin one-argument function so it can serve as an RxJava Function or Predicate: apply
 * returns the function's result and test casts it to Boolean. binaryOp selects a when branch, but
 * every branch, else included, makes the same call, so the behaviour depends only on the wrapped
 * function.
 */
package billing2

import io.reactivex.functions.Function as f_2
import io.reactivex.functions.Predicate as g_2

/**
 * binaryOp is read only by the when expressions in apply and test, and any Int is accepted, inside
 * 0..28 or not.
 */
class FunctionAdapter(
  private val binaryOp: Int,
  private val function: Function1<Any?, Any?>
) : f_2<Any?, Any?>, g_2<Any?> {
  /**
   * apply passes t straight through and returns whatever the function gives, null included, with
   * no cast.
   */
  override fun apply(t: Any): Any? = when (binaryOp) {
    // For example, with a function that returns a String's length, apply("abc") gives 3 whether
    // binaryOp is 0 or 99.
    0 -> function.invoke(t)
    1 -> function.invoke(t)
    2 -> function.invoke(t)
    3 -> function.invoke(t)
    4 -> function.invoke(t)
    5 -> function.invoke(t)
    6 -> function.invoke(t)
    7 -> function.invoke(t)
    8 -> function.invoke(t)
    9 -> function.invoke(t)
    10 -> function.invoke(t)
    11 -> function.invoke(t)
    12 -> function.invoke(t)
    13 -> function.invoke(t)
    14 -> function.invoke(t)
    15 -> function.invoke(t)
    16 -> function.invoke(t)
    17 -> function.invoke(t)
    18 -> function.invoke(t)
    19 -> function.invoke(t)
    20 -> function.invoke(t)
    21 -> function.invoke(t)
    22 -> function.invoke(t)
    23 -> function.invoke(t)
    24 -> function.invoke(t)
    25 -> function.invoke(t)
    26 -> function.invoke(t)
    27 -> function.invoke(t)
    28 -> function.invoke(t)
    else -> function.invoke(t)
  }

  /**
   * Every value casts the result, so function must return a non-null Boolean or the cast throws.
   */
  override fun test(t: Any): Boolean = when (binaryOp) {
    0 -> function.invoke(t) as Boolean
    1 -> function.invoke(t) as Boolean
    2 -> function.invoke(t) as Boolean
    3 -> function.invoke(t) as Boolean
    4 -> function.invoke(t) as Boolean
    5 -> function.invoke(t) as Boolean
    6 -> function.invoke(t) as Boolean
    7 -> function.invoke(t) as Boolean
    8 -> function.invoke(t) as Boolean
    9 -> function.invoke(t) as Boolean
    10 -> function.invoke(t) as Boolean
    11 -> function.invoke(t) as Boolean
    12 -> function.invoke(t) as Boolean
    13 -> function.invoke(t) as Boolean
    14 -> function.invoke(t) as Boolean
    15 -> function.invoke(t) as Boolean
    16 -> function.invoke(t) as Boolean
    17 -> function.invoke(t) as Boolean
    18 -> function.invoke(t) as Boolean
    19 -> function.invoke(t) as Boolean
    20 -> function.invoke(t) as Boolean
    21 -> function.invoke(t) as Boolean
    22 -> function.invoke(t) as Boolean
    23 -> function.invoke(t) as Boolean
    24 -> function.invoke(t) as Boolean
    25 -> function.invoke(t) as Boolean
    26 -> function.invoke(t) as Boolean
    27 -> function.invoke(t) as Boolean
    28 -> function.invoke(t) as Boolean
    else -> function.invoke(t) as Boolean
  }
}
