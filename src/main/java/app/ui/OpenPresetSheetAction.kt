/*
 * Exposes opening the preset sheet as a no-argument callback object.
 */
package app.ui

import com.velsaren.momo.viewmodel.MomoAppViewModel

class OpenPresetSheetAction(private val model: MomoAppViewModel) : () -> Unit {
    override fun invoke() {
        model.openPresetSheet()
    }
}
