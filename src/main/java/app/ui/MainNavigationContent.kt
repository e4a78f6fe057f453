/*
 * Picks and draws the screen for the current ChatUiState and handles back presses. renderContent
 * reads the screen through createChatState(uiState). It turns the back handler off on the four
 * main tabs and on Login, draws one screen composable in a weighted box, and adds
 * showProjectsRoute below it only on main tabs. A back press goes to routeNavigation, which maps
 * each screen to a reload, a restore, or a navigation to its parent screen. Most screens take
 * their state from model.uiState, collected while they are shown; Login and Home use the
 * constructor's State holders instead.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel
import com.velsaren.momo.viewmodel.Screen
import q.f_2

/**
 * Holds three State handles: uiState decides which screen is shown and where back leads, while
 * listState and viewModelState are read only for the Home screen.
 */
internal class MainNavigationContent(
    private val uiState: State<ChatUiState>,
    private val model: MomoAppViewModel,
    private val theme: MomoTheme,
    private val listState: State<ChatUiState>,
    private val viewModelState: State<ChatUiState>,
) {
    /**
     * Runs on a back press and reads the screen again through createChatState, so it acts on the
     * state current at press time. Create and detail screens go to their parent: CreateIssue goes
     * to ProjectIssues and GroupInfo to GroupChat. Top-level screens such as Settings call
     * reloadScreen, and Home calls restoreScreen. renderContent turns the handler off on Login and
     * the main tabs, even though their branches are listed here.
     */
    private fun routeNavigation(model: MomoAppViewModel, state: State<ChatUiState>) {
        val screen = createChatState(state).screen
        when (screen) {
            Screen.Login -> model.reloadScreen()
            Screen.Home -> model.restoreScreen()
            Screen.Projects -> model.reloadScreen()
            Screen.CreateProject -> model.navigateTo(Screen.Projects)
            Screen.ProjectIssues -> model.navigateTo(Screen.Projects)
            Screen.CreateIssue -> model.navigateTo(Screen.ProjectIssues)
            Screen.IssueSessions -> model.navigateTo(Screen.ProjectIssues)
            Screen.CreateSession -> model.navigateTo(Screen.IssueSessions)
            Screen.ExtensionWeb -> model.navigateTo(Screen.Projects)
            Screen.ChatList -> model.reloadScreen()
            Screen.Contacts -> model.reloadScreen()
            Screen.Profile -> model.reloadScreen()
            Screen.Clones -> model.reloadScreen()
            Screen.CreateClone -> model.navigateTo(Screen.Clones)
            Screen.CreateGroup -> model.navigateTo(Screen.ChatList)
            Screen.GroupChat -> model.reloadScreen()
            Screen.GroupInfo -> model.navigateTo(Screen.GroupChat)
            Screen.Settings -> model.reloadScreen()
        }
    }

    /**
     * Each read*State helper below returns state.value unchanged; they differ only in name, so
     * every screen gets the same ChatUiState value.
     */
    private fun readChatListState(state: State<ChatUiState>): ChatUiState = state.value

    private fun readContactsState(state: State<ChatUiState>): ChatUiState = state.value

    private fun readProfileState(state: State<ChatUiState>): ChatUiState = state.value

    private fun readProjectsState(state: State<ChatUiState>): ChatUiState = state.value

    private fun readCreateProjectState(state: State<ChatUiState>): ChatUiState = state.value

    private fun readProjectIssuesState(state: State<ChatUiState>): ChatUiState = state.value

    private fun readCreateIssueState(state: State<ChatUiState>): ChatUiState = state.value

    private fun readIssueSessionsState(state: State<ChatUiState>): ChatUiState = state.value

    private fun readCreateSessionState(state: State<ChatUiState>): ChatUiState = state.value

    private fun readExtensionWebState(state: State<ChatUiState>): ChatUiState = state.value

    private fun readClonesState(state: State<ChatUiState>): ChatUiState = state.value

    private fun readCreateCloneState(state: State<ChatUiState>): ChatUiState = state.value

    private fun readGroupChatState(state: State<ChatUiState>): ChatUiState = state.value

    private fun readCreateGroupState(state: State<ChatUiState>): ChatUiState = state.value

    private fun readGroupInfoState(state: State<ChatUiState>): ChatUiState = state.value

    private fun readSettingsState(state: State<ChatUiState>): ChatUiState = state.value

    @Composable
    fun renderContent(hideKeyboardOnTap: f_2) {
        val screen = createChatState(uiState).screen
        // Main tabs are ChatList, Contacts, Profile and Projects; on them back is disabled and the
        // route content is drawn under the screen.
        val isMainTab = screen == Screen.ChatList ||
            screen == Screen.Contacts ||
            screen == Screen.Profile ||
            screen == Screen.Projects
        // Back is also off on Login. For example, on CreateSession it is on and leads to
        // IssueSessions, and on Home it calls restoreScreen.
        val backEnabled = !isMainTab && screen != Screen.Login
        AppBackHandler(enabled = backEnabled) { routeNavigation(model, uiState) }

        Column(
            modifier = Modifier
                .fillMaxSize()
                ,
            verticalArrangement = Arrangement.Top,
        ) {
            // weight(1f) gives this box the height left in the full-size column after the
            // unweighted route content below it; on screens without that content it fills the
            // column.
            Box(modifier = Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // Only one branch runs per composition, so model.uiState is collected just for the
                // screen on display, and leaving that screen stops its collection. These branches
                // read model.uiState, not the uiState field that chose the screen.
                when (screen) {
                    // Login takes its state from createChatState(uiState) instead of a fresh
                    // collection of model.uiState.
                    Screen.Login -> renderProjectsMainColumn(
                        projectsState = createChatState(uiState),
                        theme = theme,
                        model = model,
                    )
                    // Home is the only screen that uses listState and viewModelState, passing them
                    // through createListState and getViewModelState along with the uiState-derived
                    // state.
                    Screen.Home -> renderFallbackContent(
                        listState = createListState(listState),
                        viewModelState = getViewModelState(viewModelState),
                        projectsState = createChatState(uiState),
                        theme = theme,
                        model = model,
                    )
                    // This branch and every one after it pass the freshly collected model.uiState
                    // value through its read helper, together with the shared theme and model.
                    Screen.ChatList -> renderProjectsList(
                        state = readChatListState(model.uiState.collectAsState()),
                        theme = theme,
                        model = model,
                    )
                    Screen.Contacts -> renderClonesScreen(
                        state = readContactsState(model.uiState.collectAsState()),
                        theme = theme,
                        model = model,
                    )
                    Screen.Profile -> renderMomoScreen(
                        state = readProfileState(model.uiState.collectAsState()),
                        theme = theme,
                        model = model,
                    )
                    Screen.Projects -> projectDetailPane(
                        state = readProjectsState(model.uiState.collectAsState()),
                        theme = theme,
                        model = model,
                    )
                    Screen.CreateProject -> renderCreateCloneScreen(
                        state = readCreateProjectState(model.uiState.collectAsState()),
                        theme = theme,
                        model = model,
                    )
                    Screen.ProjectIssues -> ModelScreen(
                        state = readProjectIssuesState(model.uiState.collectAsState()),
                        theme = theme,
                        model = model,
                    )
                    Screen.CreateIssue -> createIssueScreen(
                        state = readCreateIssueState(model.uiState.collectAsState()),
                        theme = theme,
                        model = model,
                    )
                    Screen.IssueSessions -> renderViewModelScreen(
                        state = readIssueSessionsState(model.uiState.collectAsState()),
                        theme = theme,
                        model = model,
                    )
                    Screen.CreateSession -> forwardPlaybackPanel(
                        state = readCreateSessionState(model.uiState.collectAsState()),
                        theme = theme,
                        model = model,
                    )
                    Screen.ExtensionWeb -> renderProfileContent(
                        state = readExtensionWebState(model.uiState.collectAsState()),
                        theme = theme,
                        model = model,
                    )
                    Screen.Clones -> ViewModelScreen(
                        state = readClonesState(model.uiState.collectAsState()),
                        theme = theme,
                        model = model,
                    )
                    Screen.CreateClone -> ScreenContent(
                        state = readCreateCloneState(model.uiState.collectAsState()),
                        theme = theme,
                        model = model,
                    )
                    Screen.GroupChat -> showAppScreen(
                        state = readGroupChatState(model.uiState.collectAsState()),
                        theme = theme,
                        model = model,
                    )
                    Screen.CreateGroup -> showDrawerContent(
                        state = readCreateGroupState(model.uiState.collectAsState()),
                        theme = theme,
                        model = model,
                    )
                    Screen.GroupInfo -> projectIssuesContent(
                        state = readGroupInfoState(model.uiState.collectAsState()),
                        theme = theme,
                        model = model,
                    )
                    Screen.Settings -> settingsContent(
                        state = readSettingsState(model.uiState.collectAsState()),
                        theme = theme,
                        model = model,
                    )
                }
            }
            // Drawn only on main tabs and placed after the weighted box, so it sits at the bottom
            // of the column and is given the active screen as its route.
            if (isMainTab) {
                showProjectsRoute(
                    route = screen,
                    theme = theme,
                    model = model,
                )
            }
        }
    }
}
