/*
 * Covers projects, issues and sessions reached through the 项目 tab, on the real view model and the
 * in-process MobiusServer. openProjectsTab logs in first, then runs setup through the view model's
 * own MobiusApi, so the data exists before the tab is opened. create repeats the shared "+" dialog
 * flow for the project, issue and session lists. top compares vertical positions to check list
 * order.
 */
package app.chat.compose

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.velsaren.momo.viewmodel.Screen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

/** Projects, issues and sessions through the 项目 tab, against the server stand-in. */
@OptIn(ExperimentalTestApi::class)
class ProjectsScreenTest {
    @get:Rule
    val rule = createComposeRule()
    @get:Rule
    val app = AppFixture()
    /**
     * Read through a getter, so the lazy model is not built when the test class is constructed.
     */
    private val api get() = app.model.mobiusApi

    /** Logs in, runs [setup] on the server as the demo user, then opens the 项目 tab from the bottom nav. */
    private fun openProjectsTab(setup: suspend () -> Unit) {
        app.show(rule)
        app.logInAsDemo(rule)
        // runBlocking waits for setup to finish, so the server holds the data before the tab
        // opens.
        runBlocking { setup() }
        // The tab bar is reached from ChatList, and the 项目 item is picked by its selectable node.
        app.model.navigateTo(Screen.ChatList)
        rule.onNode(hasText("项目") and isSelectable()).performClick()
    }

    /** Taps "+", types [name] and taps 创建, then waits for the list to show [name]. */
    private fun create(name: String) {
        rule.onNodeWithText("+").performClick()
        rule.onNode(hasSetTextAction()).performTextInput(name)
        rule.onNodeWithText("创建").performClick()
        // The dialog is gone once no editable field remains; only then is the list checked for the
        // new name.
        rule.waitUntilDoesNotExist(hasSetTextAction(), WAIT_MILLIS)
        rule.waitUntilExactlyOneExists(hasText(name), WAIT_MILLIS)
    }

    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun newProjectIsListedFirst() {
        openProjectsTab { api.createProject("旧项目") }
        rule.waitUntilExactlyOneExists(hasText("旧项目"), WAIT_MILLIS)
        create("新项目")
        // A smaller top means higher on screen, so the new project must be listed above the older
        // one.
        assertTrue(top("新项目") < top("旧项目"))
    }

    @Test
    fun issueAndSessionCreatedThenOpenedInChat() {
        openProjectsTab { api.createProject("登月") }
        rule.waitUntilExactlyOneExists(hasText("登月"), WAIT_MILLIS)
        rule.onNodeWithText("登月").performClick()
        create("选址")
        rule.onNodeWithText("选址").performClick()
        create("勘测")
        // A newly created session shows as 运行中. Tapping it is expected to switch to Home with that
        // session's name shown.
        rule.onNodeWithText("运行中").assertExists()
        rule.onNodeWithText("勘测").performClick()
        rule.waitUntil(WAIT_MILLIS) { app.model.uiState.value.screen == Screen.Home }
        rule.onNodeWithText("勘测").assertExists()
    }

    @Test
    fun filterCountsRunningAndDoneSessions() {
        // Two sessions are made on one issue, and a message is sent in 乙. The counts expected
        // below are 2 in all, 1 running and 1 done.
        openProjectsTab {
            val issue = api.createIssue(api.createProject("火星").id, "着陆")
            api.createSession(issue.id, "甲")
            api.sendSessionMessage(api.createSession(issue.id, "乙").sessionId, "你好")
        }
        rule.waitUntilExactlyOneExists(hasText("全部 2"), WAIT_MILLIS)
        rule.onNodeWithText("运行中 1").assertExists()
        rule.onNodeWithText("已完成 1").performClick()
        // Filtering by 已完成 hides 甲 and keeps 乙, whose rows read name · project / issue, and the
        // screen stays on Projects.
        rule.waitUntilDoesNotExist(hasText("甲 · 火星 / 着陆"), WAIT_MILLIS)
        rule.onNodeWithText("乙 · 火星 / 着陆").assertExists()
        assertEquals(Screen.Projects, app.model.uiState.value.screen)
    }
}
