/*
 * Callback object that, when invoked, tells the view model to save the server base URL.
 */
package app.ui

import com.velsaren.momo.viewmodel.MomoAppViewModel

internal class SaveServerUrlRef(
    private val viewModel: MomoAppViewModel
) : () -> Unit {
    fun saveBaseUrl() {
        viewModel.saveServerBaseUrl()
    }
    override operator fun invoke() {
        saveBaseUrl()
    }
}
