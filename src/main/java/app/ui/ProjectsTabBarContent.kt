package app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * A project row of the 项目 tab: a dot (filled for the current project) and the project's name.
 */
class ProjectsTabBarContent(
  private val index: Long,
  private val activeIndex: Long,
  private val theme: MomoTheme,
  private val label: String
) {
  @Composable
  fun renderTabItem() {
    // The filled dot marks the tab whose index equals activeIndex; every other tab shows a
    // hollow dot in the secondary colour.
    Row(verticalAlignment = Alignment.CenterVertically) {
      Text(
        text = if (index == activeIndex) "● " else "○ ",
        color = if (index == activeIndex) theme.accent else theme.textSecondary,
        style = textStyleOf(MomoTypography.caption)
      )
      // The label always uses the primary text colour, so only the dot shows which tab is active.
      Text(
        text = label,
        color = theme.textPrimary,
        style = textStyleOf(MomoTypography.body)
      )
    }
  }
}
