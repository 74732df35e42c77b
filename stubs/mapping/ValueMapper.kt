// Stand-in for the AppLovin SDK's internal mapping callback (com.applovin.impl), which its mediation
// code hands a value, such as a load error, to turn it into another.
package mapping

fun interface ValueMapper {
    fun apply(value: Any): Any
}
