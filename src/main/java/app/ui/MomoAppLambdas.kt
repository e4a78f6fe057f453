/*
 * Stores one composable lambda per Lambda object, each with a LazyItemScope receiver so it can be
 * handed to a lazy list as item content. Each lambda enters its object with with(...) so that
 * content(), an extension declared inside that object, resolves against both the object and the
 * current item scope.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Each field is built once when the object initializes, so every access returns the same lambda
 * instance and the content argument stays equal across recompositions.
 */
internal object MomoAppLambdas {
    val lambda1: @Composable (LazyItemScope.() -> Unit) = { with(Lambda1) { content() } }
    val lambda2: @Composable (LazyItemScope.() -> Unit) = { with(Lambda2) { content() } }
    val lambda3: @Composable (LazyItemScope.() -> Unit) = { with(Lambda3) { content() } }
    val lambda4: @Composable (LazyItemScope.() -> Unit) = { with(Lambda4) { content() } }
    val lambda5: @Composable (LazyItemScope.() -> Unit) = { with(Lambda5) { content() } }
    val lambda6: @Composable (LazyItemScope.() -> Unit) = { with(Lambda6) { content() } }
    val lambda7: @Composable (LazyItemScope.() -> Unit) = { with(Lambda7) { content() } }
    val lambda8: @Composable (LazyItemScope.() -> Unit) = { with(Lambda8) { content() } }
    val lambda9: @Composable (LazyItemScope.() -> Unit) = { with(Lambda9) { content() } }
    val lambda10: @Composable (LazyItemScope.() -> Unit) = { with(Lambda10) { content() } }
    val lambda11: @Composable (LazyItemScope.() -> Unit) = { with(Lambda11) { content() } }
    val lambda12: @Composable (LazyItemScope.() -> Unit) = { with(Lambda12) { content() } }
    val lambda13: @Composable (LazyItemScope.() -> Unit) = { with(Lambda13) { content() } }
    val lambda14: @Composable (LazyItemScope.() -> Unit) = { with(Lambda14) { content() } }
    val lambda15: @Composable (LazyItemScope.() -> Unit) = { with(Lambda15) { content() } }
    val lambda16: @Composable (LazyItemScope.() -> Unit) = { with(Lambda16) { content() } }
    /**
     * lambdaN maps by number to LambdaN, and several give the same gap: lambda2 and lambda10 to
     * lambda15 use spacingXXLarge, lambda6 to lambda9 spacingXLarge.
     */
    val lambda17: @Composable (LazyItemScope.() -> Unit) = { with(Lambda17) { content() } }
}
