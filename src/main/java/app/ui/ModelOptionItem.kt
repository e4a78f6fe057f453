/*
 * Draws one selectable row of the model list. It reads the option at an index and compares its key
 * to the selected model key in the chat state. That result picks the background, the border and a
 * trailing check mark. Tapping the row hands the option to SelectModelAction, which sets the
 * preset model in the view model. The title falls back through label, title and key, and a second
 * line appears only when the sub text is not blank.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velsaren.momo.domain.SessionModelOption
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

class ModelOptionItem(
    private val items: List<SessionModelOption>,
    private val state: ChatUiState,
    private val theme: MomoTheme,
    private val viewModel: MomoAppViewModel,
) {
    @Composable
    fun renderModelOption(item: LazyItemScope, index: Int) {

        // An index outside items throws, so callers must pass indices below items.size.
        val option = items[index]
        // This compares keys rather than objects, so any two options sharing a key both show as
        // selected.
        val selected = state.selectedModelKey == option.key

        // Clip and border use the same rounded card shape, so the tinted background and the
        // outline line up. A selected row gets the accent color at 12% alpha behind it and the
        // full accent color for its border.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(MomoRadius.card()))
                .background(if (selected) theme.accentPrimary.copy(alpha = 0.12f) else theme.inputBg)
                .border(1.dp, if (selected) theme.accentPrimary else theme.border, RoundedCornerShape(MomoRadius.card()))
                .clickable(onClick = SelectModelAction(viewModel, option))
                .padding(horizontal = MomoSpacing.horizontalPadding(), vertical = MomoSpacing.sectionGap()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                // fall back to the title, then the key, when the label is blank
                val title = option.label.ifBlank { option.title.ifBlank { option.key } }
                Text(
                    title,
                    color = theme.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = applyMomoFont(MomoTypography.body().copy(fontWeight = FontWeight.Medium)),
                )
                // The spacer and the sub line are skipped together, so an option without sub text
                // keeps a single-line height.
                if (option.sub.isNotBlank()) {
                    Spacer(modifier = Modifier.height(MomoSpacing.smallGap()))
                    Text(
                        option.sub,
                        color = theme.textMuted,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = applyMomoFont(MomoTypography.caption()),
                    )
                }
            }
            if (selected) {
                Text(
                    "✓",
                    color = theme.accentPrimary,
                    style = applyMomoFont(MomoTypography.label().copy(fontWeight = FontWeight.Bold)),
                )
            }
        }
    }
}
