package app.ui

import I.Composer
import I.ComposerKt
import com.velsaren.momo.domain.SessionModelOption
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel
import r.LazyItemScope
import u2.StringsKt

class ModelOptionItem(
    private val options: List<SessionModelOption>,
    private val chatState: ChatUiState,
    private val theme: MomoTheme,
    private val model: MomoAppViewModel
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    private fun renderModelOption(scope: LazyItemScope, index: Int, composer: Composer, changedInstance: Int) {
        var changedFlags = changedInstance
        // When the caller did not state whether the scope changed (bits 0x6 are zero), the
        // composer is asked and 4 or 2 is recorded.
        if (changedInstance.and(0x6) == 0) {
            changedFlags = changedFlags.or(if (composer.P(scope)) 4 else 2)
        }
        // Same for the index: 32 if changed, 16 if not.
        if (changedInstance.and(0x30) == 0) {
            changedFlags = changedFlags.or(if (composer.j(index)) 32 else 16)
        }
        // 146 means both scope and index are unchanged, so the item can be skipped.
        if (changedFlags.and(0x93) == 146 && composer.E()) {
            composer.e()
        } else {
            if (ComposerKt.J()) {
                ComposerKt.S(-632812321, changedFlags, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            val option = options[index]
            composer.Q(1642395617)
            val isSelected = chatState.settings.model == option.key
            var title = option.label
            // Title falls back to the title field, then to the key, when the previous one is
            // blank; a key alone still gets a label.
            if (StringsKt.a0(title)) {
                title = option.title
                if (StringsKt.a0(title)) {
                    title = option.key
                }
            }
            val helperText = option.sub
            composer.Q(-1748123278)
            // The remembered action is rebuilt only when the model or option changes, so each item
            // keeps a stable callback otherwise.
            val changed = composer.m(model) or composer.P(option)
            var action = composer.h()
            if (changed || action == Composer.a.a()) {
                action = SelectModelAction(model, option)
                composer.C(action)
            }
            composer.B()
            labelledToggle(title, helperText, isSelected, theme, action as Function0<Unit>, composer, 0)
            composer.B()
            if (ComposerKt.J()) {
                ComposerKt.R()
            }
        }
    }

    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        renderModelOption(p1, p2, p3, p4)
    }
}
