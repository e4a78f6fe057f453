package app.ui

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.velsaren.momo.viewmodel.ThemeMode
import com.velsaren.momo.viewmodel.ThemePalette

/** The colours of a screen: light or dark, with the accent of one [ThemePalette]. */
@Immutable
data class MomoTheme(
    val isDark: Boolean,
    val accent: Color,
    val background: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textMuted: Color,
    val border: Color,
    val bubbleBg: Color,
    val bgSecondary: Color,
    val cardBackground: Color,
    val inputBg: Color,
    val danger: Color,
) {
    val accentPrimary: Color get() = accent
    val ink: Color get() = textPrimary
    val inkSecondary: Color get() = textSecondary
    val borderDefault: Color get() = border
    val cardBorder: Color get() = border

    companion object {
        /** The theme for [mode] and [palette]; [ThemeMode.System] follows [systemDark]. */
        fun of(mode: ThemeMode, palette: ThemePalette, systemDark: Boolean): MomoTheme {
            val dark = when (mode) {
                ThemeMode.System -> systemDark
                ThemeMode.Light -> false
                ThemeMode.Dark -> true
            }
            val accent = paletteAccent(palette, dark)
            return if (dark) MomoTheme(
                true, accent, Color(0xFF0F1117), Color(0xFFECEEF3), Color(0xFFB4BACA), Color(0xFF7D8496),
                Color(0xFF2A2F3C), Color(0xFF1A1E28), Color(0xFF20242F), Color(0xFF171A23), Color(0xFF1D212B), Color(0xFFF87171),
            ) else MomoTheme(
                false, accent, Color(0xFFF6F7FB), Color(0xFF1F2330), Color(0xFF4B5263), Color(0xFF8A90A0),
                Color(0xFFE3E6EE), Color(0xFFFFFFFF), Color(0xFFEEF0F6), Color(0xFFFFFFFF), Color(0xFFF1F3F8), Color(0xFFDC2626),
            )
        }
    }
}

/** MomoTheme under the name some parts use. */
typealias AppColors = MomoTheme

/** The accent colour of [palette], a lighter shade on dark backgrounds. */
fun paletteAccent(palette: ThemePalette, dark: Boolean): Color = when (palette) {
    ThemePalette.Indigo -> if (dark) Color(0xFF818CF8) else Color(0xFF6366F1)
    ThemePalette.Ocean -> if (dark) Color(0xFF38BDF8) else Color(0xFF0284C7)
    ThemePalette.Forest -> if (dark) Color(0xFF34D399) else Color(0xFF059669)
    ThemePalette.Sunset -> if (dark) Color(0xFFFB923C) else Color(0xFFEA580C)
}
