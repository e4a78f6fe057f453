/*
 * Forwards each clone title string it receives to the view model as a (String) -> Unit callback.
 */
package app.ui

import com.velsaren.momo.viewmodel.MomoAppViewModel

class SetCloneTitleFunction(private val model: MomoAppViewModel) : (String) -> Unit {
    fun onTitleChanged(title: String) {
        model.setCloneTitle(title)
    }

    override fun invoke(title: String) = onTitleChanged(title)
}
