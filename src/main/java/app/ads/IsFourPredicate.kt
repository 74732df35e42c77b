/*
 * Predicate that returns true only for code 4.
 */
package app.ads

object IsFourPredicate : (Int) -> Boolean {
    override fun invoke(code: Int): Boolean = code == 4
}
