package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Each val holds one lambda instance, so the same lazy-list item body is reused on every read. The
 * row itself lives in the matching LambdaN object. Change the spacing there, not here.
 */
internal object MomoAppLambdas {
    /**
     * Each entry only calls content() of its matching LambdaN object. The index in the name must
     * match that object, or the wrong gap size renders.
     */
    val lambda1: @Composable() (LazyItemScope.() -> Unit) = { with(Lambda1) { content() } } // MomoApp.kt:705
    val lambda2: @Composable() (LazyItemScope.() -> Unit) = { with(Lambda2) { content() } } // MomoApp.kt:828
    val lambda3: @Composable() (LazyItemScope.() -> Unit) = { with(Lambda3) { content() } } // MomoApp.kt:1060
    val lambda4: @Composable() (LazyItemScope.() -> Unit) = { with(Lambda4) { content() } } // MomoApp.kt:1238
    val lambda5: @Composable() (LazyItemScope.() -> Unit) = { with(Lambda5) { content() } } // MomoApp.kt:1306
    val lambda6: @Composable() (LazyItemScope.() -> Unit) = { with(Lambda6) { content() } } // MomoApp.kt:1343
    val lambda7: @Composable() (LazyItemScope.() -> Unit) = { with(Lambda7) { content() } } // MomoApp.kt:1361
    val lambda8: @Composable() (LazyItemScope.() -> Unit) = { with(Lambda8) { content() } } // MomoApp.kt:1429
    val lambda9: @Composable() (LazyItemScope.() -> Unit) = { with(Lambda9) { content() } } // MomoApp.kt:1437
    val lambda10: @Composable() (LazyItemScope.() -> Unit) = { with(Lambda10) { content() } } // MomoApp.kt:4432
    val lambda11: @Composable() (LazyItemScope.() -> Unit) = { with(Lambda11) { content() } } // MomoApp.kt:4483
    val lambda12: @Composable() (LazyItemScope.() -> Unit) = { with(Lambda12) { content() } } // MomoApp.kt:5035
    val lambda13: @Composable() (LazyItemScope.() -> Unit) = { with(Lambda13) { content() } } // MomoApp.kt:5138
    val lambda14: @Composable() (LazyItemScope.() -> Unit) = { with(Lambda14) { content() } } // MomoApp.kt:5333
    val lambda15: @Composable() (LazyItemScope.() -> Unit) = { with(Lambda15) { content() } } // MomoApp.kt:5543
    val lambda16: @Composable() (LazyItemScope.() -> Unit) = { with(Lambda16) { content() } } // MomoApp.kt:5977
    val lambda17: @Composable() (LazyItemScope.() -> Unit) = { with(Lambda17) { content() } } // MomoApp.kt:6000
}
