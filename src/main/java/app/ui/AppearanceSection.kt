/*
 * Places the appearance settings inside a titled settings section for one lazy list item, building
 * a new AppearanceContent from the held state, theme and view model on each render.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

internal class AppearanceSection(
    private val theme: MomoTheme,
    private val chatState: ChatUiState,
    private val viewModel: MomoAppViewModel
) {
    @Composable
    fun renderItem(item: LazyItemScope) {
        settingsSection("外 观", theme) {
            AppearanceContent(chatState, theme, viewModel).renderContent()
        }
    }
}
