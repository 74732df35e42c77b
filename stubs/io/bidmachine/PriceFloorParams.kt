// Stand-in for io.bidmachine.PriceFloorParams: the price floors a BidMachine request asks for.
package io.bidmachine

class PriceFloorParams {
    val priceFloors: MutableList<Double> = ArrayList()

    fun addPriceFloor(price: Double): PriceFloorParams {
        priceFloors.add(price)
        return this
    }
}
