/*
 * Dispatches to one of many unrelated single-argument callbacks, picked by the kind fixed at
 * construction. invoke casts both the argument and target to the types that kind expects, so a
 * mismatched pairing fails with ClassCastException. Several kinds pass through shared helpers
 * (resolveTransition, disposableEffect, handleState and the Throwable overload of invoke), and
 * each helper switches on kind again. Any kind not matched in invoke, including 4 to 8 and 11,
 * reaches the revenue-accumulating branch, which holds the counter's lock while it updates the
 * total.
 */
package app.ads.render2

import snapshotmap.Counter
import androidx.compose.ui.platform.F0_2
import androidx.compose.ui.platform.k0_2
import animation.TransitionQuery
import animation.TransitionValue
import cache.Cleanable
import channels.Channel
import collections.MutableVector
import consent3.ConsentState
import datastore.FinalState
import datastore.GetRevenueRange
import drawing.DrawScope
import effects.DisposeCallback
import focus.FocusDestination
import focus.FocusProperties
import font.FontMatcherMaterializer
import font.FontResolver
import geometry.Offset
import input.InputModeHolder
import logging.SdkLogging
import node.AlignmentLines
import node.AlignmentLinesOwner
import ui.render.LayoutNodeCoordinator
import node.NodeUtils
import pointer.PointerInputChange
import pointer.RetainedHolder
import runtime.AdRequestHolder
import runtime.DisposableEffectResult
import runtime.DisposableEffectScope
import semantics.FakeNode
import semantics.SemanticsHelper
import semantics.SemanticsNodeScope
import snapshots.SnapshotHolder
import support.CoroutineHolder
import app.ui.text.LogMessageBuilder
import tasks.DisposableResult
import ui.density.Density
import ui.layout.AlignmentLine
import ui.modifier.ModifierElement
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.logging.Level

/**
 * Several single-argument callbacks in one class, selected by [kind].
 */
