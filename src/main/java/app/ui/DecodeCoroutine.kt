/*
 * Decodes an optional byte array into a J0_2, giving null when there are no bytes or when decoding
 * throws.
 */
package app.ui

import b0.J0_2
import kotlinx.coroutines.CoroutineScope

private class DecodeCoroutine(private val bytes: ByteArray?) {
    internal operator fun invoke(scope: CoroutineScope): J0_2? {
        if (bytes == null) return null
        return runCatching { z3.f_2.a(bytes) }.getOrNull()
    }
}
