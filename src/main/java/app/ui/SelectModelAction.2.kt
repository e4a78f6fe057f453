package app.ui

import com.velsaren.momo.domain.SessionModelOption
import com.velsaren.momo.viewmodel.MomoAppViewModel

/**
 * Click handler bound to one option; each row builds its own.
 */
class SelectModelAction(
    private val model: MomoAppViewModel,
    private val option: SessionModelOption,
) : () -> Unit {
    fun selectModel() {
        // Passes the option key to updateSearchText, not to a selection setter.
        model.updateSearchText(option.key)
    }

    override fun invoke() = selectModel()
}
