package app.ui

import I.Composer
import I.ComposerKt
import com.velsaren.momo.domain.SessionPersonalityOption
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel
import r.LazyItemScope
import u2.StringsKt

class PersonalityOptionItem(
    private val options: List<SessionPersonalityOption>,
    private val chatState: ChatUiState,
    private val theme: MomoTheme,
    private val model: MomoAppViewModel
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    private fun renderPersonalityOption(scope: LazyItemScope, index: Int, composer: Composer, changedInstance: Int) {
        var changedFlags = changedInstance
        // Scope change is checked only when the caller left bits 0x6 unset.
        if (changedInstance.and(0x6) == 0) {
            changedFlags = changedFlags.or(if (composer.P(scope)) 4 else 2)
        }
        // Index change is recorded as 32 if changed, 16 if not.
        if (changedInstance.and(0x30) == 0) {
            changedFlags = changedFlags.or(if (composer.j(index)) 32 else 16)
        }
        // 146 means scope and index are both unchanged, which allows a skip.
        if (changedFlags.and(0x93) == 146 && composer.E()) {
            composer.e()
        } else {
            if (ComposerKt.J()) {
                ComposerKt.S(-632812321, changedFlags, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            val option = options[index]
            composer.Q(1641516550)
            val isSelected = chatState.settings.personality == option.key
            // A blank label falls back to the key, so every row shows some title.
            val title = option.label.let { if (StringsKt.a0(it)) option.key else it }
            val helperText = option.description
            composer.Q(-1748151976)
            // Action is recreated only on a model or option change and otherwise reused from the
            // slot.
            val changed = composer.m(model) or composer.P(option)
            var action = composer.h()
            if (changed || action == Composer.a.a()) {
                action = SelectPersonalityAction(model, option)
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
        renderPersonalityOption(p1, p2, p3, p4)
    }
}
