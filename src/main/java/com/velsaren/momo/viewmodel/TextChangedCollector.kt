/*
 * Forwards each collected text value to the view model's onTextChanged.
 */
package com.velsaren.momo.viewmodel

@Suppress("unused")
private class TextChangedCollector(
    private val model: MomoAppViewModel
) {
    suspend operator fun invoke(text: String) = model.onTextChanged(text)
}
