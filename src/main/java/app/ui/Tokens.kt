/*
 * Spacing, corner radii and text styles for the Compose UI, each in one object with several
 * typealiases, so every alias reaches the same values. Many spacing and typography values can be
 * read either as a property or through a function; the functions return the same value as the
 * property, or a fixed Dp. Every text-style helper ends in appTextStyle, which returns the style
 * it is given unchanged.
 */
package app.ui

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Spacing, on the 4/8/12/16/24/32/48 scale; some members are read as properties, some called. */
object MomoSpacing {
    val xSmall = 4.dp
    val small = 8.dp
    val medium = 12.dp
    val large = 16.dp
    /**
     * This second scale sits one step above the first: Xs equals small (8), Sm equals medium (12)
     * and Md equals large (16).
     */
    val Xs = 8.dp
    val Sm = 12.dp
    val Md = 16.dp
    val Lg = 24.dp
    val ScreenPadding = 16.dp
    val screenHorizontal = 16.dp
    val horizontalPadding = 16.dp
    val pagePadding = 16.dp
    val innerPadding = 12.dp
    val buttonHorizontal = 12.dp
    val itemGap = 8.dp
    val itemSpacing = 8.dp
    val rowTopPadding = 8.dp
    val smallGap = 4.dp
    /**
     * These two functions return the properties of the same name, so a call and a property read
     * give the same Dp.
     */
    fun horizontalPadding(): Dp = horizontalPadding
    fun smallGap(): Dp = smallGap
    fun sectionGap(): Dp = 12.dp
    fun tinySpacing(): Dp = 4.dp
    fun smallSpacing(): Dp = 8.dp
    fun largeSpacing(): Dp = 24.dp
    fun sectionPadding(): Dp = 24.dp
    fun bottomInset(): Dp = 24.dp
    fun spacingTiny(): Dp = 4.dp
    /**
     * The spacingX set differs from the similar names above: spacingSmall gives 12.dp where
     * smallSpacing gives 8.dp, and spacingLarge gives 16.dp where largeSpacing gives 24.dp.
     */
    fun spacingSmall(): Dp = 12.dp
    fun spacingLarge(): Dp = 16.dp
    fun spacingXLarge(): Dp = 32.dp
    fun spacingXXLarge(): Dp = 48.dp
}

/**
 * Because these are aliases, a change to MomoSpacing reaches every name, including
 * theme.AppDimens.
 */
typealias AppDimens = MomoSpacing
typealias AppSpacing = MomoSpacing
typealias MomoDimens = MomoSpacing

/** Corner radii and shapes. */
object MomoRadius {
    val card = 14.dp
    val bubble = 18.dp
    val buttonCorner = 8.dp
    /**
     * Circle is a Shape rather than a Dp radius, and it rounds fully whatever the element's size.
     */
    val Circle: Shape = CircleShape
    fun card(): Dp = card
}

typealias AppRadius = MomoRadius
typealias MomoShapes = MomoRadius
typealias MessageShapes = MomoRadius

/** Text styles; the capitalised names are the same styles under the names some parts use. */
object MomoTypography {
    val body = TextStyle(fontSize = 15.sp, lineHeight = 22.sp)
    val caption = TextStyle(fontSize = 12.sp, lineHeight = 17.sp)
    val label = TextStyle(fontSize = 13.sp, lineHeight = 18.sp)
    val title = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.SemiBold)
    val headline = TextStyle(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.Bold)
    val sectionTitle = TextStyle(fontSize = 13.sp, lineHeight = 18.sp, fontWeight = FontWeight.Medium)
    @JvmField val Body = body
    @JvmField val Caption = caption
    @JvmField val Label = label
    @JvmField val Title = title
    fun body(): TextStyle = body
    fun caption(): TextStyle = caption
    fun label(): TextStyle = label
    fun sectionTitle(): TextStyle = sectionTitle
    /**
     * The button style is body at 15 sp on 22 sp with Medium weight, and each call builds a new
     * copy.
     */
    fun button(): TextStyle = body.copy(fontWeight = FontWeight.Medium)
}

typealias AppTypography = MomoTypography
typealias ChatListTypography = MomoTypography

/** The one text-style wrapper: the app's font over [style]; the other names call it. */
fun appTextStyle(style: TextStyle): TextStyle = style

/**
 * All three names forward to appTextStyle, so a change made there reaches every caller.
 */
fun applyMomoFont(style: TextStyle): TextStyle = appTextStyle(style)
fun resolveTextStyle(style: TextStyle): TextStyle = appTextStyle(style)
fun textStyleOf(style: TextStyle): TextStyle = appTextStyle(style)

/** A style of [size] sp in [color] and [weight]. */
fun textStyleOf(size: Int, color: Color, weight: FontWeight): TextStyle =
    appTextStyle(TextStyle(fontSize = size.sp, color = color, fontWeight = weight))

/** A small spaced-out label style, as for "AGENTS" or "RUNNING". */
fun labelTextStyle(size: Int, color: Color, weight: FontWeight): TextStyle =
    textStyleOf(size, color, weight).copy(letterSpacing = 1.sp)
