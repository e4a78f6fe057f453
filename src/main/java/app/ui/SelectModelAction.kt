/*
 * A click callback that sets the view model's preset model to the key of one captured option.
 */
package app.ui

import com.velsaren.momo.domain.SessionModelOption
import com.velsaren.momo.viewmodel.MomoAppViewModel

class SelectModelAction(
    private val model: MomoAppViewModel,
    private val option: SessionModelOption
) : () -> Unit {

    fun selectModel() {
        model.setPresetModel(option.key)
    }

    override fun invoke() {
        selectModel()
    }
}
