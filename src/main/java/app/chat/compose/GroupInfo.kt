/*
 * Shows the open conversation's name and type, then its members from the map keyed by conversation
 * id. A direct type reads 私聊, and any other type, including having no conversation at all, reads
 * 群聊. Members are plain names, and the one equal to the current user's display name is marked 我.
 */
package app.chat.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.SettingsRow
import app.ui.EmptyMembersItem
import app.ui.settingsSection
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

/** The open chat's name and kind, and its members (loaded by openGroupInfo). */
@Composable
fun GroupInfo(state: ChatUiState, theme: MomoStyle, model: MomoAppViewModel) {
    val conversation = state.currentConversation
    // Having no conversation and having no entry in the map both give an empty list, which shows
    // the empty item.
    val members = conversation?.let { state.conversationMembersByConversationId[it.id] }.orEmpty()
    val myName = state.currentUser?.displayName
    Column(Modifier.fillMaxSize()) {
        ChatTopBar(if (conversation?.type == "direct") "聊天信息" else "群聊信息", theme, onBack = { navigateToParentScreen(model, state.screen) })
        LazyColumn {
            item {
                settingsSection("聊天", theme) {
                    SettingsRow("名称", conversation?.name.orEmpty(), theme, true)
                    SettingsRow("类型", if (conversation?.type == "direct") "私聊" else "群聊", theme, false)
                }
            }
            if (members.isEmpty()) {
                item { with(EmptyMembersItem(theme)) { renderEmpty() } }
            } else {
                item {
                    settingsSection("成员（${members.size}）", theme) {
                        // Every row except the last passes true as the flag, and the count in the
                        // section title comes from the same list.
                        members.forEachIndexed { index, name ->
                            SettingsRow(name, if (name == myName) "我" else "", theme, index < members.lastIndex)
                        }
                    }
                }
            }
        }
    }
}
