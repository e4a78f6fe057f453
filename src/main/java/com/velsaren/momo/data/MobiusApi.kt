/*
 * Wraps each Mobius server endpoint in a suspend function that makes one HTTP request. Endpoints
 * that return a typed answer go through call, which hands the request to send and decodes the
 * returned bytes as JSON into the type the caller asks for. Endpoints whose answer is ignored, and
 * fetchTtsAudio, which needs the raw bytes, use send directly. Ids placed in a path pass through
 * seg, so each one stays a single URL segment. send reads baseUrl and token at every request, so a
 * change to either applies to every later call.
 */
package com.velsaren.momo.data

import com.velsaren.momo.domain.ChatMessage
import com.velsaren.momo.domain.ConversationMessage
import com.velsaren.momo.domain.ConversationSummary
import com.velsaren.momo.domain.Issue
import com.velsaren.momo.domain.LoginResult
import com.velsaren.momo.domain.Project
import com.velsaren.momo.domain.Session
import com.velsaren.momo.domain.SessionModelOption
import com.velsaren.momo.domain.User
import com.velsaren.momo.domain.UserDirectoryEntry
import java.io.IOException
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.add

/**
 * HTTP JSON client of the Mobius server. Sends `Authorization: Bearer <token>` while [token] is
 * set; a non-2xx answer throws `IOException("status <code>: <body>")`.
 */
class MobiusApi(baseUrl: String, var token: String? = null) {

    /** The server address, kept without a trailing '/'. */
    var baseUrl: String = baseUrl.trim().trimEnd('/')
        set(value) { field = value.trim().trimEnd('/') }

    /** A page of older session messages; [messages] is empty in the list of groups. */
    @Serializable
    data class HistoryGroup(val id: String = "", val version: Int = 0, val messages: List<ChatMessage> = emptyList())

    /** A conversation with its members. */
    @Serializable
    data class ConversationDetail(
        val id: String = "",
        val name: String = "",
        val type: String = "",
        val ownerId: String? = null,
        val members: List<UserDirectoryEntry> = emptyList()
    )

    /** The user's default model and personality for new sessions. */
    @Serializable
    data class Preset(val model: String = "", val personality: String = "")

    /**
     * ignoreUnknownKeys lets answers carry fields the data classes lack. A field missing from the
     * answer takes its default, because every decoded class gives its fields defaults.
     */
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    /**
     * One client is shared by all requests. Its 10 s limit covers only connecting; the 60 s
     * request limit is set per request in send.
     */
    private val http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build()

    /**
     * The returned token is not stored here; the caller must assign [token] for later calls to be
     * authenticated.
     */
    suspend fun login(username: String, password: String): LoginResult =
        call("POST", "/api/login", buildJsonObject { put("username", username); put("password", password) })

    suspend fun me(): User = call("GET", "/api/me")

    suspend fun listProjects(): List<Project> = call("GET", "/api/projects")

    suspend fun createProject(name: String): Project =
        call("POST", "/api/projects", buildJsonObject { put("name", name) })

    /**
     * seg keeps an id with '/' or spaces from changing the route, so "a b/c" is sent as
     * "a%20b%2Fc".
     */
    suspend fun listIssues(projectId: String): List<Issue> = call("GET", "/api/projects/${seg(projectId)}/issues")

    suspend fun createIssue(projectId: String, title: String): Issue =
        call("POST", "/api/projects/${seg(projectId)}/issues", buildJsonObject { put("title", title) })

    suspend fun issueSessions(issueId: String): List<Session> = call("GET", "/api/issues/${seg(issueId)}/sessions")

    suspend fun createSession(issueId: String, name: String): Session =
        call("POST", "/api/issues/${seg(issueId)}/sessions", buildJsonObject { put("name", name) })

    /** The user's own assistant sessions: main, clones and the ones opened. */
    suspend fun listSessions(): List<Session> = call("GET", "/api/sessions")

    /**
     * The answer body is discarded, but a non-2xx status still throws from send.
     */
    suspend fun deleteSession(sessionId: String) {
        send("DELETE", "/api/sessions/${seg(sessionId)}")
    }

    /** The latest page of a session, oldest first. */
    suspend fun sessionMessages(sessionId: String): List<ChatMessage> =
        call("GET", "/api/sessions/${seg(sessionId)}/messages")

    /** Returns the stored user message, then the process steps and the reply. */
    suspend fun sendSessionMessage(sessionId: String, text: String): List<ChatMessage> =
        call("POST", "/api/sessions/${seg(sessionId)}/messages", buildJsonObject { put("text", text) })

    suspend fun deleteSessionMessage(sessionId: String, messageId: String) {
        send("DELETE", "/api/sessions/${seg(sessionId)}/messages/${seg(messageId)}")
    }

    /** The older pages of a session (id and version only). */
    suspend fun fetchHistoryGroups(sessionId: String): List<HistoryGroup> =
        call("GET", "/api/sessions/${seg(sessionId)}/history")

    /** One older page with its messages, as a one-element list. */
    suspend fun fetchHistoryGroupEntries(sessionId: String, groupId: String): List<HistoryGroup> =
        call("GET", "/api/sessions/${seg(sessionId)}/history/${seg(groupId)}")

    suspend fun listConversations(): List<ConversationSummary> = call("GET", "/api/conversations")

    suspend fun getConversation(conversationId: String): ConversationDetail =
        call("GET", "/api/conversations/${seg(conversationId)}")

