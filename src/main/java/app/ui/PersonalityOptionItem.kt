/*
 * Renders one personality choice row by index. The row is marked selected when the settings
 * personality matches the option's key, and it carries a remembered selection action.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.velsaren.momo.domain.SessionPersonalityOption
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

/**
 * One row of the personality list in the preset sheet, as `items(options.size) { item(this, it) }`.
 */
class PersonalityOptionItem(
    private val options: List<SessionPersonalityOption>,
    private val chatState: ChatUiState,
    private val theme: MomoTheme,
    private val model: MomoAppViewModel
) {

    @Composable
    private fun renderPersonalityOption(index: Int) {
        val option = options[index]
        val isSelected = chatState.settings.personality == option.key
        // A blank label falls back to the key, so the title is empty only when the key is blank
        // too.
        val title = option.label.ifBlank { option.key }
        val helperText = option.description
        // The action is keyed on model and option, so it is rebuilt only when either of them
        // changes.
        val action = remember(model, option) { SelectPersonalityAction(model, option) }
        choiceRow(title, helperText, isSelected, theme, action)
    }

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        renderPersonalityOption(index)
    }
}
