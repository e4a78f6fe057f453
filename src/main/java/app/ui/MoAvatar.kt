/*
 * Draws an animated circular orb on a Compose Canvas and also shows a static logo image. MoAvatar
 * keeps two endless, reversing animations in one infinite transition and passes their current
 * values to drawBlobs on every frame. drawBlobs paints the layers back to front: two
 * sweep-gradient disks, tinted glows, two outlined rings, a pulsing core and eighteen drifting
 * particles. Each particle's drift comes from blobFor, which builds its values from the particle's
 * seed through hashUnit, so a given seed always moves the same way. The circular clip cuts every
 * layer to the orb's outline.
 */
package app.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

import app.chat.compose.DriftParams
import app.chat.compose.ParticleSpec
import app.generated.resources.Res
import app.generated.resources.brand_logo

import kotlin.math.PI
import kotlin.math.sin

import org.jetbrains.compose.resources.painterResource

// Animated avatar: a gradient orb with drifting particles.
@Composable
fun MoAvatar(
    size: Dp,
    breathing: Boolean = false,
    thinking: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // Both animations share this transition, so they start together and keep running for as long
    // as MoAvatar stays in composition.
    val transition = rememberInfiniteTransition(label = "moAvatar")
    // Moves between 0.88 and 1.12, taking 5.8 s each way, so one full pulse lasts 11.6 s; with
    // linear easing, the turn at each end is abrupt.
    val corePulse by transition.animateFloat(
        initialValue = 0.88f,
        targetValue = 1.12f,
        animationSpec = infiniteRepeatable(
            animation = tween(5800, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "corePulse",
    )
    val particlePhase by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(16_000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "particlePhase",
    )

    // The circular clip trims the full-rect arcs, and any particle that drifts past the rim, to
    // the orb's outline; size sets both width and height.
    Canvas(modifier = modifier.size(size).clip(CircleShape)) {
        // Reading both animated values inside the draw lambda makes each animation frame redraw
        // the canvas.
        drawBlobs(corePulse, particlePhase)
    }
}

/**
 * The loop in drawBlobs reads x and y as fractions of width and height, size as a fraction of the
 * orb radius and seed as input to blobFor; the seeds 0 through 17 each appear once, so each
 * particle gets its own drift values.
 */
private val blobs = listOf(
    ParticleSpec(0.47f, 0.05f, 0.07f, 0),
    ParticleSpec(0.63f, 0.10f, 0.045f, 1),
    ParticleSpec(0.75f, 0.22f, 0.065f, 2),
    ParticleSpec(0.86f, 0.42f, 0.04f, 3),
    ParticleSpec(0.76f, 0.66f, 0.085f, 4),
    ParticleSpec(0.60f, 0.80f, 0.055f, 5),
    ParticleSpec(0.42f, 0.86f, 0.042f, 6),
    ParticleSpec(0.22f, 0.76f, 0.060f, 7),
    ParticleSpec(0.10f, 0.57f, 0.050f, 8),
    ParticleSpec(0.08f, 0.36f, 0.068f, 9),
    ParticleSpec(0.32f, 0.95f, 0.045f, 15),
    ParticleSpec(0.95f, 0.50f, 0.052f, 16),
    ParticleSpec(0.05f, 0.10f, 0.038f, 17),
    ParticleSpec(0.18f, 0.18f, 0.045f, 10),
    ParticleSpec(0.32f, 0.11f, 0.062f, 11),
    ParticleSpec(0.54f, 0.31f, 0.038f, 12),
    ParticleSpec(0.65f, 0.47f, 0.058f, 13),
    ParticleSpec(0.48f, 0.63f, 0.048f, 14),
)

/**
 * Layers are painted in call order, so each one tints or covers those before it, and reordering
 * the calls changes the look. radius is half the shorter side, e.g. 120×80 px gives 40.
 */
private fun DrawScope.drawBlobs(
    pulse: Float,
    phase: Float,
) {
    val w = size.width
    val h = size.height
    val radius = minOf(w, h) / 2f
    val center = Offset(w / 2f, h / 2f)

    // A full 360° sweep with useCenter fills the whole canvas rect, and the clip then makes it a
    // disk; the first and last colors match, so the gradient has no seam where it wraps.
    drawArc(
        brush = Brush.sweepGradient(
            colors = listOf(
                Color(0xFF38BDF8).copy(alpha = 0.88f),
                Color(0xFF818CF8).copy(alpha = 0.82f),
                Color(0xFFEC4899).copy(alpha = 0.58f),
                Color(0xFF2DD4BF).copy(alpha = 0.92f),
                Color(0xFF38BDF8).copy(alpha = 0.88f),
            ),
            center = center,
        ),
        startAngle = 140f,
        sweepAngle = 360f,
        useCenter = true,
        topLeft = Offset.Zero,
        size = Size(w, h),
    )

    // The three colors sit at 0, 0.5 and 1 of the gradient radius, so the shade is clear within
    // 0.4·radius of the point at 78% height and then darkens; the default clamp tiling keeps it at
    // full strength beyond 0.8·radius.
    drawCircle(
        brush = Brush.radialGradient(
            colors = listOf(
                Color.Transparent,
                Color.Transparent,
                Color(0xFF0F172A).copy(alpha = 0.18f),
            ),
            center = Offset(w * 0.5f, 0.78f * h),
            radius = radius * 0.8f,
        ),
        radius = radius,
        center = center,
    )

    // A second full sweep in translucent colors, with alpha in the top byte, laid over the first
    // so that the two color wheels blend.
    drawArc(
        brush = Brush.sweepGradient(
            listOf(
                Color(0x472DD4BF),
                Color(0x57818CF8),
                Color(0x2EFB7185),
                Color(0x38FACC15),
                Color(0x472DD4BF),
            ),
            center = center,
        ),
        startAngle = 30f,
        sweepAngle = 360f,
        useCenter = true,
        topLeft = Offset.Zero,
        size = Size(w, h),
    )

    // Specular highlight (upper-left lens).
    drawCircle(
        brush = Brush.radialGradient(
            0f to Color.White.copy(alpha = 0.96f),
            0.3125f to Color.White.copy(alpha = 0.96f),
            1f to Color.Transparent,
            center = Offset(w * 0.35f, h * 0.29f),
            radius = radius * 0.16f,
        ),
        radius = radius * 0.16f,
        center = Offset(w * 0.35f, h * 0.29f),
    )

    // Like the highlight above, the color stays flat out to a stop and then fades to transparent
    // at the circle's edge; with radius 50, this glow spans 19 px with a flat center of about 5
    // px.
    drawCircle(
        brush = Brush.radialGradient(
            0f to Color(0xFF14B8A6).copy(alpha = 0.64f),
            0.2631579f to Color(0xFF14B8A6).copy(alpha = 0.64f),
            1f to Color.Transparent,
            center = Offset(w * 0.62f, h * 0.56f),
            radius = radius * 0.38f,
        ),
        radius = radius * 0.38f,
        center = Offset(w * 0.62f, h * 0.56f),
    )

    // With radius 50, this circle spans 16.5 px, and its flat center reaches 0.2424·16.5 ≈ 4 px.
    drawCircle(
        brush = Brush.radialGradient(
            0f to Color(0xFFFB7185).copy(alpha = 0.46f),
            0.24242423f to Color(0xFFFB7185).copy(alpha = 0.46f),
            1f to Color.Transparent,
            center = Offset(w * 0.35f, h * 0.70f),
            radius = radius * 0.33f,
        ),
        radius = radius * 0.33f,
        center = Offset(w * 0.35f, h * 0.70f),
    )

    // With radius 50, this circle spans 15 px, and its flat center reaches about 3.5 px.
    drawCircle(
        brush = Brush.radialGradient(
            0f to Color(0xFFFACC15).copy(alpha = 0.42f),
            0.23333332f to Color(0xFFFACC15).copy(alpha = 0.42f),
            1f to Color.Transparent,
            center = Offset(w * 0.72f, h * 0.28f),
            radius = radius * 0.30f,
        ),
        radius = radius * 0.30f,
        center = Offset(w * 0.72f, h * 0.28f),
    )

    // The outer ring covers 84% of the box. On every edge the two corner radii add up to the full
    // side (0.46+0.54 top, 0.42+0.58 bottom, 0.55+0.45 left, 0.42+0.58 right), so the outline has
    // no straight run and bulges unevenly.
    val outerWidth = w * 0.84f
    val outerHeight = h * 0.84f
    drawRoundRectStroke(
        outerWidth,
        outerHeight,
        Color(0xFFE0F2FE).copy(alpha = 0.34f),
        radius * 0.02f,
        CornerRadius(outerWidth * 0.46f, outerHeight * 0.55f),
        CornerRadius(outerWidth * 0.54f, outerHeight * 0.42f),
        CornerRadius(outerWidth * 0.42f, outerHeight * 0.58f),
        CornerRadius(outerWidth * 0.58f, 0.45f * outerHeight),
    )

    // The inner ring is half the box, with its own uneven radii, so its wobble differs from the
    // outer ring's.
    val innerWidth = w * 0.5f
    val innerHeight = h * 0.5f
    drawRoundRectStroke(
        innerWidth,
        innerHeight,
        Color(0xFFFDBA74).copy(alpha = 0.38f),
        radius * 0.02f,
        CornerRadius(innerWidth * 0.58f, 0.43f * innerHeight),
        CornerRadius(innerWidth * 0.42f, 0.57f * innerHeight),
        CornerRadius(innerWidth * 0.54f, 0.41f * innerHeight),
        CornerRadius(innerWidth * 0.46f, 0.59f * innerHeight),
    )

    // With radius 50, the core's base radius is 9 px, and the pulse swings it between 7.92 and
    // 10.08 px.
    val coreRadius = 0.18f * radius * pulse
    drawCircle(
        brush = Brush.radialGradient(
            0f to Color.White,
            0.6f to Color(0xFFE0F7FA).copy(alpha = 0.95f),
            1f to Color(0xFFA5F3FC).copy(alpha = 0f),
            center = center,
            radius = coreRadius,
        ),
        radius = coreRadius,
        center = center,
    )

    for (blob in blobs) {
        // The result depends only on the seed, so it is rebuilt identically for every particle on
        // every frame.
        val spec = blobFor(blob.seed)
        val radialScale = spec.amp * radius
        // phase runs 0→1 over 16 s and back; the frequencies are not whole numbers, so a restart at
        // 0 would make the particles jump, while running back retraces their paths.
        val dx = (sin(phase * (2 * PI).toFloat() * spec.fx1 + spec.phx1) +
            sin(phase * (2 * PI).toFloat() * spec.fx2 + spec.phx2) * 0.55f) * radialScale
        // The fixed offsets 1.7 and 0.9 shift the vertical waves against the horizontal ones. Each
        // sine is at most 1 and the second is weighted by 0.55, so dx and dy stay within
        // ±1.55·radialScale.
        val dy = (sin(phase * (2 * PI).toFloat() * spec.fy1 + spec.phy1 + 1.7f) +
            sin(phase * (2 * PI).toFloat() * spec.fy2 + spec.phy2 + 0.9f) * 0.55f) * radialScale
        // The resting position scales with width and height separately, while the drift and the
        // dot size scale with radius, so on a non-square canvas the layout stretches but the
        // motion does not.
        val px = blob.x * w + dx
        val py = h * blob.y + dy
        val sizePx = radius * blob.size

        // A soft halo 2.5 times the dot radius, fading from 45% white to clear; it is drawn before
        // the dot so that the solid dot sits on top.
        drawCircle(
            brush = Brush.radialGradient(
                listOf(
                    Color.White.copy(alpha = 0.45f),
                    Color.Transparent,
                ),
                center = Offset(px, py),
                radius = sizePx * 2.5f,
            ),
            radius = sizePx * 2.5f,
            center = Offset(px, py),
        )

        drawCircle(
            color = Color.White.copy(alpha = 0.85f),
            radius = sizePx,
            center = Offset(px, py),
        )
    }
}

@Composable
fun MobiusBrandLogo(
    size: Dp,
    modifier: Modifier = Modifier,
) {
    // ContentScale.Fit scales the drawable to fit inside the size-by-size box while keeping its
    // aspect ratio, so a non-square image leaves empty bands.
    Image(
        painter = painterResource(Res.drawable.brand_logo),
        contentDescription = "Nexa",
        modifier = modifier.size(size),
        contentScale = ContentScale.Fit,
    )
}

// Strokes a centered rounded rectangle with independent corner radii.
private fun DrawScope.drawRoundRectStroke(
    width: Float,
    height: Float,
    color: Color,
    strokeWidth: Float,
    topLeft: CornerRadius,
    topRight: CornerRadius,
    bottomRight: CornerRadius,
    bottomLeft: CornerRadius,
) {
    // These offsets center the shape in the canvas; if width or height is larger than the canvas,
    // they go negative and the outline is clipped.
    val x = (size.width - width) / 2f
    val y = (size.height - height) / 2f
    val path = Path().apply {
        addRoundRect(
            RoundRect(
                rect = Rect(x, y, x + width, y + height),
                topLeft = topLeft,
                topRight = topRight,
                bottomRight = bottomRight,
                bottomLeft = bottomLeft,
            )
        )
    }
    // Callers pass 2% of the orb radius as the stroke width.
    drawPath(path, color = color, style = Stroke(width = strokeWidth))
}

/**
 * The nine values come in this order: four in the ranges 1.0–1.9, 2.2–3.4, 1.1–2.1 and 2.7–4.0,
 * then four angles from 0 to 2π, then one from 0.035 to 0.075. Each uses a different multiplier,
 * so the values for one seed differ from each other.
 */
private fun blobFor(seed: Int): DriftParams = DriftParams(
    hashUnit(seed, 31) * 0.9f + 1.0f,
    2.2f + hashUnit(seed, 37) * 1.2f,
    hashUnit(seed, 41) + 1.1f,
    hashUnit(seed, 43) * 1.3f + 2.7f,
    hashUnit(seed, 47) * (2 * PI).toFloat(),
    hashUnit(seed, 53) * (2 * PI).toFloat(),
    hashUnit(seed, 59) * (2 * PI).toFloat(),
    hashUnit(seed, 61) * (2 * PI).toFloat(),
    hashUnit(seed, 71) * 0.04f + 0.035f,
)

// Deterministic hash of (index, mul) mapped into [0, 1).
private fun hashUnit(index: Int, mul: Int): Float {
    // index is promoted to Long, so the product cannot overflow Int, and the mask keeps the low 32
    // bits, so raw is never negative. For example, index 0 and mul 31 give raw 31·40503 = 1255593,
    // which maps to about 0.00029.
    val raw = ((index * 0x9E3779B1L) + (mul * 40503L)) and 0xFFFFFFFFL
    val normalized = raw.toFloat() / 0xFFFFFFFFL.toFloat()
    return if (normalized < 0f) normalized + 1f else normalized
}
