/*
 * Renders the confirm button label from the chat state. The text switches while a save is in
 * progress, and it uses the base typography with a font weight override.
 */
package app.ui

import B0.TextStyle
import E.TextKt
import G0.FontWeight
import I.Composer
import I.ComposerKt
import com.velsaren.momo.viewmodel.ChatUiState
import q.RowScope

class ConfirmButtonContent(
    private val chatState: ChatUiState
) : Function3<RowScope, Composer, Int, Unit> {

    private fun renderConfirmButton(scope: RowScope, composer: Composer, changedInstance: Int) {
        if (changedInstance.and(0x11) == 16 && composer.E()) {
            composer.e()
        } else {
            if (ComposerKt.J()) {
                ComposerKt.S(267631257, changedInstance, -1, "com.velsaren.momo.ui.PresetSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MomoApp.kt:3016)")
            }
            // The label is picked from isSaving() on each render, so the text returns to the
            // confirm wording once the saved flag clears and this content is composed again.
            val label = if (chatState.isSaving()) "\u8bf7\u7a0d\u5019..." else "\u786e\u8ba4\u4fdd\u5b58"
            // Only this text gets the adjusted style; its color argument stays at 0L rather than a
            // theme color, unlike the cancel label.
            TextKt.b(
                label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                appTextStyle(TextStyle.c(ChatListTypography.baseStyle, 0L, 0L, FontWeight.b.a(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777211, null)),
                composer, 0, 0, 65534
            )
            if (ComposerKt.J()) {
                ComposerKt.R()
            }
        }
    }

    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        renderConfirmButton(p1, p2, p3)
    }
}
