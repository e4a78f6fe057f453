/*
 * Adapts the view model's closePresetSheet call into a no-argument callback.
 */
package app.ui

import com.velsaren.momo.viewmodel.MomoAppViewModel

class ClosePresetSheetAction(
    private val model: MomoAppViewModel
) : () -> Unit {

    fun closePresetSheet() {
        model.closePresetSheet()
    }

    override fun invoke() {
        closePresetSheet()
    }
}
