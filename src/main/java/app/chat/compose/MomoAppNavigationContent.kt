package app.chat.compose

import com.velsaren.momo.viewmodel.MomoAppViewModel
import com.velsaren.momo.viewmodel.Screen

// Back action: go to the parent screen where one exists.
internal fun navigateToParentScreen(model: MomoAppViewModel, screen: Screen) {
    // Screens with no listed parent, including the tab screens and GroupChat, fall through to
    // reopenCurrentScreen.
    when (screen) {
        // Home is the only screen that calls returnToLastTab instead.
        Screen.Home -> model.returnToLastTab()
        Screen.ProjectIssues -> model.navigateTo(Screen.Projects)
        Screen.IssueSessions -> model.navigateTo(Screen.ProjectIssues)
        Screen.CreateProject -> model.navigateTo(Screen.Projects)
        Screen.CreateIssue -> model.navigateTo(Screen.ProjectIssues)
        Screen.CreateSession -> model.navigateTo(Screen.IssueSessions)
        Screen.ExtensionWeb -> model.navigateTo(Screen.Projects)
        Screen.GroupInfo -> model.navigateTo(Screen.GroupChat)
        Screen.CreateClone -> model.navigateTo(Screen.Clones)
        else -> model.reopenCurrentScreen()
    }
}
