/*
 * Forwards each clone description string it receives to the view model, usable as a (String) ->
 * Unit callback.
 */
package app.ui

import com.velsaren.momo.viewmodel.MomoAppViewModel

class SetCloneDescriptionFunction(private val model: MomoAppViewModel) : (String) -> Unit {
    fun onDescriptionChanged(description: String) {
        model.setCloneDescription(description)
    }

    override fun invoke(description: String) = onDescriptionChanged(description)
}
