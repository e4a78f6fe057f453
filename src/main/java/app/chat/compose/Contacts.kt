package app.chat.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.ui.ContactItemsBuilder
import app.ui.ContactsGroupItem
import app.ui.ContactsHeaderItem
import app.ui.EntryKeyComparator
import app.ui.MomoSpacing
import app.ui.MomoTypography
import app.ui.appTextStyle
import com.velsaren.momo.domain.UserDirectoryEntry
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

/** The contacts tab: the directory grouped by initial, "#" last; a tap on a contact opens a direct chat. */
@Composable
fun Contacts(state: ChatUiState, theme: MomoStyle, model: MomoAppViewModel) {
    val groups = remember(state.directory) {
        state.directory.sortedBy { it.displayName.lowercase() }.groupBy(::contactInitial).entries.sortedWith(EntryKeyComparator())
    }
    LazyColumn {
        item { with(ContactsHeaderItem(theme)) { renderHeader() } }
        for ((initial, entries) in groups) {
            item {
                Text(initial, Modifier.padding(start = MomoSpacing.large, top = MomoSpacing.small), color = theme.accent,
                    style = appTextStyle(MomoTypography.label.copy(fontWeight = FontWeight.Bold)))
            }
            items(entries.size) { index -> ContactItemsBuilder(entries, theme, model)(this, index) }
        }
        item { with(ContactsGroupItem(theme)) { renderToastHost() } }
    }
}

/** The group a contact is listed under: the first letter of its name uppercased when it is A–Z, else "#". */
internal fun contactInitial(entry: UserDirectoryEntry): String =
    entry.displayName.firstOrNull()?.uppercaseChar()?.takeIf { it in 'A'..'Z' }?.toString() ?: "#"
