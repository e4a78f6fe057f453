package app.ui

import I.Applier
import I.ComposablesKt
import I.Composer
import I.ComposerKt
import I.Updater
import U.Alignment
import U.ComposedModifierKt
import U.Modifier
import com.velsaren.momo.viewmodel.ProcessStep
import q.Arrangement
import q.RowKt
import q.RowScopeInstance
import r.LazyItemScope
import s0.ComposeUiNode

class GroupChatItems(
    private val steps: List<ProcessStep>,
    private val theme: MomoTheme
) : Function3<LazyItemScope, Composer, Int, Unit> {

    private fun renderGroupChatItems(scope: LazyItemScope, composer: Composer, changedInstance: Int) {
        // Unchanged input (16 in bits 0x11) lets the row be skipped on recomposition.
        if (changedInstance.and(0x11) == 16 && composer.E()) {
            composer.e()
        } else {
            if (ComposerKt.J()) {
                ComposerKt.S(-1313379516, changedInstance, -1, "com.velsaren.momo.ui.GroupChatScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MomoApp.kt:5995)")
            }
            // Chips are spaced by the shared item spacing, applied between children of the row.
            val arrangement = Arrangement.a.l(MomoSpacing.itemSpacing)
            val companion = Modifier.a_5
            val measurePolicy = RowKt.a(arrangement, Alignment.a.k(), composer, 6)
            val compositeKeyHash = ComposablesKt.a(composer, 0)
            val localMap = composer.t()
            val materialized = ComposedModifierKt.e(composer, companion)
            val nodeCompanion = ComposeUiNode.h0
            val nodeFactory = nodeCompanion.a()
            // Emit the row layout node, then set its measure policy, locals, key hash and modifier
            if (composer.O() !is Applier<*>) {
                ComposablesKt.c()
            }
            composer.D()
            // Inserting builds a new node; recomposition reuses the one already there.
            if (composer.r()) {
                composer.w(nodeFactory)
            } else {
                composer.v()
            }
            val updater = Updater.a(composer)
            Updater.b(updater, measurePolicy, nodeCompanion.c())
            Updater.b(updater, localMap, nodeCompanion.e())
            val setKeyHash = nodeCompanion.b()
            // The key hash is set only for a new node or when it changed.
            if (updater.r() || updater.h() != compositeKeyHash) {
                updater.C(compositeKeyHash)
                updater.n(compositeKeyHash, setKeyHash)
            }
            Updater.b(updater, materialized, nodeCompanion.d())
            val rowScope = RowScopeInstance.a
            // The loop sits in one group, so a changing number of steps keeps the rest of the
            // slots stable.
            composer.Q(-2136094967)
            // One chip per step in list order; an empty list leaves an empty row.
            for (step in steps) {
                stepChip(step.content, theme, composer, 0)
            }
            composer.B()
            // Ends the row node; it must pair with the emit above.
            composer.L()
            if (ComposerKt.J()) {
                ComposerKt.R()
            }
        }
    }

    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        renderGroupChatItems(p1, p2, p3)
    }
}
