package theme

/** The spacing tokens under the name the spacer items import. */
typealias AppDimens = app.ui.MomoSpacing
