package app.chat.compose

/** The theme colours MomoApp and its screens take. */
typealias MomoStyle = app.ui.MomoTheme
