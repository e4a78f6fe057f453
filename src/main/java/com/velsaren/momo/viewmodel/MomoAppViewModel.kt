/*
 * Holds the app's whole screen state in one MutableStateFlow and changes it only with copy-based
 * update calls, while server work runs as coroutines in scope and writes its results back into
 * that flow. Two derived StateFlows, homeState and homeUserState, are started eagerly from the
 * same flow, so the home chat follows every change. Outgoing assistant messages pass through an
 * unlimited channel drained by one coroutine, so they reach the server one at a time and in send
 * order. Failed requests end in an error banner that clears itself after ERROR_SHOWN_MILLIS, and
 * each setting is saved to secureStorage beside its state change so it is still there after a
 * restart.
 */
package com.velsaren.momo.viewmodel

import com.velsaren.momo.data.AudioPlayback
import com.velsaren.momo.data.MobiusApi
import com.velsaren.momo.data.SecureStorage
import com.velsaren.momo.data.SpeechRecognitionEvent
import com.velsaren.momo.data.SpeechRecognizer
import com.velsaren.momo.data.SystemTtsEngine
import com.velsaren.momo.data.TextToSpeech
import com.velsaren.momo.data.TtsPlaybackMode
import com.velsaren.momo.data.propagateCancellation
import com.velsaren.momo.domain.ChatMessage
import com.velsaren.momo.domain.ConversationSummary
import com.velsaren.momo.domain.Issue
import com.velsaren.momo.domain.MessageAuthor
import com.velsaren.momo.domain.Project
import com.velsaren.momo.domain.Session
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

/**
 * The centre of the app: holds [ChatUiState], talks to the Mobius server through [mobiusApi],
 * keeps settings in [secureStorage], and drives the microphone and the speaker.
 */
