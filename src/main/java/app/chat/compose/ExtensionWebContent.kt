/*
 * Shows the current project's extension address in a selectable section. When the address is not
 * blank, a button opens it in the desktop browser through java.awt.Desktop. The opening runs on
 * the IO dispatcher, and any notice it returns is stored in notice and shown below the section.
 */
package app.chat.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.ui.MomoSpacing
import app.ui.MomoTypography
import app.ui.actionButton
import app.ui.appTextStyle
import app.ui.sectionDivider
import app.ui.settingsSection
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel
import java.awt.Desktop
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The current project's web extension: the address the server gives, and a button that opens it in the browser. */
@Composable
fun ExtensionWebContent(state: ChatUiState, theme: MomoStyle, model: MomoAppViewModel) {
    // With no project or no address the url is empty. That shows the placeholder text and hides
    // the button.
    val url = state.currentProject?.extensionUrl.orEmpty()
    // The notice is keyed on the url, so a notice about an earlier address is dropped when the
    // address changes.
    var notice by remember(url) { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize()) {
        ChatTopBar("扩展页面", theme, onBack = { navigateToParentScreen(model, state.screen) })
        settingsSection(state.currentProject?.name ?: "项目", theme) {
            // Making the text selectable lets the user copy the address when the browser cannot be
            // opened.
            SelectionContainer {
                Text(url.ifBlank { "服务器没有给出这个项目的扩展页面" }, Modifier.fillMaxWidth().padding(MomoSpacing.large),
                    color = theme.textPrimary, style = appTextStyle(MomoTypography.body))
            }
            if (url.isNotBlank()) {
                sectionDivider(theme)
                actionButton("在浏览器中打开", theme, false) {
                    // browse can block, so it runs off the main thread. The result replaces
                    // notice: null after a successful open, which also clears any earlier notice.
                    scope.launch(Dispatchers.IO) { notice = openInBrowser(url) }
                }
            }
        }
        notice?.let { Text(it, Modifier.padding(MomoSpacing.large), color = theme.textMuted, style = appTextStyle(MomoTypography.caption)) }
    }
}

/** Opens [url] in the desktop's browser; null when it did, else the notice to show. */
private fun openInBrowser(url: String): String? {
    // isDesktopSupported is checked first because getDesktop throws on platforms without desktop
    // support.
    val desktop = if (Desktop.isDesktopSupported()) Desktop.getDesktop() else null
    if (desktop == null || !desktop.isSupported(Desktop.Action.BROWSE)) return "这里无法打开浏览器，请复制上面的地址"
    // runCatching also catches the exception URI throws for a malformed address, as well as any
    // failure from browse. The notice uses the exception's message, or the exception itself when
    // the message is null.
    return runCatching { desktop.browse(URI(url)) }.fold({ null }, { "打开失败：${it.message ?: it}" })
}
