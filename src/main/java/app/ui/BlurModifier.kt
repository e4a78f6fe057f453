/*
 * Blurs a composable's drawn content with a platform render effect, or adds a faint black tint on
 * Android versions that lack render effects.
 */
package app.ui

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asComposeRenderEffect
import androidx.compose.ui.graphics.graphicsLayer

/**
 * 对 Modifier 应用模糊效果
 * Android 12+ 使用 graphicsLayer 模糊，低版本降级为半透明背景
 */
actual fun Modifier.blurModifier(radius: Int): Modifier = when {
    // Render effects exist only from API level S (Android 12), so older devices take the
    // background branch instead of failing at runtime.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
        this.graphicsLayer {
            renderEffect = RenderEffect.createBlurEffect(
                radius.toFloat(), radius.toFloat(), Shader.TileMode.CLAMP
            ).asComposeRenderEffect()
        }
    }
    else -> {
        // 低版本降级为半透明背景
        this.background(Color.Black.copy(alpha = 0.05f))
    }
}