class DispatchLambda(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    /**
     * Kinds 0 and 1 return a transition value, kind 10 returns a Boolean or a focus result, 13 and
     * 18 return a dispose result, 16 returns true and 21 returns a resolved font value; every
     * other kind returns Unit or throws.
     */
    override fun invoke(it: Any?): Any? = when(kind) {
        // Kinds 0 and 1 share resolveTransition, which tells them apart by kind.
        0 -> resolveTransition(it as TransitionQuery)
        1 -> resolveTransition(it as TransitionQuery)
        2 -> {
            val properties = it as FocusProperties
            // Focus is allowed unless the holder's current input mode code is exactly 1.
            properties.setCanFocus(!((target as InputModeHolder).mode.value.code == 1))
            Unit
        }
        3 -> {
            val change = it as PointerInputChange
            when (kind) {
                3 -> {
                    @Suppress("UNCHECKED_CAST")
                    val onDrag = target as (PointerInputChange, Offset) -> Unit
                    // The drag amount is position minus previous position; for example, (10, 5)
                    // minus (7, 5) gives (3, 0). A change that was already consumed reports
                    // Offset.Zero instead.
                    val delta = Offset.subtract(change.position, change.previousPosition)
                    val dragAmount = if (change.isConsumed()) Offset.Zero else delta
                    onDrag(change, Offset(dragAmount))
                    // Consuming after the callback lets later handlers see this change as already
                    // used.
                    change.consume()
                    Unit
                }
                else -> {
                    LogMessageBuilder.consume(target)
                    throw NullPointerException()
                }
            }
        }
        9 -> {
            // Kind 9 records the argument into the snapshot map, and kind 19 signals a channel;
            // both go through handleState.
            handleState(it)
            Unit
        }
        10 -> {
            val destination = it as FocusDestination
            // A search that reaches the target itself yields false; otherwise an ancestor must
            // exist, or it fails with an error.
            if (destination == target as FocusDestination) {
                false
            } else {
                val ancestor = NodeUtils.nearestAncestor(destination, 1024)
                if ((ancestor as? FocusDestination) == null) {
                    error("Focus search landed at the root.")
                }
                androidx.compose.ui.focus.a_2.y(destination)
            }
        }
        12 -> {
            val scope = it as DrawScope
            (target as CoroutineHolder).layer.draw(scope)
            Unit
        }
        13 -> disposableEffect(it as DisposableEffectScope)
        14 -> {
            // The cast to Throwable? selects the invoke(Throwable?) overload, so this does not
            // recurse into invoke(Any?); kinds 24, 25 and 26 do the same.
            invoke(it as Throwable?)
            Unit
        }
        15 -> {
            val childOwner = it as AlignmentLinesOwner
            // Unplaced children add nothing. A dirty child is laid out again first, so its line
            // values are current before they are copied.
            if (childOwner.isPlaced()) {
                if (childOwner.alignmentLines().dirty) {
                    childOwner.layoutChildren()
                }
                val lineValues = childOwner.alignmentLines().lineValues
                val lines = target as AlignmentLines
                for (entry in lineValues.entries) {
                    AlignmentLines.addLine(lines, entry.key as AlignmentLine, (entry.value as Number).toInt(), childOwner.coordinator())
                }
                // Lines recorded on each coordinator between the child and the owner are also
                // added, moving outward through wrappedBy. The owner's coordinator must be
                // reachable in this chain, or a null wrappedBy throws.
                var coordinator = childOwner.coordinator().wrappedBy!!
                while (coordinator != lines.owner.coordinator()) {
                    for (line in lines.linesOf(coordinator).keys) {
                        AlignmentLines.addLine(lines, line, lines.positionOf(coordinator, line), coordinator)
                    }
                    coordinator = coordinator.wrappedBy!!
                }
            }
            Unit
        }
        16 -> {
            val element = it as ModifierElement
            (target as MutableVector).add(element)
            true
        }
        17 -> {
            val scope = it as F0_2
            val delegate = target as androidx.compose.ui.platform.G_2
            if (scope.c.contains(scope)) {
                val snapshotObserver = delegate.a.snapshotObserver
                val action = androidx.compose.ui.platform.u_2(1, scope, delegate)
                snapshotObserver.observeReads(scope, delegate.C, action)
            }
            Unit
        }
        18 -> disposableEffect(it as DisposableEffectScope)
        19 -> {
            handleState(it)
            Unit
        }
        20 -> {
            val scope = it as SemanticsNodeScope
            SemanticsHelper.assign(scope, (target as FakeNode).value)
            Unit
        }
        21 -> {
            val request = it as FontMatcherMaterializer
            val resolver = target as FontResolver
            val fontWeight = request.fontWeight
            val fontSynthesis = request.fontSynthesis
            val cacheKey = request.cacheKey
            val fontStyle = request.fontStyle
            // The request is rebuilt with a null first field; weight, style, synthesis and cache
            // key are kept in their constructor order. The resolver's value is returned.
            resolver.resolve(FontMatcherMaterializer(null, fontWeight, fontStyle, fontSynthesis, cacheKey)).value
        }
        22 -> {
            LogMessageBuilder.consume(it)
            throw NullPointerException()
        }
        23 -> {
            val density = it as Density
            (target as LayoutNodeCoordinator).setDensity(density)
            Unit
        }
        24 -> {
            invoke(it as Throwable?)
            Unit
        }
        25 -> {
            invoke(it as Throwable?)
            Unit
        }
        26 -> {
            invoke(it as Throwable?)
            Unit
        }
        27 -> {
            it as IOException
            (target as Cleanable).hasErrors = true
            Unit
        }
        28 -> {
            val consent = it as ConsentState
            (target as androidx.transition.N_2).c = consent
            Unit
        }
        else -> {
            // The impression revenue is added to the running total under the counter's lock. For
            // example, a total of 1.5 plus 0.25 stores 1.75. When debug is on, both amounts are
            // logged at INFO if the logger is enabled.
            val revenue = it as Double
            val counter = target as Counter
            val amount = revenue
            val lock = counter.lock
            lock.lock()
            val isDebug = counter.debug
            if (isDebug) {
                val logger = SdkLogging.logger
                val level = Level.INFO
                if (logger.enabled) {
                    logger.output.log(level, "[REVENUE] impression revenue " + amount)
                }
            }
            val total = counter.total
            // The total is read as any Number and written back as a Double.
            total.set((total.get() as Number).toDouble() + amount)
            if (isDebug) {
                val logger = SdkLogging.logger
                val level = Level.INFO
                if (logger.enabled) {
                    logger.output.log(level, "[REVENUE] total revenue " + total.get())
                }
            }
            lock.unlock()
            Unit
        }
    }

    /**
     * Kind 13 wraps an ad-request holder with code 4; every other caller, which from invoke is
     * kind 18, wraps the target with code 5.
     */
    fun disposableEffect(y: DisposableEffectScope): DisposableEffectResult {
        return when (kind) {
            13 -> { val h = target as AdRequestHolder
                DisposeCallback(h, 4) }
            else -> { val view = target as k0_2
                DisposeCallback(view, 5) }
        }
    }

    /**
     * Kind 0 picks the expand spec when entering and the shrink spec when exiting, and falls back
     * to DefaultSizeSpring when the spec is missing or the transition matches neither pair. Other
     * kinds read slideIn or slideOut only to pass it to consume, and always return
     * DefaultOffsetSpring.
     */
    fun resolveTransition(q: TransitionQuery): TransitionValue {
        return when (kind) {
            0 -> {
                val spec: TransitionValue? = when {
                    q.matches(EnterExitState.PreEnter, EnterExitState.Visible) -> {
                        (target as ChangeSize).expand.value?.animationSpec
                    }
                    q.matches(EnterExitState.Visible, EnterExitState.PostExit) -> {
                        (target as ChangeSize).shrink.value?.animationSpec
                    }
                    else -> DefaultSizeSpring
                }
                spec ?: DefaultSizeSpring
            }
            else -> when {
                q.matches(EnterExitState.PreEnter, EnterExitState.Visible) -> {
                    LogMessageBuilder.consume((target as PayloadWrapper).slideIn.value)
                    DefaultOffsetSpring
                }
                q.matches(EnterExitState.Visible, EnterExitState.PostExit) -> {
                    LogMessageBuilder.consume((target as PayloadWrapper).slideOut.value)
                    DefaultOffsetSpring
                }
                else -> DefaultOffsetSpring
            }
        }
    }

    fun handleState(it: Any?) {
        when (kind) {
            9 -> { val h = target as SnapshotHolder
                // While the holder is paused, nothing is recorded. Otherwise the record is made
                // under the holder's lock, and currentMap must be non-null.
                if (!h.isPaused) {
                    synchronized(h.lock) {
                        val map = h.currentMap!!
                        map.record(it)
                    }
                } }
            else -> { val queue = target as Channel
                // trySend does not suspend, so a signal the channel cannot take at once is not
                // queued.
                queue.trySend(Unit) }
        }
    }

    /**
     * Kind 14 cancels any pending continuation with the given cause and then clears it. Kind 24
     * stores a failure state only for a non-null error, but always removes its file path from the
     * shared active set under the class lock. Kind 25 mirrors the outcome into its future: a null
     * error requires the future to be already done, a CancellationException cancels it with
     * interruption, and any other error is set as the future's exception, unwrapping one cause
     * level. The remaining kind cancels its result without interruption.
     */
    fun invoke(e: Throwable?) {
        when (kind) {
            14 -> { val r = target as RetainedHolder
                val continuation = r.continuation
                if (continuation != null) continuation.cancel(e)
                r.continuation = null }
            24 -> {
                if (e != null) (target as GetRevenueRange).state.setValue(FinalState(e))
                val lock = GetRevenueRange.activeFilesLock
                val t = target as GetRevenueRange
                synchronized(lock) {
                    GetRevenueRange.activeFiles.remove(t.file().absolutePath)
                }
            }
            25 -> {
                if (e == null) {
                    require((target as androidx.work.m_2).b.isDone)
                } else if (e is CancellationException) {
                    (target as androidx.work.m_2).b.cancel(true)
                } else {
                    val future = (target as androidx.work.m_2).b
                    val cause = e.cause
                    future.setException(cause ?: e)
                }
            }
            else -> { (target as DisposableResult).cancel(false) }
        }
    }
}
