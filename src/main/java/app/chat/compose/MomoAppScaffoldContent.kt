/*
 * Root composable for the app: it reads uiState.screen to pick one screen composable, wraps it
 * with a back handler, and adds BottomNav under it only on the four tab screens. Screen state
 * comes from the view model's flows; the home flows are always collected, while conversationState
 * is collected only inside the branches and overlays that use it. After the main content, the
 * outer Box stacks the error banner, the loading skeleton and the refresh announcement in that
 * order, so later ones draw above earlier ones. Back presses are routed to navigateToParentScreen.
 */
package app.chat.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

import app.ui.AppBackHandler
import com.velsaren.momo.viewmodel.MomoAppViewModel
import com.velsaren.momo.viewmodel.Screen

/**
 * Recomposes whenever any collected flow emits; theme and model are passed unchanged to every
 * screen and overlay.
 */
@Composable
fun MomoApp(
    model: MomoAppViewModel,
    theme: MomoStyle,
) {
    // uiState drives the screen choice, back enabling, bottom navigation, the error banner and the
    // loading overlays.
    val uiState by model.uiState.collectAsState()
    // Both home flows are collected on every screen, even though only the Home branch reads them.
    val homeState by model.homeState.collectAsState()
    val homeUserState by model.homeUserState.collectAsState()

    // The outer Box layers the overlays below on top of the main content, which fills the whole
    // area.
    Box(modifier = Modifier.fillMaxSize()) {
        HideKeyboardOnTap(Modifier.fillMaxSize()) {
            // Top-level tabs show the bottom navigation instead of a back action
            val isTabScreen = uiState.screen in listOf(
                Screen.ChatList,
                Screen.Contacts,
                Screen.Profile,
                Screen.Projects,
            )
            // Example: ChatList is a tab, so back is off; ProjectIssues is neither a tab nor
            // Login, so back is on and leads to Projects. Home is not in the tab list, so back
            // stays enabled there and returns to the last tab.
            val backEnabled = !isTabScreen && uiState.screen != Screen.Login

            AppBackHandler(backEnabled) {
                // The screen is read when the back action runs, so it uses the screen that is
                // current at that moment.
                navigateToParentScreen(model, uiState.screen)
            }

            Column(modifier = Modifier.fillMaxSize()) {
                // weight(1f) gives the screen all the height left after BottomNav, so the nav
                // keeps its own height at the bottom.
                Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    // Each branch composes one screen; the branches that read conversationState
                    // collect it locally, so the subscription starts and stops with that screen's
                    // composition.
                    when (uiState.screen) {
                        // Home is the only screen given both home flows plus uiState.
                        Screen.Home -> Home(
                            homeState,
                            homeUserState,
                            uiState,
                            theme,
                            model,
                        )

                        // Projects is a tab screen, so it gets no back action and shows BottomNav
                        // below.
                        Screen.Projects -> {
                            val conversationState by model.conversationState.collectAsState()
                            ProjectsContent(
                                state = conversationState,
                                theme = theme,
                                model = model,
                            )
                        }

                        Screen.ProjectIssues -> {
                            val conversationState by model.conversationState.collectAsState()
                            ProjectIssuesContent(
                                state = conversationState,
                                theme = theme,
                                model = model,
                            )
                        }

                        Screen.CreateProject -> {
                            val conversationState by model.conversationState.collectAsState()
                            CreateProjectContent(
                                state = conversationState,
                                theme = theme,
                                model = model,
                            )
                        }

                        Screen.ExtensionWeb -> {
                            val conversationState by model.conversationState.collectAsState()
                            ExtensionWebContent(
                                state = conversationState,
                                theme = theme,
                                model = model,
                            )
                        }

                        Screen.CreateIssue -> {
                            val conversationState by model.conversationState.collectAsState()
                            CreateIssueContent(
                                state = conversationState,
                                theme = theme,
                                model = model,
                            )
                        }

                        Screen.IssueSessions -> {
                            val conversationState by model.conversationState.collectAsState()
                            IssueSessionsContent(
                                state = conversationState,
                                theme = theme,
                                model = model,
                            )
                        }

                        Screen.CreateSession -> {
                            val conversationState by model.conversationState.collectAsState()
                            CreateSessionContent(
                                state = conversationState,
                                theme = theme,
                                model = model,
                            )
                        }

                        Screen.Settings -> {
                            val conversationState by model.conversationState.collectAsState()
                            Settings(
                                state = conversationState,
                                theme = theme,
                                model = model,
                            )
                        }

                        Screen.GroupChat -> {
                            val conversationState by model.conversationState.collectAsState()
                            GroupChat(
                                state = conversationState,
                                theme = theme,
                                model = model,
                            )
                        }

                        // GroupInfo's back action returns to GroupChat.
                        Screen.GroupInfo -> {
                            val conversationState by model.conversationState.collectAsState()
                            GroupInfo(
                                state = conversationState,
                                theme = theme,
                                model = model,
                            )
                        }

                        Screen.CreateGroup -> {
                            val conversationState by model.conversationState.collectAsState()
                            CreateGroup(
                                state = conversationState,
                                theme = theme,
                                model = model,
                            )
                        }

                        Screen.Clones -> {
                            val conversationState by model.conversationState.collectAsState()
                            Clones(
                                state = conversationState,
                                theme = theme,
                                model = model,
                            )
                        }

                        // Back from CreateClone returns to Clones.
                        Screen.CreateClone -> {
                            val conversationState by model.conversationState.collectAsState()
                            CreateClone(
                                state = conversationState,
                                theme = theme,
                                model = model,
                            )
                        }

                        Screen.Contacts -> {
                            val conversationState by model.conversationState.collectAsState()
                            Contacts(
                                state = conversationState,
                                theme = theme,
                                model = model,
                            )
                        }

                        // Login takes uiState directly and, unlike the other screens apart from
                        // Home, never collects conversationState.
                        Screen.Login -> Login(
                            state = uiState,
                            theme = theme,
                            model = model,
                        )

                        // ChatList, Contacts, Profile and Projects are the tab screens that also
                        // get BottomNav.
                        Screen.ChatList -> {
                            val conversationState by model.conversationState.collectAsState()
                            Chats(
                                state = conversationState,
                                theme = theme,
                                model = model,
                            )
                        }

                        Screen.Profile -> {
                            val conversationState by model.conversationState.collectAsState()
                            Me(
                                state = conversationState,
                                theme = theme,
                                model = model,
                            )
                        }
                    }
                }

                // Shown only for the four tab screens listed in isTabScreen, placed under the
                // weighted content box.
                if (isTabScreen) {
                    BottomNav(
                        uiState.screen,
                        theme,
                        model,
                    )
                }
            }
        }

        // The banner shows whenever errorMessage is non-null, regardless of the loading flags.
        uiState.errorMessage?.let { ErrorBanner(it, theme) }
        // The outer check keeps conversationState uncollected while neither loading flag is set.
        if (uiState.isLoading || uiState.refreshing) {
            val conversationState by model.conversationState.collectAsState()
            // Both flags may be true at once; then the skeleton and the refresh announcement are
            // both shown, with the announcement drawn above.
            if (uiState.isLoading) {
                // Drawn after ErrorBanner, so while loading it sits above the banner in the Box.
                SkeletonContent(conversationState, theme, model)
            }
            if (uiState.refreshing) {
                TopRefreshAnnouncement(conversationState, theme, model)
            }
        }
    }
}
