/*
 * Chooses one of four unrelated behaviours from kind, casting captured and the four parameters to
 * the types that branch needs. Kind 0 renders the state of a ConsentManager through
 * FlowUtils.render. Kind 1 resolves a Typeface with a TypefaceCache's font resolver. Kind 2 builds
 * a SQLiteCursor and reports the query to a QueryListener first. Any other kind emits nested row
 * and column nodes for a native ad template. The composable branches first test the change flags
 * in p4 and may skip their whole group, and a wrong argument type for the chosen kind fails with a
 * ClassCastException.
 */
package app.ui.text

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface
import androidx.appcompat.widget.R1_2
import androidx.compose.ui.platform.L0_2
import androidx.compose.ui.platform.i0_2
import app.cache2.TypefaceCache
import app.core.MultiHolder
import app.db.QueryListener
import app.db.events.QueryEvent
import app.layout.foundation.Arrangements
import app.layout.foundation.ColumnPolicies
import app.layout.foundation.ModifierDefaults
import app.layout.foundation.PaddingModifier
import app.layout.foundation.RowPolicies
import app.jaltevo.FontFamily
import app.jaltevo.FontResolver
import app.jaltevo.FontStyle
import app.jaltevo.FontStyleUtils
import app.jaltevo.FontSynthesis
import app.jaltevo.ResolvedFont
import compose.runtime.Composer
import app.runtime.ComposerImpl
import app.runtime.NodeApplier
import app.runtime.NodeUpdates
import app.ui.layout.Alignments
import ui.modifier.EmptyModifier
import app.ui.node.UiNodeOps
import ui.density.Density
import app.ui.unit.LayoutDirection
import app.util.HashUtils
import app.util.flow.FlowUtils
import kotlin.jvm.internal.Lambda

/**
 * captured must have the type the selected kind casts it to; for example kind 2 needs a
 * QueryListener and kind 1 a TypefaceCache.
 */
