package com.velsaren.momo.viewmodel

internal class UnregisterPushTokensAction(
    private val token: String?,
    private val hmsToken: String?,
    private val model: MomoAppViewModel,
) {
    suspend operator fun invoke() {
        // Each unregister call's failure is swallowed, so a failed server call still lets the
        // flags below be reset.
        token?.let { kotlin.runCatching { model.getApi().unregisterDeviceToken(it) } }
        hmsToken?.let { kotlin.runCatching { model.getApi().unregisterDeviceToken(it) } }
        // Both flags are set to "false" even when the matching token was null.
        model.getStorage().savePreference("push_token_registered", "false")
        model.getStorage().savePreference("push_hms_registered", "false")
    }
}
