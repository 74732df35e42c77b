// Stand-in for io.bidmachine.utils.BMError: why a BidMachine load or show failed.
package io.bidmachine.utils

class BMError(val code: Int, val message: String) {
    override fun toString(): String = "BMError(code=$code, message=$message)"
}
