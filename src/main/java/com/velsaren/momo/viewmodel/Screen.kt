/*
 * Lists every screen the app can show; the view model keeps the current one in uiState.screen, and
 * navigateTo switches it.
 */
package com.velsaren.momo.viewmodel

/** The screens MomoApp switches on. */
enum class Screen {
    Login,
    Home,
    ChatList,
    Contacts,
    Projects,
    Profile,
    ProjectIssues,
    CreateProject,
    ExtensionWeb,
    CreateIssue,
    IssueSessions,
    CreateSession,
    Settings,
    GroupChat,
    GroupInfo,
    CreateGroup,
    Clones,
    CreateClone
}
