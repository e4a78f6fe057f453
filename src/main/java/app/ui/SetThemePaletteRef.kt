/*
 * Callback object taking a palette; invoking it forwards that palette to the view model's
 * setThemePalette, and AppearanceContent hands it to the palette picker.
 */
package app.ui

import com.velsaren.momo.viewmodel.MomoAppViewModel
import com.velsaren.momo.viewmodel.ThemePalette

internal class SetThemePaletteRef(
    private val viewModel: MomoAppViewModel
) : (ThemePalette) -> Unit {
    fun applyTheme(palette: ThemePalette) {
        viewModel.setThemePalette(palette)
    }
    override operator fun invoke(palette: ThemePalette) {
        applyTheme(palette)
    }
}
