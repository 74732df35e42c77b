/*
 * Wraps one lambda as both an RxJava Function and a Predicate, so a single class serves map and
 * filter steps. The kind chosen at construction decides which cast apply puts on the lambda's
 * result, while test casts to Boolean for every kind. A result of the wrong type fails with
 * ClassCastException when the stream calls the wrapper, not when the wrapper is built.
 */
package com.adjust.sdk

import app.ads.info.CustomEvent
import anr.AnrReport
import io.reactivex.functions.Function as Mapper
import io.reactivex.functions.Predicate
import com.android.billingclient.api.ProductDetails
import io.reactivex.CompletableSource as Outcome
import app.billing2.AcknowledgePurchaseAction
import io.reactivex.ObservableSource as PartnerFlow
import io.reactivex.SingleSource as PartnerItem

// Dispatches to one of several mapping or predicate lambdas, selected by [kind].
internal class LambdaFilter(kind: Int, handler: (Any?) -> Any?) : Mapper<Any?, Any?>, Predicate<Any?> {
    /**
     * Only apply depends on this value; test treats all kinds the same.
     */
    val kind = kind
    val handler = handler

    /**
     * Every branch, including else, casts the lambda's result to Boolean, so kind never changes
     * the outcome here. A predicate lambda that returns anything else throws ClassCastException.
     */
    override fun test(t: Any): Boolean {
        val selector = this.kind
        val l = this.handler

        when (selector) {
            0 -> {
                var result = l(t) as Boolean
                return result
            }
            1 -> {
                var result = l(t) as Boolean
                return result
            }
            2 -> {
                var result = l(t) as Boolean
                return result
            }
            3 -> {
                var result = l(t) as Boolean
                return result
            }
            4 -> {
                var result = l(t) as Boolean
                return result
            }
            5 -> {
                var result = l(t) as Boolean
                return result
            }
            6 -> {
                var result = l(t) as Boolean
                return result
            }
            7 -> {
                var result = l(t) as Boolean
                return result
            }
            8 -> {
                var result = l(t) as Boolean
                return result
            }
            9 -> {
                var result = l(t) as Boolean
                return result
            }
            10 -> {
                var result = l(t) as Boolean
                return result
            }
            11 -> {
                var result = l(t) as Boolean
                return result
            }
            12 -> {
                var result = l(t) as Boolean
                return result
            }
            else -> {
                var result = l(t) as Boolean
                return result
            }
        }
    }
    /**
     * Returns the lambda's result after a cast fixed by kind; for example, kind 1 requires an
     * AnrReport and kind 24 a ProductDetails. The casts check only the runtime class, so the type
     * arguments of PartnerItem, PartnerFlow and List are never verified.
     */
    override fun apply(t: Any): Any {
        val selector = this.kind
        val l = this.handler

        when (selector) {
            // ActivityStateProviderImpl uses kind 0 in its map step, and mapStateProxy already
            // casts the result to ActivityStateProxy.
            0 -> {
                val value = t
                return ActivityStateProviderImpl.mapStateProxy(value, l) as ActivityStateProxy
            }
            1 -> {
                var result = l(t) as AnrReport
                return result
            }
            2 -> {
                var result = l(t) as String
                return result
            }
            3 -> {
                var result = l(t) as String
                return result
            }
            4 -> {
                var result = l(t) as CustomEvent
                return result
            }
            5 -> {
                var result = l(t) as PartnerItem<*>
                return result
            }
            6 -> {
                // Kinds 6, 7, 13 and 17 return a boxed Boolean, so a map step can emit a flag.
                var result = l(t) as Boolean
                return result
            }
            7 -> {
                var result = l(t) as Boolean
                return result
            }
            8 -> {
                var result = l(t) as PartnerItem<*>
                return result
            }
            9 -> {
                // Kinds 9 to 11 require the lambda to return Unit, and the Unit object itself is
                // then emitted downstream as the mapped value.
                var result = l(t) as Unit
                return result
            }
            10 -> {
                var result = l(t) as Unit
                return result
            }
            11 -> {
                var result = l(t) as Unit
                return result
            }
            12 -> {
                var result = l(t) as PartnerFlow<*>
                return result
            }
            13 -> {
                var result = l(t) as Boolean
                return result
            }
            14 -> {
                var result = l(t) as PartnerItem<*>
                return result
            }
            15 -> {
                var result = l(t) as PartnerFlow<*>
                return result
            }
            16 -> {
                // Only checks that the result is some List; the element types are not checked.
                var result = l(t) as List<*>
                return result
            }
            17 -> {
                var result = l(t) as Boolean
                return result
            }
            18 -> {
                var result = l(t) as AcknowledgePurchaseAction
                return result
            }
            19 -> {
                // Kinds 19, 20, 22, 23, 25 and 26 expect a CompletableSource, as does any unlisted
                // kind through else, such as 29 or a negative number.
                var result = l(t) as Outcome
                return result
            }
            20 -> {
                var result = l(t) as Outcome
                return result
            }
            21 -> {
                var result = l(t) as PartnerItem<*>
                return result
            }
            22 -> {
                var result = l(t) as Outcome
                return result
            }
            23 -> {
                var result = l(t) as Outcome
                return result
            }
            24 -> {
                var result = l(t) as ProductDetails
                return result
            }
            25 -> {
                var result = l(t) as Outcome
                return result
            }
            26 -> {
                var result = l(t) as Outcome
                return result
            }
            27 -> {
                var result = l(t) as PartnerItem<*>
                return result
            }
            28 -> {
                var result = l(t) as PartnerItem<*>
                return result
            }
            else -> {
                var result = l(t) as Outcome
                return result
            }
        }
    }
}
