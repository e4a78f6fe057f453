/*
 * Unregisters each non-null push token through the API, then records both push registrations as
 * false in secure storage.
 */
package com.velsaren.momo.viewmodel

internal class UnregisterPushTokensAction(
    private val token: String?,
    private val hmsToken: String?,
    private val model: MomoAppViewModel,
) {
    suspend operator fun invoke() {
        // runCatching swallows API failures, so the later unregister and flag resets still run.
        token?.let { runCatching { model.api.unregisterDeviceToken(it) } }
        hmsToken?.let { runCatching { model.api.unregisterDeviceToken(it) } }
        model.secureStorage.savePreference("push_token_registered", "false")
        model.secureStorage.savePreference("push_hms_registered", "false")
    }
}