class MomoAppViewModel(
    val mobiusApi: MobiusApi,
    val secureStorage: SecureStorage,
    private val speechRecognizer: SpeechRecognizer,
    textToSpeech: TextToSpeech,
    private val audioPlayback: AudioPlayback,
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    private val clock: () -> Long = System::currentTimeMillis,
) {
    /**
     * The single source of state; handlers write it with update { it.copy(...) }, so changes made
     * at the same time by several coroutines are all kept instead of overwriting one another.
     */
    val mutableUiState = MutableStateFlow(ChatUiState())
    /**
     * uiState, conversationState and mutableUiState all refer to this one flow, so there is no
     * second copy to keep in step.
     */
    val uiState: MutableStateFlow<ChatUiState> get() = mutableUiState
    val conversationState: StateFlow<ChatUiState> get() = mutableUiState
    /**
     * Shared eagerly so a value exists from construction on; the first value is mapped from the
     * current state, so collectors never start from an empty screen state.
     */
    val homeState: StateFlow<ChatScreenState> =
        MappingFlow(mutableUiState).stateIn(scope, SharingStarted.Eagerly, ChatItemMapper.toScreenState(mutableUiState.value))
    /**
     * Same pattern as homeState, built on MessageItemMappingFlow, which maps each ChatUiState one
     * for one; Eagerly keeps it collecting for as long as scope lives.
     */
    internal val homeUserState: StateFlow<MessageItem> =
        MessageItemMappingFlow(mutableUiState).stateIn(scope, SharingStarted.Eagerly, ChatItemMapper.toMessageItem(mutableUiState.value))

    val api: MobiusApi get() = mobiusApi

    /** Loaded history versions and message counts, by group or session id. */
    var loadedHistoryVersions: Map<String, Int> = emptyMap()

    /**
     * The fallback speaker that speakText uses when the server voice is not set up or fails.
     */
    private val systemTts = SystemTtsEngine(textToSpeech)
    /**
     * UNLIMITED capacity means trySend in sendMessage never fails for lack of room; the one
     * consumer started in init delivers queued messages strictly one after another.
     */
    private val outbound = Channel<QueuedOutboundMessage>(Channel.UNLIMITED)
    /**
     * The coroutine now reading aloud; stopSpeaking cancels it before speakText starts a new one.
     */
    private var speakJob: Job? = null
    /**
     * The timer that ends a recording after MAX_RECORDING_MILLIS; it is cancelled whenever the
     * recording stops sooner.
     */
    private var recordingLimit: Job? = null
    /**
     * The preset as last loaded or saved on the server; closePresetSheet puts the edited fields
     * back to it.
     */
    private var savedPreset = MobiusApi.Preset()
    /**
     * The last tab reached through navigateTo, where returnToLastTab and back on a non-tab screen
     * lead; it starts at ChatList.
     */
    private var lastTab = Screen.ChatList

    /**
     * Restores the saved settings before anything else, so the first state that collectors see
     * already has them.
     */
    init {
        val prefs = secureStorage
        // Server address order: saved preference first, then the momo.server system property, then
        // DEFAULT_SERVER.
        val baseUrl = prefs.readPreference("server_base_url") ?: System.getProperty("momo.server") ?: DEFAULT_SERVER
        mobiusApi.baseUrl = baseUrl
        // Theme names that match no constant fall back to their defaults through enumOr; flags are
        // true only for the exact string "true", so a missing preference reads as false, while
        // swipeHintVisible reads as shown unless it was dismissed.
        mutableUiState.update {
            it.copy(
                serverBaseUrl = baseUrl,
                serverDraft = baseUrl,
                themeMode = enumOr(prefs.readPreference("theme_mode"), ThemeMode.System),
                themePalette = enumOr(prefs.readPreference("theme_palette"), ThemePalette.Indigo),
                pushEnabled = prefs.readPreference("push_enabled") == "true",
                autoSpeakEnabled = prefs.readPreference("auto_speak") == "true",
                ttsPlaybackMode = TtsPlaybackMode.fromName(prefs.readPreference("tts_playback_mode")),
                selectedVoice = prefs.readPreference("tts_voice").orEmpty(),
                swipeHintVisible = prefs.readPreference("swipe_hint_dismissed") != "true",
            )
        }
        // Starts the only consumer of outbound; the for loop suspends while the channel is empty
        // and ends only when the channel is closed or scope is cancelled.
        scope.launch { for (queued in outbound) deliver(queued) }
        val token = prefs.readToken()
        // The stored token is reused only if isStoredTokenValid accepts it for this base URL, its
        // stored metadata and the current clock time; otherwise the state stays on Login.
        if (isStoredTokenValid(baseUrl, token, prefs.readTokenMetadata(), clock())) {
            // A stored valid token skips Login: the splash shows while the account is read back.
            mobiusApi.token = token
            scope.launch {
                InitialStateUpdater(Ref.BooleanRef(), Ref.LongRef(), this@MomoAppViewModel).run()
                // On success the splash goes away and the main session opens; on failure the
                // banner shows and the user is sent to Login with the splash off.
                sendRequestAsync { mobiusApi.me() }
                    .onSuccess { user -> mutableUiState.update { it.copy(currentUser = user, showSplash = false) }; openMainSession() }
                    .onFailure { showError(it); mutableUiState.update { s -> s.copy(showSplash = false, screen = Screen.Login) } }
            }
        }
    }

    /**
     * Every server call goes through here, so callers get a Result instead of a thrown exception;
     * the result of runCatching is passed through propagateCancellation before it is returned.
     */
    suspend fun <T> sendRequestAsync(block: suspend () -> T): Result<T> =
        runCatching { block() }.propagateCancellation()

    /**
     * A CancellationException is ignored so that a cancelled job, such as stopped speech, shows no
     * banner; any other error first clears every spinner flag so no loading state is left on.
     */
    private fun showError(error: Throwable) {
        if (error is CancellationException) return
        mutableUiState.update { it.copy(isLoading = false, refreshing = false, isSaving = false) }
        // The raw message goes through friendlyErrorMessage; when that gives null, a fixed generic
        // text is shown instead.
        showError(friendlyErrorMessage(error.message ?: error.toString()) ?: "操作失败，请重试")
    }

    /** Shows [message] in the error banner for a few seconds. */
    private fun showError(message: String) {
        mutableUiState.update { it.copy(errorMessage = message) }
        // Each call starts its own timer, so every message gets its full display time.
        scope.launch {
            delay(ERROR_SHOWN_MILLIS)
            // Clears only if the banner still shows this message. Example: error A at 0 ms and B
            // at 3000 ms; A's timer at 4000 ms finds B and leaves it, and B clears at 7000 ms.
            mutableUiState.update { if (it.errorMessage == message) it.copy(errorMessage = null) else it }
        }
    }

    /** Runs a server call off the UI; its failure shows in the error banner. */
    private fun request(block: suspend () -> Unit) = scope.launch { sendRequestAsync { block() }.onFailure(::showError) }

    /** Reloads a tab's list: the refresh strip shows while it is [shown] already, else (a first load) the skeleton. */
    private fun reload(shown: Boolean, block: suspend () -> Unit): Job {
        // On success both flags are cleared at the end of the block, and on failure showError
        // clears them, so whichever flag was set here is reset in both cases.
        mutableUiState.update { if (shown) it.copy(refreshing = true) else it.copy(isLoading = true) }
        // Returns the launched Job, so a caller can keep it or cancel it.
        return request {
            block()
            mutableUiState.update { it.copy(isLoading = false, refreshing = false) }
        }
    }

    // Login, logout, connection

    fun login(username: String, password: String) {
        // Blank input never reaches the server; showError returns Unit, so return showError(...)
        // both reports the problem and leaves.
        if (username.isBlank() || password.isBlank()) return showError("请输入账号和密码")
        mutableUiState.update { it.copy(isLoading = true, errorMessage = null) }
        request {
            val result = mobiusApi.login(username.trim(), password)
            // The token is set on mobiusApi before openMainSession runs, so that session's calls
            // carry it; it is also stored with the current server address and clock time.
            mobiusApi.token = result.token
            secureStorage.saveToken(result.token, mobiusApi.baseUrl, clock())
            mutableUiState.update { it.copy(currentUser = result.user, isLoading = false) }
            openMainSession()
        }
    }

    fun logout() {
        // Both push tokens are read before the coroutine starts, so unregistering uses the tokens
        // stored at the moment of logout.
        val token = secureStorage.readPreference("push_token")
        val hmsToken = secureStorage.readPreference("push_hms_token")
        scope.launch {
            // Runs before the token is cleared from storage and from mobiusApi, so any server
            // calls it makes still carry the token.
            UnregisterPushTokensAction(token, hmsToken, this@MomoAppViewModel)()
            secureStorage.clearToken()
            mobiusApi.token = null
            stopSpeaking()
            // Builds a fresh ChatUiState that keeps only device settings (server, theme, speech,
            // swipe hint); push is forced off and the screen goes back to its default, Login.
            mutableUiState.update { s ->
                ChatUiState(
                    serverBaseUrl = s.serverBaseUrl, serverDraft = s.serverBaseUrl, themeMode = s.themeMode,
                    themePalette = s.themePalette, pushEnabled = false, autoSpeakEnabled = s.autoSpeakEnabled,
                    ttsPlaybackMode = s.ttsPlaybackMode, selectedVoice = s.selectedVoice, swipeHintVisible = s.swipeHintVisible,
                )
            }
            secureStorage.savePreference("push_enabled", "false")
        }
    }

    fun setServerDraft(text: String) = mutableUiState.update { it.copy(serverDraft = text) }

    fun saveServerBaseUrl() {
        // Surrounding spaces and every trailing slash are removed, so an address typed with "//"
        // at the end is stored without them.
        val url = mutableUiState.value.serverDraft.trim().trimEnd('/')
        if (url.isBlank()) return showError("请输入服务器地址")
        // Takes effect for the next request right away; the stored token is left as it is.
        mobiusApi.baseUrl = url
        secureStorage.savePreference("server_base_url", url)
        mutableUiState.update { it.copy(serverBaseUrl = url, serverDraft = url, errorMessage = null) }
    }

    // Navigation

    fun navigateTo(screen: Screen) {
        // Only the four bottom tabs are remembered, so going back from a detail screen never lands
        // on another detail screen.
        if (screen in TABS) lastTab = screen
        mutableUiState.update { it.copy(screen = screen, errorMessage = null) }
        // Each screen loads its own data when it is entered; detail screens load only when their
        // parent item is set, and otherwise nothing is fetched.
        when (screen) {
            Screen.ChatList -> loadChats()
            // Contacts shows the refresh strip only if a directory is already shown, else the
            // skeleton.
            Screen.Contacts -> reload(mutableUiState.value.directory.isNotEmpty()) { mutableUiState.update { it.copy(directory = mobiusApi.directory()) } }
            Screen.Projects -> { loadProjects(); restoreLiteSessions() }
            Screen.Profile, Screen.Clones -> { loadClones(); restoreLiteSessions() }
            Screen.Settings -> { loadPreset(); refreshVoices() }
            Screen.ProjectIssues -> mutableUiState.value.currentProject?.let(::loadIssues)
            Screen.IssueSessions -> mutableUiState.value.currentIssue?.let(::loadIssueSessions)
            // CreateGroup fetches the directory through request instead of reload, so no loading
            // flag is set.
            Screen.CreateGroup -> request { mutableUiState.update { it.copy(directory = mobiusApi.directory()) } }
            else -> Unit
        }
    }

    /** Leaves the chat for the tab it was opened from. */
    fun returnToLastTab() {
        // Speech stops first, so reading aloud does not go on after the chat is left.
        stopSpeaking()
        navigateTo(lastTab)
    }

    /** Back on a screen with no parent: a tab reloads itself, any other screen returns to the last tab. */
    fun reopenCurrentScreen() {
        val screen = mutableUiState.value.screen
        navigateTo(if (screen in TABS) screen else lastTab)
    }

    // Assistant chat

    private suspend fun openMainSession() {
        // Voices are fetched only if one is already chosen, so hasTtsKey is known before the first
        // reply is spoken automatically.
        if (mutableUiState.value.selectedVoice.isNotBlank()) refreshVoices()
        val sessions = mobiusApi.listSessions()
        mutableUiState.update { it.copy(assistantSessions = sessions) }
        // Prefers the session that isMainSession accepts, else the first one listed; with no
        // sessions at all the user goes to the chat list.
        val main = sessions.firstOrNull(::isMainSession) ?: sessions.firstOrNull()
        if (main != null) openSession(main) else navigateTo(Screen.ChatList)
    }

    fun openSession(session: Session) {
        // Deleted ids and the clear cutoff are stored per session; the stored list is
        // comma-separated and blank parts are dropped, so an empty string gives an empty set.
        val deleted = secureStorage.readPreference(assistantDeletedMsgsKey(session.sessionId))
        // The switch happens at once, before the server answers: the transcript resets to
        // initialMessages, pending messages and history groups are cleared, and the session goes
        // into assistantSessions through replaceOrAddSession.
        mutableUiState.update {
            it.copy(
                screen = Screen.Home, currentSession = session, messages = initialMessages(), pendingMessages = emptyList(),
                historyGroups = emptyList(), selectedMessageId = null, errorMessage = null,
                assistantSessions = replaceOrAddSession(it.assistantSessions, session),
                deletedMessageIds = deleted?.split(',')?.filter(String::isNotBlank)?.toSet().orEmpty(),
                clearCutoffMillis = secureStorage.readPreference(assistantClearCutoffKey(session.sessionId))?.toLongOrNull() ?: 0L,
            )
        }
        request {
            // The two requests run one after the other; if either fails, nothing in this block is
            // applied and the banner shows.
            val latest = mobiusApi.sessionMessages(session.sessionId)
            val groups = mobiusApi.fetchHistoryGroups(session.sessionId)
            // Drops only the greeting placeholder: a reply that came in meanwhile stays.
            mutableUiState.update { it.copy(historyGroups = groups, messages = it.messages.filterNot { m -> m.id == "hello-momo" }) }
            // The latest messages are handed on as one group keyed by the session id, with their
            // count.
            SessionCountCollector(this)(session.sessionId, latest.size, listOf(MobiusApi.HistoryGroup(session.sessionId, latest.size, latest)))
        }
    }

    /** Loads the earlier history groups of the open session that are not loaded yet. */
    fun loadEarlierHistory() {
        // Works on a snapshot, so history groups that arrive later are not part of this pass.
        val state = mutableUiState.value
        val sessionId = state.currentSession?.sessionId ?: return
        // Groups are handled one after another in one coroutine, in historyGroups order.
        scope.launch { state.historyGroups.forEach { HistoryGroupCollector(this@MomoAppViewModel, sessionId)(it) } }
    }

    /** Merges the messages of [groups] into the transcript, in time order. */
    fun updateMessages(groups: List<MobiusApi.HistoryGroup>, autoScroll: Boolean) {
        // Each incoming message is merged through replaceOrAppendMessage, then the whole list is
        // sorted again with ChatMessageTimeComparator; scrollRequest is a counter that goes up by
        // one only when autoScroll is set.
        mutableUiState.update { s ->
            val merged = groups.flatMap { it.messages }.fold(s.messages, ::replaceOrAppendMessage)
            s.copy(messages = merged.sortedWith(ChatMessageTimeComparator()), scrollRequest = s.scrollRequest + if (autoScroll) 1 else 0)
        }
    }

    fun onTextChanged(text: String) = mutableUiState.update { it.copy(draftText = text) }

    fun toggleInputMode() = mutableUiState.update(ChatInputUtils::toggleInputMode)

    /** Queues the draft for the open session; it shows at once and is sent in order. */
    fun sendMessage() {
        // Works on a snapshot; with no open session nothing happens and the draft stays.
        val state = mutableUiState.value
        val text = state.draftText.trim()
        val sessionId = state.currentSession?.sessionId ?: return
        // ChatInputUtils.canSend judges the trimmed text.
        if (!ChatInputUtils.canSend(ChatItem(text))) return
        // The local- prefix marks a message the server has not stored; deleteMessage checks it to
        // skip the server call.
        val local = ChatMessage(
            id = "local-" + UUID.randomUUID(), author = MessageAuthor.User, text = text,
            time = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")), createdAtMillis = clock(),
        )
        // The draft clears, the message shows in pendingMessages and isStreaming turns on, all
        // before any network work.
        mutableUiState.update {
            it.copy(draftText = "", pendingMessages = it.pendingMessages + local, isStreaming = true, scrollRequest = it.scrollRequest + 1)
        }
        // The session id is fixed here, so opening another session later does not send this
        // message there.
        outbound.trySend(QueuedOutboundMessage(local, text, emptyList(), sessionId))
    }

    /**
     * Runs only on the one outbound consumer, so each send finishes before the next one starts.
     */
    private suspend fun deliver(queued: QueuedOutboundMessage) {
        val result = sendRequestAsync { mobiusApi.sendSessionMessage(queued.requestedSessionId, queued.content) }
        mutableUiState.update { s ->
            val pending = s.pendingMessages - queued.message
            // Replies are merged only if the user is still in the session the message was sent to;
            // otherwise they are not added to the view.
            val messages = if (s.currentSession?.sessionId == queued.requestedSessionId) {
                result.getOrDefault(emptyList()).fold(s.messages, ::replaceOrAppendMessage)
            } else s.messages
            // isStreaming stays on while any other queued message is pending. Example: with two
            // queued messages, pending holds one after the first returns, so isStreaming stays
            // true until the second one finishes.
            s.copy(pendingMessages = pending, messages = messages, isStreaming = pending.isNotEmpty(), scrollRequest = s.scrollRequest + 1)
        }
        // Only the last reply that isFinishedMomoMessage accepts is read aloud, and only if
        // auto-speak is on at that moment.
        result.onFailure(::showError).onSuccess { replies ->
            val reply = replies.lastOrNull(::isFinishedMomoMessage)
            if (reply != null && mutableUiState.value.autoSpeakEnabled) speakMessage(reply)
        }
    }

    /** Deletes a message of the open session; it stays hidden here even before the server answers. */
    fun deleteMessage(id: String) {
        val sessionId = mutableUiState.value.currentSession?.sessionId ?: return
        // Hiding happens locally first; the ids are saved per session as comma-joined text, which
        // openSession reads back.
        mutableUiState.update { it.copy(deletedMessageIds = it.deletedMessageIds + id, selectedMessageId = null) }
        secureStorage.savePreference(assistantDeletedMsgsKey(sessionId), mutableUiState.value.deletedMessageIds.joinToString(","))
        // Local and greeting ids have no server copy, so only other ids are deleted on the server.
        if (!id.startsWith("local-") && id != "hello-momo") request { mobiusApi.deleteSessionMessage(sessionId, id) }
    }

    /** Deletes a message of the open group or direct chat. */
    fun deleteMessage(id: Long) {
        val conversationId = mutableUiState.value.currentConversation?.id ?: return
        // Same pattern for conversations, keyed by conversation id and read back by
        // openConversation.
        mutableUiState.update { it.copy(deletedConversationMessageIds = it.deletedConversationMessageIds + id) }
        secureStorage.savePreference(groupDeletedMsgsKey(conversationId), mutableUiState.value.deletedConversationMessageIds.joinToString(","))
        // An id of 0 is hidden locally but never sent to the server.
        if (id != 0L) request { mobiusApi.deleteConversationMessage(conversationId, id) }
    }

    fun selectMessage(message: ChatMessage) = mutableUiState.update {
        // Choosing the message that is already selected clears the selection.
        it.copy(selectedMessageId = if (it.selectedMessageId == message.id) null else message.id)
    }

    fun clearSelection() = mutableUiState.update { it.copy(selectedMessageId = null) }

    /**
     * Highlighting a message also resets the highlight text to empty.
     */
    fun onMessageClick(message: ChatMessage) = mutableUiState.update { it.copy(highlightedMessageId = message.id, highlightText = "") }

    /** Puts a message's text into the input, to edit and send again. */
    fun applyDraft(message: ChatMessage) = mutableUiState.update { it.copy(draftText = message.text) }

    /** The attachment lines ("附件：name") of a message. */
    fun extractAttachments(message: ChatMessage): List<AttachmentData> = message.text.lines()
        .map { it.trim() }
        .filter { it.startsWith("附件：") || it.startsWith("附件:") }
        .map { line -> line.drop(3).trim().let { AttachmentData(it, it) } }

    // Reading aloud

    fun speakChatMessage(message: ChatMessage) = speakMessage(message)

    /**
     * The spoken text is built from the message using the current playback mode; the message id
     * becomes the utterance id, so speakingMessageId marks that message.
     */
    fun speakMessage(message: ChatMessage) = speakText(buildTtsText(message, mutableUiState.value.ttsPlaybackMode), message.id)

    /** Speaks text with the server's voice when one is chosen, else (or when that fails) the system engine. */
    fun speakText(text: String, utteranceId: String) {
        // Any speech now playing stops first, so only one utterance plays at a time.
        stopSpeaking()
        // The voice settings are read once here; a change made while speaking applies to the next
        // utterance.
        val state = mutableUiState.value
        mutableUiState.update { it.copy(speakingMessageId = utteranceId) }
        speakJob = scope.launch {
            try {
                // The server voice is tried only when the server reports a configured key and a
                // voice is chosen; if fetching or playing fails, the system engine is used instead
                // and no banner shows.
                val served = state.hasTtsKey && state.selectedVoice.isNotBlank() && sendRequestAsync {
                    audioPlayback.play(TtsAudioFetcher(mobiusApi)(text, state.selectedVoice))
                }.isSuccess
                // Only a failure of the system engine shows in the banner.
                if (!served) systemTts.speak(text).onFailure(::showError)
            } finally {
                // finally also runs on cancellation; the id is cleared only if no newer utterance
                // has replaced it.
                mutableUiState.update { if (it.speakingMessageId == utteranceId) it.copy(speakingMessageId = null) else it }
            }
        }
    }

    fun stopSpeaking() {
        // Both outputs are stopped after the job is cancelled, since either one may still be
        // playing.
        speakJob?.cancel()
        audioPlayback.stop()
        systemTts.stop()
        mutableUiState.update { it.copy(speakingMessageId = null) }
    }

    fun toggleTts() {
        // updateAndGet returns the flipped value from the same update, so the saved preference
        // matches the state.
        val on = mutableUiState.updateAndGet { it.copy(autoSpeakEnabled = !it.autoSpeakEnabled) }.autoSpeakEnabled
        secureStorage.savePreference("auto_speak", on.toString())
    }

    fun setTtsPlaybackMode(mode: TtsPlaybackMode) {
        // Saved by enum name, which TtsPlaybackMode.fromName reads back at start-up.
        secureStorage.savePreference("tts_playback_mode", mode.name)
        mutableUiState.update { it.copy(ttsPlaybackMode = mode) }
    }

    fun setSelectedVoice(voice: String) {
        secureStorage.savePreference("tts_voice", voice)
        mutableUiState.update { it.copy(selectedVoice = voice) }
    }

    fun refreshVoices() {
        mutableUiState.update { it.copy(ttsVoicesLoading = true, ttsVoicesError = null) }
        // Runs without request, so a failure fills ttsVoicesError instead of showing the banner.
        scope.launch {
            sendRequestAsync { mobiusApi.voices() }
                .onSuccess { result ->
                    mutableUiState.update {
                        // A chosen voice is kept; with none chosen, the first listed voice becomes
                        // the choice, or empty if the list is empty; hasTtsKey follows the
                        // server's configured flag.
                        it.copy(ttsVoices = result.voices, hasTtsKey = result.configured, ttsVoicesLoading = false,
                            selectedVoice = it.selectedVoice.ifBlank { result.voices.firstOrNull()?.id.orEmpty() })
                    }
                }
                .onFailure { e ->
                    mutableUiState.update { it.copy(ttsVoicesLoading = false, ttsVoicesError = friendlyErrorMessage(e.message.orEmpty()) ?: "音色加载失败") }
                }
        }
    }

    // Voice input

    /** Touch down on the hold-to-talk button; the desktop needs no permission, so recording starts. */
    fun ensureSpeechPermission(start: Boolean) {
        // With start false nothing happens.
        if (start) setRecording(true)
    }

    /** Starts or stops the microphone; a recording stops by itself after a minute. */
    fun setRecording(recording: Boolean) {
        val state = mutableUiState.value
        // Checked against the current flag, so a repeated start or a repeated stop does nothing.
        if (recording && !state.isRecording) {
            mutableUiState.update { it.copy(isRecording = true, dragOffset = 0f) }
            // Recognition events come back through onSpeechEvent.
            speechRecognizer.start(callback = ::onSpeechEvent)
            // The limit job is kept so that an early stop can cancel it.
            recordingLimit = scope.launch { DelayedFlagReset(MAX_RECORDING_MILLIS, this@MomoAppViewModel).run() }
        } else if (!recording && state.isRecording) {
            // The timer is cancelled first, so it cannot act on a later recording.
            recordingLimit?.cancel()
            mutableUiState.update { it.copy(isRecording = false) }
            speechRecognizer.stop()
        }
    }

    fun updateDragOffset(offset: Float) = mutableUiState.update { it.copy(dragOffset = offset) }

    /** Release of the hold-to-talk button: dragged up far it cancels, else the words are sent. */
    fun finishDrag() {
        // Upward drags give negative offsets; anything below CANCEL_DRAG (-120) drops the
        // recording. Example: -150 cancels, -80 sends.
        if (mutableUiState.value.dragOffset < CANCEL_DRAG) {
            recordingLimit?.cancel()
            // cancel is used instead of stop, since no words are wanted from this recording.
            speechRecognizer.cancel()
            mutableUiState.update { it.copy(isRecording = false, dragOffset = 0f) }
            return
        }
        // Awaiting is set before the microphone stops, so a Final event that arrives as it stops
        // is still used.
        setAwaitingRecognition(true)
        setRecording(false)
        scope.launch { DelayedLoadingReset(RECOGNITION_WAIT_MILLIS, this@MomoAppViewModel)() }
    }

    /** Whether recognised words are still awaited after a recording. */
    fun setAwaitingRecognition(enabled: Boolean) = mutableUiState.update { it.copy(awaitingRecognition = enabled) }

    /**
     * A Final event counts only if its text is not blank and words are awaited: it becomes the
     * draft, is sent by sendMessage, and awaiting then ends so a second Final is ignored; an Error
     * ends awaiting and shows its message, and other events are ignored.
     */
    private fun onSpeechEvent(event: SpeechRecognitionEvent) {
        when (event) {
            is SpeechRecognitionEvent.Final -> if (event.text.isNotBlank() && mutableUiState.value.awaitingRecognition) {
                mutableUiState.update { it.copy(draftText = event.text) }
                // sendMessage reads the draft set on the line above, so this order must stay.
                sendMessage()
                setAwaitingRecognition(false)
            }
            is SpeechRecognitionEvent.Error -> { setAwaitingRecognition(false); showError(event.message) }
            else -> Unit
        }
    }

    // Projects, issues, sessions

    fun loadProjects() = reload(mutableUiState.value.projects.isNotEmpty()) {
        // Sorted with ProjectLastActiveComparator before it is stored; projectsLoaded records that
        // a load finished, even when the list is empty.
        val projects = mobiusApi.listProjects().sortedWith(ProjectLastActiveComparator())
        mutableUiState.update { it.copy(projects = projects, projectsLoaded = true) }
    }

    fun restoreLiteSessions() = reload(mutableUiState.value.sessions.isNotEmpty()) {
        // Reuses the projects already loaded; an empty list leads to a fresh fetch.
        val projects = mutableUiState.value.projects.takeIf { it.isNotEmpty() } ?: mobiusApi.listProjects()
        val sessions = ProjectSessionsCollector(projects, this)()
        // systemNowMs records when the sessions were loaded.
        mutableUiState.update { it.copy(sessions = sessions, systemNowMs = clock()) }
    }

    fun setSessionFilter(filter: SessionFilter) = mutableUiState.update { it.copy(sessionFilter = filter) }

    fun createProject(name: String) {
        if (name.isBlank()) return showError("请输入项目名称")
        request {
            mobiusApi.createProject(name.trim())
            // Navigating back to Projects reloads the list, so the new project shows.
            navigateTo(Screen.Projects)
        }
    }

    fun openProject(project: Project) {
        // A previous project's issues are cleared first so they never show under the new one.
        mutableUiState.update { it.copy(currentProject = project, issues = emptyList()) }
        navigateTo(Screen.ProjectIssues)
    }

    private fun loadIssues(project: Project) = request {
        mutableUiState.update { it.copy(issues = mobiusApi.listIssues(project.id)) }
    }

    fun createIssue(title: String) {
        val project = mutableUiState.value.currentProject ?: return
        if (title.isBlank()) return showError("请输入问题标题")
        request {
            mobiusApi.createIssue(project.id, title.trim())
            navigateTo(Screen.ProjectIssues)
        }
    }

    fun openIssue(issue: Issue) {
        // In the same way, the sessions of an issue opened earlier are cleared.
        mutableUiState.update { it.copy(currentIssue = issue, issueSessions = emptyList()) }
        navigateTo(Screen.IssueSessions)
    }

    private fun loadIssueSessions(issue: Issue) = request {
        mutableUiState.update { it.copy(issueSessions = mobiusApi.issueSessions(issue.id), systemNowMs = clock()) }
    }

    fun createSession(name: String) {
        val issue = mutableUiState.value.currentIssue ?: return
        if (name.isBlank()) return showError("请输入会话名称")
        request {
            mobiusApi.createSession(issue.id, name.trim())
            navigateTo(Screen.IssueSessions)
        }
    }

    // Chats, contacts, groups

    private fun loadChats() = reload(mutableUiState.value.let { it.conversations.isNotEmpty() || it.assistantSessions.isNotEmpty() }) {
        val conversations = mobiusApi.listConversations()
        val sessions = mobiusApi.listSessions()
        mutableUiState.update { it.copy(conversations = conversations, assistantSessions = sessions) }
        // Members load only after both lists are in state.
        ConversationMembersLoader(this, conversations.map { it.id })()
    }

    fun openConversation(id: String) {
        // Deleted ids are stored as comma-joined numbers; mapNotNull skips any part that is not a
        // number.
        val deleted = secureStorage.readPreference(groupDeletedMsgsKey(id))
        // The summary comes from the loaded list, else the current one is kept only if it is the
        // same conversation; otherwise it stays null until the server answers.
        mutableUiState.update { s ->
            s.copy(
                screen = Screen.GroupChat, errorMessage = null, conversationMessages = emptyList(),
                currentConversation = s.conversations.firstOrNull { it.id == id } ?: s.currentConversation?.takeIf { it.id == id },
                deletedConversationMessageIds = deleted?.split(',')?.mapNotNull(String::toLongOrNull)?.toSet().orEmpty(),
            )
        }
        request {
            val detail = mobiusApi.getConversation(id)
            val messages = sortConversationMessagesByTime(mobiusApi.conversationMessages(id))
            // A summary is built from the server's detail only when none was found before; member
            // names are recorded either way.
            mutableUiState.update { s ->
                s.copy(
                    conversationMessages = messages,
                    currentConversation = s.currentConversation ?: ConversationSummary(detail.id, detail.name, detail.type, detail.ownerId, detail.members.map { it.displayName }),
                    conversationMembersByConversationId = s.conversationMembersByConversationId + (id to detail.members.map { it.displayName }),
                )
            }
        }
    }

    fun sendConversationMessage(content: String) {
        val id = mutableUiState.value.currentConversation?.id ?: return
        if (content.isBlank()) return
        request {
            val sent = mobiusApi.sendConversationMessage(id, content.trim())
            // Each returned message is upserted by id, so one that is already shown is replaced,
            // not repeated.
            mutableUiState.update { s -> s.copy(conversationMessages = sent.fold(s.conversationMessages, ::upsertConversationMessageById)) }
        }
    }

    fun openDirectChat(userId: String) = request {
        val summary = mobiusApi.openDirectConversation(userId)
        // Any older copy is removed before adding, so the conversation is listed once.
        mutableUiState.update { s -> s.copy(conversations = s.conversations.filterNot { it.id == summary.id } + summary) }
        openConversation(summary.id)
    }

    fun createGroup(name: String, memberIds: List<String>) {
        if (name.isBlank()) return showError("请输入群聊名称")
        if (memberIds.isEmpty()) return showError("请至少选择一位成员")
        request {
            val summary = mobiusApi.createGroup(name.trim(), memberIds)
            mutableUiState.update { s -> s.copy(conversations = s.conversations + summary) }
            openConversation(summary.id)
        }
    }

    fun openGroupInfo() {
        val id = mutableUiState.value.currentConversation?.id ?: return
        navigateTo(Screen.GroupInfo)
        // Members load after navigating, so the info screen opens without waiting for them.
        scope.launch { ConversationMembersLoader(this@MomoAppViewModel, listOf(id))() }
    }

    fun deleteConversation(id: String) = request {
        mobiusApi.deleteConversation(id)
        // The conversation leaves the list only after the server call succeeds.
        mutableUiState.update { s -> s.copy(conversations = s.conversations.filterNot { it.id == id }) }
    }

    fun deleteSession(sessionId: String) = request {
        mobiusApi.deleteSession(sessionId)
        mutableUiState.update { s -> s.copy(assistantSessions = s.assistantSessions.filterNot { it.sessionId == sessionId }) }
    }

    fun dismissSwipeHint() {
        secureStorage.savePreference("swipe_hint_dismissed", "true")
        mutableUiState.update { it.copy(swipeHintVisible = false) }
    }

    // Clones

    private fun loadClones() = reload(mutableUiState.value.clones.isNotEmpty()) { mutableUiState.update { it.copy(clones = mobiusApi.listClones()) } }

    fun setCloneTitle(title: String) = mutableUiState.update { it.copy(cloneTitle = title) }

    fun setCloneDescription(description: String) = mutableUiState.update { it.copy(cloneDescription = description) }

    fun createClone() {
        // Title and description are read before the request and cleared only after it succeeds.
        val state = mutableUiState.value
        if (state.cloneTitle.isBlank()) return showError("请输入分身名称")
        request {
            mobiusApi.createClone(state.cloneTitle.trim(), state.cloneDescription.trim())
            mutableUiState.update { it.copy(cloneTitle = "", cloneDescription = "") }
            navigateTo(Screen.Clones)
        }
    }

    // Settings and the preset sheet

    private fun loadPreset() = request {
        val preset = mobiusApi.getPreset()
        // Kept as the baseline that closePresetSheet goes back to.
        savedPreset = preset
        mutableUiState.update { it.copy(settings = preset, selectedModelKey = preset.model, modelOptions = mobiusApi.listModels()) }
    }

    fun openPresetSheet() = mutableUiState.update { it.copy(presetSheetOpen = true) }

    /** Closes the sheet and drops the unsaved choice. */
    fun closePresetSheet() = mutableUiState.update {
        // Both the personality (inside settings) and the model key return to savedPreset.
        it.copy(presetSheetOpen = false, settings = savedPreset, selectedModelKey = savedPreset.model)
    }

    /** Chooses the model of the preset being edited. */
    fun setPresetModel(key: String) = mutableUiState.update { it.copy(selectedModelKey = key) }

    /** Chooses the personality of the preset being edited. */
    fun setPresetPersonality(key: String) = mutableUiState.update { it.copy(settings = it.settings.copy(personality = key)) }

    fun confirmPreset() {
        // The edited model and personality are taken from this snapshot.
        val state = mutableUiState.value
        mutableUiState.update { it.copy(isSaving = true) }
        request {
            val preset = mobiusApi.savePreset(state.selectedModelKey, state.settings.personality)
            savedPreset = preset
            // The server's answer becomes the new baseline and closes the sheet; on failure
            // showError clears isSaving and the sheet stays open.
            mutableUiState.update { it.copy(settings = preset, selectedModelKey = preset.model, isSaving = false, presetSheetOpen = false) }
        }
    }

    fun setThemeMode(mode: ThemeMode) {
        secureStorage.savePreference("theme_mode", mode.name)
        mutableUiState.update { it.copy(themeMode = mode) }
    }

    fun setThemePalette(palette: ThemePalette) {
        secureStorage.savePreference("theme_palette", palette.name)
        mutableUiState.update { it.copy(themePalette = palette) }
    }

    /** Push on registers a device token with the server; off unregisters the stored ones. */
    fun togglePush() {
        // The new value is worked out before the request and applied only after it succeeds, so a
        // failure leaves the switch as it was.
        val enable = !mutableUiState.value.pushEnabled
        request {
            if (enable) {
                // A stored token is reused; otherwise a random UUID is made, and it is saved only
                // after the server has accepted it.
                val token = secureStorage.readPreference("push_token") ?: UUID.randomUUID().toString()
                mobiusApi.registerDeviceToken(token)
                secureStorage.savePreference("push_token", token)
                secureStorage.savePreference("push_token_registered", "true")
            } else {
                UnregisterPushTokensAction(secureStorage.readPreference("push_token"), secureStorage.readPreference("push_hms_token"), this)()
            }
            secureStorage.savePreference("push_enabled", enable.toString())
            mutableUiState.update { it.copy(pushEnabled = enable) }
        }
    }

    private companion object {
        const val DEFAULT_SERVER = "https://server.example"
        const val MAX_RECORDING_MILLIS = 60_000L
        const val RECOGNITION_WAIT_MILLIS = 10_000L
        /**
         * Compared with dragOffset, where upward drags are negative.
         */
        const val CANCEL_DRAG = -120f
        const val ERROR_SHOWN_MILLIS = 4_000L
        /**
         * The bottom-navigation tabs; only these are saved as lastTab and reloaded in place by
         * reopenCurrentScreen.
         */
        val TABS = setOf(Screen.ChatList, Screen.Contacts, Screen.Projects, Screen.Profile)

        /**
         * Matches the exact constant name; null or an unknown name gives the default.
         */
        inline fun <reified E : Enum<E>> enumOr(name: String?, default: E): E =
            enumValues<E>().firstOrNull { it.name == name } ?: default
    }
}
