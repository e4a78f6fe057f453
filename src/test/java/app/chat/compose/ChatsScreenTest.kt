/*
 * Drives chats, contacts and groups through the rendered MomoApp on the real view model, backed by
 * the in-process MobiusServer that AppFixture starts. Most tests use open, which renders the app,
 * logs in as the demo user, jumps to a screen through navigateTo and then waits for a known text.
 * Checks combine UI assertions with reads of model.uiState. One test seeds the server directly,
 * through a second MobiusApi logged in as alice.
 */
package app.chat.compose

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import com.velsaren.momo.data.MobiusApi
import com.velsaren.momo.viewmodel.Screen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

/** Chats, Contacts, GroupChat, GroupInfo and CreateGroup through MomoApp against the server stand-in. */
@OptIn(ExperimentalTestApi::class)
class ChatsScreenTest {
    @get:Rule
    val rule = createComposeRule()
    @get:Rule
    val app = AppFixture()
    private val model get() = app.model

    /**
     * Waiting for exactly one node with the shown text guards later onNodeWithText calls, which
     * fail when the text is missing or appears twice.
     */
    private fun open(screen: Screen, shown: String) {
        app.show(rule)
        app.logInAsDemo(rule)
        model.navigateTo(screen)
        rule.waitUntilExactlyOneExists(hasText(shown), WAIT_MILLIS)
    }

    /**
     * Long-pressing a row is how the tests reach its 删除 choice, or the notice shown to non-owners.
     */
    private fun longPress(text: String) = rule.onNodeWithText(text).performTouchInput { longClick() }

    @Test
    fun contactOpensADirectChatThatSends() {
        open(Screen.Contacts, "Alice")
        rule.onNodeWithText("Alice").performClick()
        // The chat input is found by its test tag. After sending, the words must sit in a node
        // without a set-text action, so a message bubble counts and the still-filled field does
        // not.
        rule.waitUntilExactlyOneExists(hasTestTag("group-input"), WAIT_MILLIS)
        rule.onNodeWithTag("group-input").performTextInput("你好 Alice")
        rule.onNodeWithText("发送").performClick()
        rule.waitUntilExactlyOneExists(hasText("你好 Alice") and !hasSetTextAction(), WAIT_MILLIS)
    }

    @Test
    fun createdGroupShowsItsMembers() {
        open(Screen.ChatList, "+")
        rule.onNodeWithText("+").performClick()
        // On the chat list, "+" opens group creation, and waiting for Bob means the contact picker
        // has loaded.
        rule.waitUntilExactlyOneExists(hasText("Bob"), WAIT_MILLIS)
        rule.onNode(hasSetTextAction()).performTextInput("周会")
        rule.onNodeWithText("Alice").performClick()
        rule.onNodeWithText("Bob").performClick()
        // The button counts the two picked contacts. The group is then expected to list three
        // members, because the demo user is included too.
        rule.onNodeWithText("创建（2）").performClick()
        rule.waitUntilExactlyOneExists(hasText("成员"), WAIT_MILLIS)
        rule.onNodeWithText("成员").performClick()
        rule.waitUntilExactlyOneExists(hasText("成员（3）"), WAIT_MILLIS)
        listOf("演示用户", "Alice", "Bob").forEach { rule.onNodeWithText(it).assertExists() }
    }

    @Test
    fun conversationOpensOnTapAndLeavesTheListAfterConfirmedDeletion() {
        // Opening Bob from Contacts creates the conversation. Going back and tapping it in the
        // chat list checks that a list row also opens GroupChat.
        open(Screen.Contacts, "Bob")
        rule.onNodeWithText("Bob").performClick()
        rule.waitUntil(WAIT_MILLIS) { model.uiState.value.screen == Screen.GroupChat }
        model.navigateTo(Screen.ChatList)
        rule.waitUntilExactlyOneExists(hasText("Bob"), WAIT_MILLIS)
        rule.onNodeWithText("Bob").performClick()
        rule.waitUntil(WAIT_MILLIS) { model.uiState.value.screen == Screen.GroupChat }
        model.navigateTo(Screen.ChatList)
        rule.waitUntilExactlyOneExists(hasText("Bob"), WAIT_MILLIS)
        // Deletion needs the 删除 confirmation. Afterwards the row must vanish and the model's
        // conversations list must be empty.
        longPress("Bob")
        rule.onNodeWithText("删除").performClick()
        rule.waitUntilDoesNotExist(hasText("Bob"), WAIT_MILLIS)
        assertTrue(model.uiState.value.conversations.isEmpty())
    }

    @Test
    fun anotherOwnersGroupOffersNoDeletion() {
        // Alice creates the group directly on the server with "u1" as its only other member, and
        // the test then expects it in demo's chat list.
        runBlocking {
            MobiusApi("http://127.0.0.1:${app.server.port}").apply { token = login("alice", "alice123").token }
                .createGroup("Alice 的群", listOf("u1"))
        }
        open(Screen.ChatList, "Alice 的群")
        longPress("Alice 的群")
        // For a group demo does not own, the long press shows only the owner notice and offers no
        // 删除 action.
        rule.onNodeWithText("只有群主可以删除群聊。").assertExists()
        rule.onNodeWithText("删除").assertDoesNotExist()
    }

    @Test
    fun contactsListTheHashGroupLast() {
        app.show(rule)
        model.login("alice", "alice123")
        rule.waitUntil(WAIT_MILLIS) { model.uiState.value.screen == Screen.Home }
        model.navigateTo(Screen.Contacts)
        rule.waitUntilExactlyOneExists(hasText("演示用户"), WAIT_MILLIS)
        // Logged in as alice, the # section header must lie lower than Bob's row, comparing the
        // tops of their bounds in root coordinates.
        val hash = rule.onNodeWithText("#").getBoundsInRoot().top
        assertTrue(hash > rule.onNodeWithText("Bob").getBoundsInRoot().top)
    }
}