class SwitchingFunction4(
    val captured: Any,
    val kind: Int,
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Returns Unit from the composable branches, a Typeface from kind 1 and a new SQLiteCursor
     * from kind 2.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (this.kind) {
            0 -> {
                val consentState = captured as ConsentManager
                val composer = p3 as Composer
                // Skip when the composer reports no changes
                if (((p4 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as ComposerImpl
                    // The flag test alone does not skip: p4 of 2 gives 2 and 0xb = 2 but still
                    // needs canSkip, while p4 of 3 gives 3 and always renders.
                    if (composerImpl.canSkip()) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                FlowUtils.render(consentState.state, null, composer, 0, 2)
                return Unit
            }
            else -> {
                if (this.kind == 1) {
                    val fontFamily = p1 as FontFamily
                    val fontWeight = p2 as FontStyle
                    val style = p3 as FontStyleUtils
                    val synthesis = p4 as FontSynthesis
                    val cache = captured as TypefaceCache
                    // The resolver receives the raw value of style and synthesis rather than their
                    // wrapper objects.
                    val ref = (cache.fontResolver as FontResolver).resolve(fontFamily, fontWeight, style.value, synthesis.value)
                    var tf: Typeface
                    // A ResolvedFont already carries the typeface in value. Any other result
                    // becomes a new MultiHolder linked to the old head of cache.resultChain and
                    // then replaces that head, so each unresolved lookup lengthens the chain by
                    // one and the typeface is read from the holder's extra.
                    if (ref !is ResolvedFont) {
                        val holder = MultiHolder(ref, cache.resultChain)
                        cache.resultChain = holder
                        tf = holder.extra as Typeface
                    } else {
                        tf = ref.value as Typeface
                    }
                    return tf
                }
                if (this.kind == 2) {
                    // The parameter order matches SQLiteDatabase.CursorFactory.newCursor, and the
                    // cursor is built from driver, editTable and query.
                    val db = p1 as SQLiteDatabase
                    val driver = p2 as SQLiteCursorDriver
                    val editTable = p3 as String?
                    val query = p4 as SQLiteQuery
                    val listener = captured as QueryListener
                    // The listener runs before the cursor is constructed, so an exception thrown
                    // by onQuery stops the cursor from being created.
                    listener.onQuery(QueryEvent(query))
                    return SQLiteCursor(driver, editTable, query)
                }
                // Native ad template layout
                val booleanValue = p2 as Boolean
                val composer = p3 as Composer
                val intValue = (p4 as Number).toInt()
                // When bits 0x70 of the flags are clear, the composer is asked whether
                // booleanValue changed and 32 or 16 is ORed in; the merged value masked with 0x2d1
                // must equal 144 to allow a skip. Flags 0 with an unchanged value become 16, and
                // 16 and 0x2d1 is 16, so the layout is emitted; flags 144 already have bit 16 set,
                // so changed is not called, and 144 and 0x2d1 is 144, which matches.
                if (((if ((intValue and 0x70) == 0) intValue or (if ((composer as ComposerImpl).changed(booleanValue)) 32 else 16) else intValue)
                            and 0x2d1) == 144) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.canSkip()) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val emptyModifier = EmptyModifier.INSTANCE
                val horizontalPadding = com.moloco.sdk.internal.publisher.nativead.ui.templates.d_2.a
                // Only the top padding depends on booleanValue: it is zero when the flag is true.
                // Both horizontal sides share one value, and the bottom always uses f_2.a.
                val topPadding = if (booleanValue) 0f else com.moloco.sdk.internal.publisher.nativead.ui.templates.f_2.a
                val bottomPadding = com.moloco.sdk.internal.publisher.nativead.ui.templates.f_2.a
                val containerPadding = PaddingModifier(horizontalPadding, topPadding, horizontalPadding, bottomPadding)
                val rowAlignment = Alignments.centerVertically
                val template = captured as R1_2
                val composerImpl = composer as ComposerImpl
                // Each startGroup opened in this branch is matched by a later end, in reverse
                // order. Adding or removing a group changes which group every later end closes.
                composerImpl.startGroup(693286680)
                val startArrangement = Arrangements.start
                val rowPolicy = RowPolicies.measurePolicy(startArrangement, rowAlignment, composerImpl)
                composerImpl.startGroup(-1323940314)
                // These three keys are read here for the outer row and read again for each nested
                // node below. The results are cast to Density, LayoutDirection and L0_2.
                val densityKey = i0_2.e
                val density = composerImpl.consume(densityKey) as Density
                val layoutDirectionKey = i0_2.k
                val layoutDirection = composerImpl.consume(layoutDirectionKey) as LayoutDirection
                val viewConfigurationKey = i0_2.p
                val viewConfiguration = composerImpl.consume(viewConfigurationKey) as L0_2
                val nodeFactory = UiNodeOps.nodeFactory
                val rowContent = com.moloco.sdk.internal.publisher.v_2.t0(containerPadding)
                // hasApplier is computed once and reused by the three later node checks instead of
                // testing the applier again.
                val hasApplier = composerImpl.applier is NodeApplier
                if (!hasApplier) {
                    NodeUpdates.reportInvalidApplier()
                    throw NullPointerException()
                }
                composerImpl.startNode()
                // While inserting, a new node comes from nodeFactory; otherwise the node already
                // at this position is used. The same create-or-use and update sequence repeats for
                // each of the four nodes.
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                composerImpl.reusing = false
                val setMeasurePolicy = UiNodeOps.setMeasurePolicy
                NodeUpdates.update(composerImpl, rowPolicy, setMeasurePolicy)
                val setDensity = UiNodeOps.setDensity
                NodeUpdates.update(composerImpl, density, setDensity)
                val setLayoutDirection = UiNodeOps.setLayoutDirection
                NodeUpdates.update(composerImpl, layoutDirection, setLayoutDirection)
                val setViewConfiguration = UiNodeOps.setViewConfiguration
                // The view configuration is applied through HashUtils.applyNodeValue, and its
                // result is passed straight to the row content together with the composer.
                rowContent.invoke(HashUtils.applyNodeValue(composerImpl, viewConfiguration, setViewConfiguration, composerImpl), composerImpl, 0)
                composerImpl.startGroup(2058660585)
                composerImpl.startGroup(-678309503)
                // The icon is emitted before the text column, so it comes first in the outer row,
                // which uses a start arrangement.
                val icon = template.d as com.moloco.sdk.internal.publisher.nativead.ui.templates.h_2
                com.moloco.sdk.internal.publisher.nativead.ui.h_2.c(null, icon.a, icon.b, composerImpl, 0, 1)
                val startPadding = com.moloco.sdk.internal.publisher.nativead.ui.templates.f_2.b
                // This modifier offsets the text column by startPadding. The call-to-action at the
                // end builds its modifier with the same arguments.
                val columnModifier = kotlin.jvm.internal.l_2.t(startPadding, 0.0f, 0.0f, 14)
                composerImpl.startGroup(-483455358)
                val topArrangement = Arrangements.top
                val columnAlignment = Alignments.start
                val columnPolicy = ColumnPolicies.measurePolicy(topArrangement, columnAlignment, composerImpl)
                composerImpl.startGroup(-1323940314)
                val columnDensity = composerImpl.consume(densityKey) as Density
                val columnLayoutDirection = composerImpl.consume(layoutDirectionKey) as LayoutDirection
                val columnViewConfiguration = composerImpl.consume(viewConfigurationKey) as L0_2
                val columnContent = com.moloco.sdk.internal.publisher.v_2.t0(columnModifier)
                if (!hasApplier) {
                    NodeUpdates.reportInvalidApplier()
                    throw NullPointerException()
                }
                composerImpl.startNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                composerImpl.reusing = false
                NodeUpdates.update(composerImpl, columnPolicy, setMeasurePolicy)
                NodeUpdates.update(composerImpl, columnDensity, setDensity)
                NodeUpdates.update(composerImpl, columnLayoutDirection, setLayoutDirection)
                columnContent.invoke(HashUtils.applyNodeValue(composerImpl, columnViewConfiguration, setViewConfiguration, composerImpl), composerImpl, 0)
                composerImpl.startGroup(2058660585)
                composerImpl.startGroup(-1163856341)
                // The title comes first in the column, above the inner row.
                val title = template.b as com.moloco.sdk.internal.publisher.nativead.ui.templates.j_2
                com.moloco.sdk.internal.publisher.nativead.ui.j_2.e(null, title.a, title.b, composerImpl, 0, 1)
                composerImpl.startGroup(693286680)
                // Unlike the outer row, which centres its children vertically, the inner row
                // aligns them to the top.
                val innerRowPolicy = RowPolicies.measurePolicy(startArrangement, Alignments.top, composerImpl)
                composerImpl.startGroup(-1323940314)
                val innerRowDensity = composerImpl.consume(densityKey) as Density
                val innerRowLayoutDirection = composerImpl.consume(layoutDirectionKey) as LayoutDirection
                val innerRowViewConfiguration = composerImpl.consume(viewConfigurationKey) as L0_2
                val innerRowContent = com.moloco.sdk.internal.publisher.v_2.t0(emptyModifier)
                if (!hasApplier) {
                    NodeUpdates.reportInvalidApplier()
                    throw NullPointerException()
                }
                composerImpl.startNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                composerImpl.reusing = false
                NodeUpdates.update(composerImpl, innerRowPolicy, setMeasurePolicy)
                NodeUpdates.update(composerImpl, innerRowDensity, setDensity)
                NodeUpdates.update(composerImpl, innerRowLayoutDirection, setLayoutDirection)
                innerRowContent.invoke(HashUtils.applyNodeValue(composerImpl, innerRowViewConfiguration, setViewConfiguration, composerImpl), composerImpl, 0)
                composerImpl.startGroup(2058660585)
                composerImpl.startGroup(-678309503)
                // The innermost column takes a fresh default modifier instead of a padded one.
                val innerColumnModifier = ModifierDefaults.create()
                composerImpl.startGroup(-483455358)
                val innerColumnPolicy = ColumnPolicies.measurePolicy(topArrangement, columnAlignment, composerImpl)
                composerImpl.startGroup(-1323940314)
                val innerColumnDensity = composerImpl.consume(densityKey) as Density
                val innerColumnLayoutDirection = composerImpl.consume(layoutDirectionKey) as LayoutDirection
                val innerColumnViewConfiguration = composerImpl.consume(viewConfigurationKey) as L0_2
                val innerColumnContent = com.moloco.sdk.internal.publisher.v_2.t0(innerColumnModifier)
                if (!hasApplier) {
                    NodeUpdates.reportInvalidApplier()
                    throw NullPointerException()
                }
                composerImpl.startNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                composerImpl.reusing = false
                NodeUpdates.update(composerImpl, innerColumnPolicy, setMeasurePolicy)
                NodeUpdates.update(composerImpl, innerColumnDensity, setDensity)
                NodeUpdates.update(composerImpl, innerColumnLayoutDirection, setLayoutDirection)
                innerColumnContent.invoke(HashUtils.applyNodeValue(composerImpl, innerColumnViewConfiguration, setViewConfiguration, composerImpl), composerImpl, 0)
                composerImpl.startGroup(2058660585)
                composerImpl.startGroup(-1163856341)
                // Subtitle and rating are optional. Each gets its own group, opened even when the
                // value is null, so the group structure stays the same whether or not the item is
                // shown.
                val subtitle = template.c as com.moloco.sdk.internal.publisher.nativead.ui.templates.j_2?
                composerImpl.startGroup(-1814292072)
                if (subtitle != null) {
                    com.moloco.sdk.internal.publisher.nativead.ui.j_2.c(null, subtitle.a, subtitle.b, composerImpl, 0, 1)
                }
                composerImpl.end(false)
                val rating = template.f as com.moloco.sdk.internal.publisher.nativead.ui.templates.i_2?
                composerImpl.startGroup(-334500523)
                if (rating != null) {
                    // The rating value is converted with toInt and passed along with a fixed 5.
                    com.moloco.sdk.internal.publisher.nativead.ui.o_2.d(null, rating.a.toInt(), 5, rating.b, composerImpl, 0, 1)
                }
                kotlin.reflect.jvm.internal.impl.builtins.a_2.r(composerImpl, false, false, false, true)
                composerImpl.end(false)
                composerImpl.end(false)
                // The call-to-action is emitted after the subtitle and rating groups have been
                // closed, using the same start offset as the text column.
                val callToAction = template.g as com.moloco.sdk.internal.publisher.nativead.ui.templates.g_2
                com.moloco.sdk.internal.publisher.nativead.ui.d_2.c(kotlin.jvm.internal.l_2.t(startPadding, 0.0f, 0.0f, 14),
                    callToAction.a, callToAction.b, composerImpl, 6, 0)
                kotlin.reflect.jvm.internal.impl.builtins.a_2.r(composerImpl, false, false, true, false)
                kotlin.reflect.jvm.internal.impl.builtins.a_2.r(composerImpl, false, false, false, true)
                kotlin.reflect.jvm.internal.impl.builtins.a_2.r(composerImpl, false, false, false, false)
                // These last ends close the groups still open from the start of this branch before
                // Unit is returned.
                composerImpl.end(true)
                composerImpl.end(false)
                composerImpl.end(false)
                return Unit
            }
        }
    }
}
