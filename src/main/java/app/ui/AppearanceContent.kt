package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

/**
 * Appearance settings body: the palette picker bound to the current palette, then the section divider
 * and a trailing spacer.
 */
internal class AppearanceContent(
    private val chatState: ChatUiState,
    private val theme: MomoTheme,
    private val viewModel: MomoAppViewModel
) {
    @Composable
    fun renderContent() {
        val palette = chatState.themePalette
        // Remembered per viewModel so the picker gets the same callback across recompositions.
        val setPalette = remember(viewModel) { SetThemePaletteRef(viewModel) }
        palettePicker(palette, theme, setPalette)
        sectionDivider(theme)
        spacerBlock(theme)
    }
}
