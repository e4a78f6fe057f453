/*
 * Lazy-list item callback: each index picks the matching entry and renders it as a
 * ContactItemContent card through rowReveal, which also receives that index.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velsaren.momo.domain.UserDirectoryEntry
import com.velsaren.momo.viewmodel.MomoAppViewModel

class ContactItemsBuilder(
    val items: List<UserDirectoryEntry>,
    val colors: AppColors,
    val model: MomoAppViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val entry = items[index]
        rowReveal(index, content = { ContactItemContent(colors, entry, model).renderItem() })
    }
}
