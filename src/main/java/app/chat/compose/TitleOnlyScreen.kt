package app.chat.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.MomoSpacing
import app.ui.MomoTypography
import app.ui.appTextStyle

/** A screen that so far shows only its [title] (its own issue fills it). */
@Composable
internal fun TitleOnlyScreen(title: String, theme: MomoStyle) {
    Box(Modifier.fillMaxSize().padding(MomoSpacing.large)) {
        Text(title, color = theme.textPrimary, style = appTextStyle(MomoTypography.headline))
    }
}
