/*
 * Renders a fixed text label in the theme's muted color for a row-scoped button slot. The body is
 * skipped in one flag case, and the text call is wrapped in an S/R pair that runs only when
 * ComposerKt.J() is true.
 */
package app.ui

import E.TextKt
import I.Composer
import I.ComposerKt
import q.RowScope

class CancelButtonContent(
    private val theme: MomoTheme
) : Function3<RowScope, Composer, Int, Unit> {

    private fun renderCancelButton(scope: RowScope, composer: Composer, changedInstance: Int) {
        // Rendering is skipped only when the flags masked with 0x11 equal exactly 16 and
        // composer.E() also returns true.
        if (changedInstance.and(0x11) == 16 && composer.E()) {
            composer.e()
        } else {
            if (ComposerKt.J()) {
                ComposerKt.S(-83771610, changedInstance, -1, "com.velsaren.momo.ui.PresetSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MomoApp.kt:3007)")
            }
            TextKt.b(
                "\u53d6\u6d88", null, theme.textMuted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 6, 0, 131066
            )
            if (ComposerKt.J()) {
                ComposerKt.R()
            }
        }
    }

    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        renderCancelButton(p1, p2, p3)
    }
}
