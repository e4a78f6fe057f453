/*
 * Function object that asks the view model to open a direct chat for the entry's id.
 */
package app.ui

import com.velsaren.momo.domain.UserDirectoryEntry
import com.velsaren.momo.viewmodel.MomoAppViewModel

class ContactItemDeleteAction(
    val model: MomoAppViewModel,
    val entry: UserDirectoryEntry,
) : () -> Unit {
    override fun invoke() {
        model.openDirectChat(entry.id)
    }
}
