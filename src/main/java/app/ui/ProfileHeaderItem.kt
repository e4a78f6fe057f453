/*
 * Draws the profile banner for a lazy list as a rounded gradient card. The card holds an
 * initial-letter avatar, the user's name with an optional role caption, and a small dot. The user
 * is fixed when the object is built, so showing a different user needs a new instance. invoke
 * forwards to the LazyItemScope extension so callers can run the item directly.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velsaren.momo.domain.User

internal class ProfileHeaderItem(
    private val user: User?,
) {
    @Composable
    fun LazyItemScope.renderHeader() {
        Spacer(Modifier.height(AppDimens.itemGap))
        // Modifier order matters here. The first padding insets the card from the page edges, clip
        // and background then paint only that inset area, and the last padding spaces the content
        // inside the gradient.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens.pagePadding)
                .clip(RoundedCornerShape(22.dp))
                .background(Brush.linearGradient(listOf(Color(0xFF6366F1), Color(0xFFA78BFA))))
                .padding(AppDimens.pagePadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                Modifier
                    .size(52.dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.28f)),
                contentAlignment = Alignment.Center,
            ) {
                // The avatar shows the first character of the trimmed display name, upper-cased.
                // Char.uppercase returns a String, so one letter may become more than one
                // character. A null user, a null name or a blank name all show the fixed fallback
                // glyph, so unlike the name line a blank name never shows the id's initial.
                Text(
                    user?.displayName?.trim()?.firstOrNull()?.uppercase() ?: "我",
                    color = Color.White,
                    style = resolveTextStyle(MomoTypography.title.copy(fontWeight = FontWeight.Bold)),
                )
            }
            Spacer(Modifier.width(AppDimens.innerPadding))
            Column(Modifier.weight(1f)) {
                // A blank display name falls back to the user id; a missing one does not.
                Text(
                    user?.let { u -> u.displayName?.ifBlank { u.id } } ?: "未登录",
                    color = Color.White,
                    style = resolveTextStyle(MomoTypography.headline.copy(fontWeight = FontWeight.Bold)),
                )
                val role = user?.role
                // A null or blank role hides the caption. Only the exact, case-sensitive value
                // "admin" gets the first label, and any other role gets the second.
                if (role != null && role.isNotBlank()) {
                    Text(
                        if (role == "admin") "管理员 · 默认组" else "成员",
                        color = Color.White.copy(alpha = 0.85f),
                        style = resolveTextStyle(MomoTypography.caption),
                    )
                }
            }
            // The dot is drawn for every user, including a null one, because nothing here
            // conditions it.
            Box(Modifier.size(8.dp).clip(CircleShape).background(Color(0xFF34D399)))
        }
    }

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        scope.renderHeader()
    }
}