    suspend fun conversationMessages(conversationId: String): List<ConversationMessage> =
        call("GET", "/api/conversations/${seg(conversationId)}/messages")

    suspend fun sendConversationMessage(conversationId: String, content: String): List<ConversationMessage> =
        call("POST", "/api/conversations/${seg(conversationId)}/messages", buildJsonObject { put("content", content) })

    /**
     * A Long id needs no seg, because its text is only digits and an optional minus sign.
     */
    suspend fun deleteConversationMessage(conversationId: String, messageId: Long) {
        send("DELETE", "/api/conversations/${seg(conversationId)}/messages/$messageId")
    }

    /** Only a direct conversation, or a group by its owner; otherwise the server answers 403. */
    suspend fun deleteConversation(conversationId: String) {
        send("DELETE", "/api/conversations/${seg(conversationId)}")
    }

    /** The direct conversation with [userId]; an existing one is reused. */
    suspend fun openDirectConversation(userId: String): ConversationSummary =
        call("POST", "/api/conversations/direct", buildJsonObject { put("userId", userId) })

    /**
     * The body is {"name": ..., "memberIds": [...]}, and an empty list is sent as [].
     */
    suspend fun createGroup(name: String, memberIds: List<String>): ConversationSummary =
        call("POST", "/api/conversations/group", buildJsonObject {
            put("name", name)
            putJsonArray("memberIds") { memberIds.forEach { add(it) } }
        })

    /** Every user but the one logged in. */
    suspend fun directory(): List<UserDirectoryEntry> = call("GET", "/api/directory")

    suspend fun listClones(): List<Session> = call("GET", "/api/clones")

    suspend fun createClone(title: String, description: String): Session =
        call("POST", "/api/clones", buildJsonObject { put("title", title); put("description", description) })

    suspend fun listModels(): List<SessionModelOption> = call("GET", "/api/presets/models")

    suspend fun getPreset(): Preset = call("GET", "/api/presets")

    suspend fun savePreset(model: String, personality: String): Preset =
        call("PUT", "/api/presets", buildJsonObject { put("model", model); put("personality", personality) })

    /**
     * The answer is decoded the same way as the other typed endpoints, into TtsVoicesResult.
     */
    suspend fun voices(): TtsVoicesResult = call("GET", "/api/tts/voices")

    /** WAV audio of [text] spoken with [voice]. */
    suspend fun fetchTtsAudio(text: String, voice: String): ByteArray =
        send("POST", "/api/tts", buildJsonObject { put("text", text); put("voice", voice) })

    /**
     * The parameter shadows the [token] property, so the body holds the device token. The
     * Authorization header still comes from the property inside send.
     */
    suspend fun registerDeviceToken(token: String) {
        send("POST", "/api/devices", buildJsonObject { put("token", token) })
    }

    /**
     * The device token goes into the path through seg; the bearer header still comes from the
     * [token] property.
     */
    suspend fun unregisterDeviceToken(token: String) {
        send("DELETE", "/api/devices/${seg(token)}")
    }

    /**
     * Being inline and reified, each call site resolves T's serializer. The bytes are read as
     * UTF-8. An empty or malformed answer fails to decode and throws.
     */
    private suspend inline fun <reified T> call(method: String, path: String, body: JsonElement? = null): T =
        json.decodeFromString(send(method, path, body).decodeToString())

    /** Sends one request and returns the answer's bytes; blocks on an IO thread. */
    private suspend fun send(method: String, path: String, body: JsonElement? = null): ByteArray =
        withContext(Dispatchers.IO) {
            // baseUrl has no trailing '/' and every path starts with '/', so exactly one slash
            // joins them. An invalid address makes URI.create throw IllegalArgumentException.
            val request = HttpRequest.newBuilder(URI.create(baseUrl + path))
                .timeout(Duration.ofSeconds(60))
                .header("Accept", "application/json")
            // With no token, the request goes out without an Authorization header.
            token?.let { request.header("Authorization", "Bearer $it") }
            // Content-Type is set only when a JSON body is sent.
            if (body != null) request.header("Content-Type", "application/json; charset=utf-8")
            // The JsonElement is written as compact JSON text. GET and DELETE without a body use
            // noBody.
            val publisher = body?.let { HttpRequest.BodyPublishers.ofString(it.toString()) }
                ?: HttpRequest.BodyPublishers.noBody()
            // This call blocks, which is why send runs on Dispatchers.IO. A network failure throws
            // IOException, and passing the 60 s limit throws HttpTimeoutException.
            val response = http.send(request.method(method, publisher).build(), HttpResponse.BodyHandlers.ofByteArray())
            // The client uses the default redirect policy, which does not follow redirects, so a
            // 3xx answer also lands here and throws.
            if (response.statusCode() !in 200..299) {
                // The message has the form "status 401: <body>", which friendlyErrorMessage
                // recognises by its "status 401" text.
                throw IOException("status ${response.statusCode()}: ${response.body().decodeToString()}")
            }
            // These are the raw bytes; for fetchTtsAudio they are the WAV audio.
            response.body()
        }

    /**
     * URLEncoder uses form encoding and turns a space into '+'. A literal '+' is encoded as %2B
     * first, so the replace changes only spaces: "a b+c" becomes "a+b%2Bc", then "a%20b%2Bc".
     */
    private fun seg(value: String): String = URLEncoder.encode(value, Charsets.UTF_8).replace("+", "%20")
}
