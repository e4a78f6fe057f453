/*
 * Tests the Me screen, clone management and Settings through the UI, on the real view model and
 * the in-process MobiusServer. openSettings logs in, moves to Profile and waits until loading and
 * refreshing have both ended before any click, then opens 通用设置 unless told not to. Tests combine
 * clicks by text with checks on uiState and, for presets, a direct read from the server.
 */
package app.chat.compose

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.velsaren.momo.data.MobiusApi
import com.velsaren.momo.viewmodel.Screen
import com.velsaren.momo.viewmodel.ThemeMode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

/** Me, clones and Settings through the UI, on the real view model against the server stand-in. */
@OptIn(ExperimentalTestApi::class)
class SettingsScreenTest {
    @get:Rule
    val rule = createComposeRule()
    @get:Rule
    val app = AppFixture()
    private val model get() = app.model

    /** Logs in, opens Me and, unless [toSettings] is false, Settings through its entry. */
    private fun openSettings(toSettings: Boolean = true) {
        app.show(rule)
        app.logInAsDemo(rule)
        model.navigateTo(Screen.Profile)
        // Me's rows move when its loads end (the skeleton goes), so a click waits for that.
        rule.waitUntil(WAIT_MILLIS) { rule.waitForIdle(); model.uiState.value.let { !it.isLoading && !it.refreshing } }
        if (toSettings) {
            rule.onNodeWithText("通用设置").performClick()
            rule.waitUntilExactlyOneExists(hasText("快速 · 默认 Mobius"), WAIT_MILLIS)
        }
    }

    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    @Test
    fun createdCloneShowsInMeAndOpensFromClones() {
        // The first "+" and ‹ leave the create screen without saving, and that must return to
        // Clones.
        openSettings(toSettings = false)
        click("管理分身")
        click("+")
        click("‹")
        assertEquals(Screen.Clones, model.uiState.value.screen)
        click("+")
        // The two fields are told apart by their label text together with the set-text action.
        rule.onNode(hasSetTextAction() and hasText("名称")).performTextInput("写作助手")
        rule.onNode(hasSetTextAction() and hasText("描述")).performTextInput("帮我改文章")
        click("创建")
        rule.waitUntilExactlyOneExists(hasText("写作助手"), WAIT_MILLIS)
        // Backing out of Clones returns to Profile, which now shows the new clone's description.
        click("‹")
        rule.waitUntilExactlyOneExists(hasText("帮我改文章"), WAIT_MILLIS)
        assertEquals(Screen.Profile, model.uiState.value.screen)
        click("管理分身")
        click("写作助手")
        // Tapping a clone is expected to make the current session one named after it.
        rule.waitUntil(WAIT_MILLIS) { model.uiState.value.currentSession?.name == "写作助手" }
    }

    @Test
    fun presetSheetSavesModelAndPersonality() {
        openSettings()
        click("Mobius 预设")
        click("专业")
        click("严肃的 Mobius")
        click("确认保存")
        rule.waitUntilExactlyOneExists(hasText("专业 · 严肃的 Mobius"), WAIT_MILLIS)
        // The choice is read back from the server through getPreset, not only from the label shown
        // on screen.
        assertEquals(MobiusApi.Preset("mobius-pro", "serious"), runBlocking { model.mobiusApi.getPreset() })
    }

    @Test
    fun themeModeCycles() {
        openSettings()
        click("跟随系统")
        // Each tap advances the mode from System to Light to Dark. Only a local state change is
        // involved, so a short wait is enough.
        rule.waitUntilExactlyOneExists(hasText("浅色"), 2_000)
        assertEquals(ThemeMode.Light, model.uiState.value.themeMode)
        click("浅色")
        rule.waitUntilExactlyOneExists(hasText("深色"), 2_000)
        assertEquals(ThemeMode.Dark, model.uiState.value.themeMode)
    }

    @Test
    fun logoutReturnsToLogin() {
        openSettings()
        click("退出登录")
        // Logging out shows the login title and sets the screen to Login.
        rule.waitUntilExactlyOneExists(hasText("登录 Mobius"), WAIT_MILLIS)
        assertEquals(Screen.Login, model.uiState.value.screen)
    }
}
