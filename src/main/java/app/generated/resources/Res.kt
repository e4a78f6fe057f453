@file:OptIn(InternalResourceApi::class)

package app.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/** The Compose resources accessor Gradle would generate, written by hand for the one image. */
object Res {
    object drawable
}

/** src/main/resources/composeResources/app.generated.resources/drawable/brand_logo.png */
val Res.drawable.brand_logo: DrawableResource by lazy {
    DrawableResource(
        "drawable:brand_logo",
        setOf(ResourceItem(emptySet(), "composeResources/app.generated.resources/drawable/brand_logo.png", -1, -1)),
    )
}
