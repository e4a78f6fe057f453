/*
 * A no-argument click callback that sets the view model's preset personality to the captured
 * option's key.
 */
package app.ui

import com.velsaren.momo.domain.SessionPersonalityOption
import com.velsaren.momo.viewmodel.MomoAppViewModel

class SelectPersonalityAction(
    private val model: MomoAppViewModel,
    private val option: SessionPersonalityOption
) : () -> Unit {

    fun selectPersonality() {
        model.setPresetPersonality(option.key)
    }

    override fun invoke() {
        selectPersonality()
    }
}
