/*
 * Draws a full-width bar under a thin divider, with one equal-width column for each entry of tabs.
 * The column whose screen equals the passed screen is drawn in the accent colour, in bold and with
 * a dot below it. A tap on any column calls model.navigateTo with that column's screen. The bar
 * keeps no state of its own, so the mark follows a tap only when the caller passes the screen that
 * navigateTo leads to.
 */
package app.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.MomoSpacing
import app.ui.MomoTypography
import app.ui.appTextStyle
import com.velsaren.momo.viewmodel.MomoAppViewModel
import com.velsaren.momo.viewmodel.Screen

/** The four tabs and their labels, in bar order. */
private val tabs = listOf(Screen.ChatList to "聊天", Screen.Contacts to "通讯录", Screen.Projects to "项目", Screen.Profile to "我的")

/** The bottom tab bar: the current tab is marked; a tap opens the tab. */
@Composable
fun BottomNav(screen: Screen, theme: MomoStyle, model: MomoAppViewModel) {
    Column(Modifier.fillMaxWidth().background(theme.cardBackground)) {
        HorizontalDivider(thickness = 0.6.dp, color = theme.borderDefault)
        Row(Modifier.fillMaxWidth()) {
            for ((tab, label) in tabs) {
                // This is plain equality, so a screen that is not one of the four tabs marks none
                // of them.
                val current = tab == screen
                // weight(1f) on every column splits the row evenly between the tabs. selectable
                // with Role.Tab gives each column tab semantics and the navigating tap, and the
                // tap also fires on the tab that is already current.
                Column(
                    Modifier.weight(1f)
                        .selectable(selected = current, role = Role.Tab, onClick = { model.navigateTo(tab) })
                        .padding(vertical = MomoSpacing.medium),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        label,
                        color = if (current) theme.accent else theme.textMuted,
                        style = appTextStyle(MomoTypography.label.copy(fontWeight = if (current) FontWeight.Bold else FontWeight.Normal)),
                    )
                    // An unselected tab draws a space in place of the dot, so every column keeps
                    // the same height and the labels stay in line.
                    Text(if (current) "•" else " ", color = theme.accent, style = appTextStyle(MomoTypography.caption))
                }
            }
        }
    }
}
