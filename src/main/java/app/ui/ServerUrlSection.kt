/*
 * Draws the decoration around the server address field. It is a row whose weighted left box stacks
 * a muted hint under the inner text field while the shared text is blank, with a tinted button on
 * the right. Pressing the button writes the default address into that same text state and into the
 * view model's server draft, without saving it. The text state belongs to ConnectionContent and is
 * read and written through its companion helpers.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velsaren.momo.viewmodel.MomoAppViewModel

internal class ServerUrlSection(
    private val theme: MomoTheme,
    private val viewModel: MomoAppViewModel,
    private val text: MutableState<String>
) {
    @Composable
    fun renderContent(inner: @Composable () -> Unit) {
        Row(
            Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(MomoSpacing.itemGap),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives this box all the width left after the button, so a long address or
            // hint is squeezed here rather than pushing the button out.
            Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                // Hint shown while the field is blank
                if (ConnectionContent.readText(text).isBlank()) {
                    Text(
                        "https://server.example（可修改为你自建的 Mobius 服务器）",
                        color = theme.textMuted,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = appTextStyle(MomoTypography.body)
                    )
                }
                // Drawn after the hint, so the editable text sits above it in the stacked box.
                inner()
            }
            // The button is at least 72 dp wide and 32 dp high and tinted with the accent color at
            // 12% alpha, and the whole box is the click target.
            Box(
                Modifier.height(32.dp).widthIn(min = 72.dp)
                    .clip(RoundedCornerShape(MomoShapes.buttonCorner))
                    .background(theme.accentPrimary.copy(alpha = 0.12f))
                    .clickable { setDefaultServerUrl(viewModel, text) }
                    .padding(horizontal = MomoSpacing.buttonHorizontal),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "填入默认",
                    color = theme.accentPrimary,
                    style = appTextStyle(MomoTypography.label.copy(fontWeight = FontWeight.Medium))
                )
            }
        }
    }

    companion object {
        /**
         * Puts the default address into the field and the view model's server draft; it is kept
         * once saved.
         */
        internal fun setDefaultServerUrl(viewModel: MomoAppViewModel, text: MutableState<String>) {
            // Going through writeText makes the field show the default address at once.
            ConnectionContent.writeText(text, "https://server.example")
            viewModel.setServerDraft("https://server.example")
        }
    }
}
