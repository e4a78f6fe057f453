package com.velsaren.momo.data

import java.io.File
import java.util.Properties

/**
 * Preferences and the login token of this platform, in a properties file readable by its owner
 * only. The folder is the "momo.home" system property, else ~/.momo.
 */
class SecureStorage(
    private val dir: File = File(System.getProperty("momo.home") ?: (System.getProperty("user.home") + "/.momo"))
) {
    private val file = File(dir, "secure.properties")
    private val props = Properties().also { p -> if (file.exists()) file.inputStream().use { p.load(it) } }

    fun readPreference(key: String): String? = synchronized(props) { props.getProperty(key) }

    fun savePreference(key: String, value: String) = synchronized(props) {
        props.setProperty(key, value)
        dir.mkdirs()
        file.outputStream().use { props.store(it, null) }
        file.setReadable(false, false)
        file.setReadable(true, true)
        file.setWritable(true, true)
    }

    /** Saves the token with the base URL it belongs to, stamped now, in storage version 2. */
    fun saveToken(token: String, baseUrl: String, nowMillis: Long = System.currentTimeMillis()) {
        savePreference("token", token)
        savePreference("token_base_url", baseUrl)
        savePreference("token_saved_at", nowMillis.toString())
        savePreference("token_version", "2")
    }

    fun readToken(): String? = readPreference("token")?.takeIf { it.isNotBlank() }

    fun readTokenMetadata(): StoredTokenMetadata? {
        val baseUrl = readPreference("token_base_url") ?: return null
        val savedAt = readPreference("token_saved_at")?.toLongOrNull() ?: return null
        val version = readPreference("token_version")?.toIntOrNull() ?: return null
        return StoredTokenMetadata(baseUrl, savedAt, version)
    }

    fun clearToken() = savePreference("token", "")
}
