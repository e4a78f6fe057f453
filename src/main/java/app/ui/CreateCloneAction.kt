/*
 * Wraps the view model's clone creation as a no-argument callback object.
 */
package app.ui

import com.velsaren.momo.viewmodel.MomoAppViewModel

class CreateCloneAction(private val model: MomoAppViewModel) : () -> Unit {
    fun onCreateClone() {
        model.createClone()
    }

    override fun invoke() = onCreateClone()
}
