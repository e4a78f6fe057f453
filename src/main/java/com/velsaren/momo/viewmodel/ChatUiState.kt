package com.velsaren.momo.viewmodel

import com.velsaren.momo.data.MobiusApi
import com.velsaren.momo.data.TtsPlaybackMode
import com.velsaren.momo.data.Voice
import com.velsaren.momo.domain.ChatMessage
import com.velsaren.momo.domain.ConversationMessage
import com.velsaren.momo.domain.ConversationSummary
import com.velsaren.momo.domain.Issue
import com.velsaren.momo.domain.LiteSessionEntry
import com.velsaren.momo.domain.Project
import com.velsaren.momo.domain.Session
import com.velsaren.momo.domain.SessionModelOption
import com.velsaren.momo.domain.User
import com.velsaren.momo.domain.UserDirectoryEntry

/** Everything the screens show; [MomoAppViewModel] owns the only copy. */
data class ChatUiState(
    val screen: Screen = Screen.Login,
    val currentUser: User? = null,
    val serverBaseUrl: String = "",
    val serverDraft: String = "",
    val isLoading: Boolean = false,
    val refreshing: Boolean = false,
    val errorMessage: String? = null,
    val showSplash: Boolean = false,
    // Assistant chat (Home)
    val currentSession: Session? = null,
    val assistantSessions: List<Session> = emptyList(),
    val messages: List<ChatMessage> = emptyList(),
    val pendingMessages: List<ChatMessage> = emptyList(),
    val deletedMessageIds: Set<String> = emptySet(),
    val clearCutoffMillis: Long = 0L,
    val historyGroups: List<MobiusApi.HistoryGroup> = emptyList(),
    val isStreaming: Boolean = false,
    val selectedMessageId: String? = null,
    val highlightedMessageId: String? = null,
    val highlightText: String = "",
    val draftText: String = "",
    val inputMode: MessageType = MessageType.Text,
    val isRecording: Boolean = false,
    val awaitingRecognition: Boolean = false,
    val dragOffset: Float = 0f,
    val scrollRequest: Int = 0,
    // Speech
    val speakingMessageId: String? = null,
    val autoSpeakEnabled: Boolean = false,
    val ttsPlaybackMode: TtsPlaybackMode = TtsPlaybackMode.Selected,
    val ttsVoices: List<Voice> = emptyList(),
    val selectedVoice: String = "",
    val ttsVoicesLoading: Boolean = false,
    val ttsVoicesError: String? = null,
    val hasTtsKey: Boolean = false,
    // Projects, issues, sessions
    val projects: List<Project> = emptyList(),
    val projectsLoaded: Boolean = false,
    val currentProject: Project? = null,
    val issues: List<Issue> = emptyList(),
    val currentIssue: Issue? = null,
    val issueSessions: List<Session> = emptyList(),
    val sessions: List<LiteSessionEntry> = emptyList(),
    val sessionFilter: SessionFilter = SessionFilter.All,
    val systemNowMs: Long = 0L,
    // Chats and contacts
    val conversations: List<ConversationSummary> = emptyList(),
    val currentConversation: ConversationSummary? = null,
    val conversationMessages: List<ConversationMessage> = emptyList(),
    val deletedConversationMessageIds: Set<Long> = emptySet(),
    val conversationMembersByConversationId: Map<String, List<String>> = emptyMap(),
    val directory: List<UserDirectoryEntry> = emptyList(),
    val swipeHintVisible: Boolean = true,
    // Me, clones, settings
    val clones: List<Session> = emptyList(),
    val cloneTitle: String = "",
    val cloneDescription: String = "",
    val settings: MobiusApi.Preset = MobiusApi.Preset(),
    val modelOptions: List<SessionModelOption> = emptyList(),
    val presetSheetOpen: Boolean = false,
    val selectedModelKey: String = "",
    val isSaving: Boolean = false,
    val themeMode: ThemeMode = ThemeMode.System,
    val themePalette: ThemePalette = ThemePalette.Indigo,
    val pushEnabled: Boolean = false
) {
    /** True once loading is over, so an empty list slot shows its hint instead of a skeleton. */
    val isLoaded: Boolean get() = !isLoading && !refreshing
}
