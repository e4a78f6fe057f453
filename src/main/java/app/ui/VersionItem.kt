/*
 * Renders a lazy list item with a centered column: a 40 dp brand logo, a small gap, then a caption
 * with the app version from platformAppVersion, in muted text.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velsaren.momo.data.platformAppVersion

internal class VersionItem(private val theme: MomoTheme) {
    @Composable
    internal fun LazyItemScope.renderVersion() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = AppDimens.sectionPadding(), bottom = AppDimens.bottomInset()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            MobiusBrandLogo(40.dp)
            Spacer(Modifier.height(AppDimens.smallSpacing()))
            Text(
                text = "Orrery · v${platformAppVersion()}",
                color = theme.textMuted,
                textAlign = TextAlign.Center,
                style = appTextStyle(ChatListTypography.caption()),
            )
        }
    }
}
