package com.velsaren.momo.viewmodel

/**
 * A null token is skipped. Both flags are still saved as the string "false", even when both tokens
 * are null.
 */
@Suppress("unused")
private class PushTokenUnregisterer(
    private val token: String?,
    private val hmsToken: String?,
    private val model: MomoAppViewModel
) {
    // Failures are ignored; the registration flags are reset in any case.
    suspend operator fun invoke() = with(model) { token?.let { runCatching { mobiusApi.unregisterDeviceToken(it) } }; hmsToken?.let { runCatching { mobiusApi.unregisterDeviceToken(it) } }; secureStorage.savePreference("push_token_registered", "false"); secureStorage.savePreference("push_hms_registered", "false") }
}
