/*
 * Drives the login screen and the bottom navigation of MomoApp on the real view model, backed by
 * the in-process MobiusServer. logIn renders the app, fills the tagged user and password fields
 * and submits, and each test then waits on visible text or on uiState. The last test edits the
 * server address field and checks what the view model stores after saving.
 */
package app.chat.compose

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.velsaren.momo.viewmodel.Screen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

/** MomoApp with the real view model against the server stand-in, driven through its screens. */
@OptIn(ExperimentalTestApi::class)
class LoginScreenTest {
    @get:Rule
    val rule = createComposeRule()
    @get:Rule
    val app = AppFixture()
    private val model get() = app.model

    /**
     * The user name is always demo; only the password varies between tests.
     */
    private fun logIn(password: String) {
        app.show(rule)
        rule.onNodeWithTag("login-user").performTextInput("demo")
        rule.onNodeWithTag("login-password").performTextInput(password)
        rule.onNodeWithTag("login-submit").performClick()
    }

    @Test
    fun loginOpensHome() {
        logIn("mobius123")
        rule.waitUntilExactlyOneExists(hasText("我的主 Mobius"), WAIT_MILLIS)
        assertEquals(Screen.Home, model.uiState.value.screen)
    }

    @Test
    fun wrongPasswordShowsTheFriendlyBanner() {
        // A rejected password shows this banner and leaves the screen on Login.
        logIn("wrong")
        rule.waitUntilExactlyOneExists(hasText("登录已过期，请重新登录"), WAIT_MILLIS)
        assertEquals(Screen.Login, model.uiState.value.screen)
    }

    @Test
    fun bottomNavSwitchesTabs() {
        logIn("mobius123")
        rule.waitUntil(WAIT_MILLIS) { model.uiState.value.screen == Screen.Home }
        model.navigateTo(Screen.ChatList)
        // Each tab is matched together with isSelectable, so the same text elsewhere on the page
        // is not also matched. performClick returns the node, so selection is asserted on the tab
        // itself.
        rule.onNode(hasText("通讯录") and isSelectable()).performClick().assertIsSelected()
        assertEquals(Screen.Contacts, model.uiState.value.screen)
        rule.onNode(hasText("我的") and isSelectable()).performClick().assertIsSelected()
        assertEquals(Screen.Profile, model.uiState.value.screen)
    }

    @Test
    fun serverAddressIsTypedOrFilledInAndSaved() {
        app.show(rule)
        // The field is looked up by its current text, which changes after each replacement, so the
        // lookup is a function of the expected URL.
        val field = { url: String -> rule.onNode(hasSetTextAction() and hasText(url)) }
        field(model.uiState.value.serverBaseUrl).performTextReplacement("http://127.0.0.1:9/")
        rule.onNodeWithText("保存服务器地址").performClick()
        // The stored address is expected to drop the trailing slash that was typed.
        assertEquals("http://127.0.0.1:9", model.uiState.value.serverBaseUrl)

        field("http://127.0.0.1:9").performTextReplacement("")
        // With the field emptied, 填入默认 fills in the default address, and saving stores exactly
        // that value.
        rule.onNodeWithText("填入默认").performClick()
        field("https://server.example").assertExists()
        rule.onNodeWithText("保存服务器地址").performClick()
        assertEquals("https://server.example", model.uiState.value.serverBaseUrl)
    }
}
