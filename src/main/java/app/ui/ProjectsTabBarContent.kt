package app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * 从 [ProjectsTabBar] 提取的 Tab 内容渲染
 * Extracted tab content rendering from ProjectsTabBar
 */
class ProjectsTabBarContent(
  private val projectId: Long,
  private val activeProjectId: Long,
  private val theme: MomoTheme,
  private val label: String
) {
  @Composable
  fun renderTabItem() {
    // The filled dot marks the tab whose projectId equals activeProjectId; every other tab shows a
    // hollow dot in the secondary colour.
    Row(verticalAlignment = Alignment.CenterVertically) {
      Text(
        text = if (projectId == activeProjectId) "● " else "○ ",
        color = if (projectId == activeProjectId) theme.accent else theme.textSecondary,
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
