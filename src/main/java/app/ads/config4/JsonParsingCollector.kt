/*
 * Suppresses visibility checks to reach coroutine library internals, and packs three collectors
 * into one class: each secondary constructor fixes the mode and fills the untyped next, param1 and
 * param2 fields, which emit casts back according to that mode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.ads.config4

import com.google.gson.Gson
import java.lang.reflect.Type
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.DistinctFlowImpl
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements

/**
 * Collector whose behaviour depends on [mode]:
 * 0 parses JSON strings with Gson and forwards the result,
 * 1 forwards only values whose key differs from the previous one,
 * 2 forwards values in another context without dispatching.
 */
class JsonParsingCollector private constructor(
    private val mode: Int,
    private val next: Any?,
    private val param1: Any?,
    private val param2: Any?,
) : FlowCollector<Any?> {

    /**
     * The previousKey holder keeps its state across emits; while it holds the NULL marker, the
     * next value is always forwarded.
     */
    constructor(distinct: DistinctFlowImpl<Any?>, previousKey: Ref.ObjectRef<Any?>, next: FlowCollector<Any?>) :
        this(1, next, distinct, previousKey)

    constructor(next: FlowCollector<Any?>, gson: Gson?, type: Type) : this(0, next, gson, type)

    /**
     * In mode 2, next holds the context, param1 its thread context elements, and param2 a lambda
     * emitting into downstream.
     */
    constructor(downstream: FlowCollector<Any?>, emitContext: CoroutineContext) :
        this(2, emitContext, threadContextElements(emitContext), emitTo(downstream))

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val json = value as String
                // A null Gson fails here with an IllegalStateException before any parsing.
                val gson = (param1 as Gson?) ?: error("Required value was null.")
                val type = param2 as Type
                val parsed: Any? = gson.fromJson(json, type)
                (next as FlowCollector<Any?>).emit(parsed)
            }
            1 -> {
                val distinct = param1 as DistinctFlowImpl<Any?>
                val previousKey = param2 as Ref.ObjectRef<Any?>
                // Example: values whose keys run 1, 1, 2 forward the first and third, and
                // equivalence is decided by the flow's own areEquivalent.
                val current = distinct.keySelector.invoke(value)
                if (previousKey.element === NULL || !distinct.areEquivalent.invoke(previousKey.element, current)) {
                    previousKey.element = current
                    (next as FlowCollector<Any?>).emit(value)
                }
            }
            else -> {
                // Emits in the given context without dispatching, with its thread context elements
                // applied, through the emitTo lambda.
                withContextUndispatched(
                    next as CoroutineContext,
                    value,
                    param1 as Any,
                    param2 as suspend (Any?) -> Unit
                )
            }
        }
    }

    private companion object {
        // Emits each value into the given downstream collector
        fun emitTo(downstream: FlowCollector<Any?>): suspend (Any?) -> Unit = { downstream.emit(it) }
    }
}
