/*
 * Stand-in for the Mobius assistant server, which cannot be had here. It serves the endpoints
 * MobiusApi calls (login and tokens, projects, issues, sessions and their messages, conversations,
 * directory, clones, presets, voices, TTS audio, device tokens) from memory, on 127.0.0.1 only.
 * Every answer is computed from what it was sent and stored; the assistant's reply is plain text
 * derived from the message (no model). Accounts: demo/mobius123, alice/alice123, bob/bob123.
 */
package mobius

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.velsaren.momo.data.MobiusApi
import com.velsaren.momo.data.TtsVoicesResult
import com.velsaren.momo.data.Voice
import com.velsaren.momo.domain.ChatMessage
import com.velsaren.momo.domain.ConversationMessage
import com.velsaren.momo.domain.ConversationSummary
import com.velsaren.momo.domain.Issue
import com.velsaren.momo.domain.LoginResult
import com.velsaren.momo.domain.MessageAuthor
import com.velsaren.momo.domain.Project
import com.velsaren.momo.domain.Session
import com.velsaren.momo.domain.SessionModelOption
import com.velsaren.momo.domain.User
import com.velsaren.momo.domain.UserDirectoryEntry
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.math.PI
import kotlin.math.sin
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** The models a preset may name. */
private val MODELS = listOf(
    SessionModelOption("mobius-fast", "快速", "Mobius Fast", "响应快，适合日常问答"),
    SessionModelOption("mobius-pro", "专业", "Mobius Pro", "推理更深，适合复杂任务"),
    SessionModelOption("mobius-code", "编程", "Mobius Code", "擅长读写代码")
)

/** The voices the TTS endpoint speaks with; each gets its own tone. */
private val VOICES = listOf(Voice("xiaoyun", "晓云（女声）"), Voice("xiaogang", "晓刚（男声）"), Voice("aria", "Aria"))

/** Messages kept on the latest page of a session; older ones move into a history group. */
private const val PAGE = 40
private const val SAMPLE_RATE = 16_000
private val TIME_OF_DAY = DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.systemDefault())

/** An HTTP error answer: status [code] with a JSON {"error": message} body. */
private class Fail(val code: Int, message: String) : Exception(message)

/** A plain HTML answer. */
private class Html(val text: String)

private class Account(val id: String, val username: String, val password: String, val displayName: String, val role: String) {
    val user get() = User(id, displayName, role)
    val entry get() = UserDirectoryEntry(id, displayName)
    var preset = MobiusApi.Preset(MODELS[0].key, "balanced")
    val devices = mutableSetOf<String>()
}

/** A session with its latest page, its older pages and the users whose list shows it. */
private class SessionRec(var session: Session, val ownerId: String, val issueId: String?) {
    val messages = mutableListOf<ChatMessage>()
    val history = mutableListOf<MobiusApi.HistoryGroup>()
    val openedBy = mutableSetOf(ownerId)
}

private class ProjectRec(val id: String, val name: String, var lastActive: String)
private class IssueRec(val issue: Issue, val projectId: String, val sessionIds: MutableList<String> = mutableListOf())

private class ConversationRec(val id: String, val name: String, val type: String, val ownerId: String?, val memberIds: List<String>) {
    val messages = mutableListOf<ConversationMessage>()
    var touched: Instant = Instant.now()
}

/** Matches a method and path against patterns like "sessions/∗/messages"; [args] holds the ∗ parts. */
private class Route(val method: String, val path: List<String>) {
    var args = emptyList<String>()
    fun on(m: String, pattern: String): Boolean {
        val parts = pattern.split('/')
        if (m != method || parts.size != path.size || parts.indices.any { parts[it] != "*" && parts[it] != path[it] }) return false
        args = parts.indices.filter { parts[it] == "*" }.map { path[it] }
        return true
    }
    val first get() = args[0]
    val second get() = args[1]
}

class MobiusServer(port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    private val random = SecureRandom()
    private val counters = mutableMapOf<String, Long>()
    private var nextConversationMessageId = 0L
    private val accounts = listOf(
        Account("u1", "demo", "mobius123", "演示用户", "admin"),
        Account("u2", "alice", "alice123", "Alice", "member"),
        Account("u3", "bob", "bob123", "Bob", "member")
    ).associateBy { it.id }
    private val tokens = mutableMapOf<String, String>()
    private val projects = linkedMapOf<String, ProjectRec>()
    private val issues = linkedMapOf<String, IssueRec>()
    private val sessions = linkedMapOf<String, SessionRec>()
    private val conversations = linkedMapOf<String, ConversationRec>()

    /** The port it listens on (the one chosen by the system when created with 0). */
    val port: Int get() = server.address.port

    init {
        accounts.values.forEach { account ->
            val main = newSession(account, "我的主 Mobius", "main", null)
            val yesterday = Instant.now().minus(Duration.ofDays(1))
            val older = listOf(message(MessageAuthor.User, "帮我回顾一下昨天的安排", yesterday)) + answer("帮我回顾一下昨天的安排", yesterday)
            main.history += MobiusApi.HistoryGroup(id("h"), 1, older)
            append(main, listOf(message(MessageAuthor.Momo, "你好，${account.displayName}！我是你的主 Mobius，有什么可以帮你的吗？")))
        }
        server.createContext("/") { handle(it) }
    }

    fun start(): MobiusServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun id(prefix: String) = prefix + counters.merge(prefix, 1L, Long::plus)
    private fun now() = Instant.now().toString()

    private fun message(author: MessageAuthor, text: String, at: Instant = Instant.now(), processType: String? = null, voiceText: String? = null) =
        ChatMessage(id("m"), author, text, TIME_OF_DAY.format(at), at.toEpochMilli(), processType, voiceText)

    /** The process step and the reply to [text]: a receipt, spoken in short, and a table when asked for one. */
    private fun answer(text: String, at: Instant = Instant.now()): List<ChatMessage> {
        val spoken = "收到：" + if (text.length > 60) text.take(60) + "…" else text
        val table = if ("表格" !in text) "" else
            "\n\n| 项目 | 内容 |\n| --- | --- |\n| 字数 | ${text.length} |\n| 原文 | ${text.replace("|", "\\|").replace("\n", " ")} |"
        return listOf(
            message(MessageAuthor.Momo, "分析：$text", at.plusMillis(1), processType = "thinking"),
            message(MessageAuthor.Momo, "<voice>$spoken</voice>$table", at.plusMillis(2), voiceText = spoken)
        )
    }

    private fun newSession(owner: Account, name: String, role: String, issueId: String?, description: String = "") =
        SessionRec(Session(id("s"), name, role, "running", now(), description), owner.id, issueId)
            .also { sessions[it.session.sessionId] = it }

    /** Stores messages, moves overflow into history groups and sets the status (done after a reply). */
    private fun append(rec: SessionRec, added: List<ChatMessage>) {
        rec.messages += added
        while (rec.messages.size > PAGE) {
            val moved = rec.messages.take(PAGE / 2)
            rec.messages.subList(0, moved.size).clear()
            rec.history += MobiusApi.HistoryGroup(id("h"), 1, moved)
        }
        val replied = added.last().let { it.author == MessageAuthor.Momo && it.processType == null }
        rec.session = rec.session.copy(status = if (replied) "done" else "running", updatedAt = now())
    }

    private fun session(me: Account, id: String): SessionRec {
        val rec = sessions[id]
        if (rec == null || (rec.issueId == null && rec.ownerId != me.id)) throw Fail(404, "no session $id")
        return rec
    }

    private fun project(id: String) = projects[id] ?: throw Fail(404, "no project $id")

    private fun toProject(p: ProjectRec) = Project(p.id, p.name, p.lastActive, "http://127.0.0.1:$port/ext/${p.id}")

    private fun conversation(me: Account, id: String): ConversationRec {
        val c = conversations[id]
        if (c == null || me.id !in c.memberIds) throw Fail(404, "no conversation $id")
        return c
    }

    private fun summary(c: ConversationRec, me: Account): ConversationSummary {
        val name = if (c.type == "direct") c.memberIds.firstOrNull { it != me.id }?.let { accounts[it]?.displayName } ?: c.name else c.name
        return ConversationSummary(c.id, name, c.type, c.ownerId, c.memberIds.mapNotNull { accounts[it]?.displayName }, c.messages.lastOrNull()?.content.orEmpty())
    }

    private fun newConversation(name: String, type: String, ownerId: String?, memberIds: List<String>) =
        ConversationRec(id("c"), name, type, ownerId, memberIds).also { conversations[it.id] = it }

    private inline fun <reified T> toJson(value: T): JsonElement = json.encodeToJsonElement(value)

    private fun JsonObject.text(key: String) = this[key]?.let { runCatching { it.jsonPrimitive.contentOrNull }.getOrNull() }.orEmpty()

    private fun required(body: JsonObject, key: String) = body.text(key).trim().ifEmpty { throw Fail(400, "$key is required") }

    private fun route(r: Route, body: JsonObject, auth: String?): Any {
        if (r.on("GET", "ext/*")) return project(r.first).let { Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${esc(it.name)}</title></head><body><h1>${esc(it.name)}</h1><p>项目 ${esc(it.id)} 的扩展页</p></body></html>") }
        if (r.on("POST", "api/login")) {
            val account = accounts.values.firstOrNull { it.username == body.text("username").trim() && it.password == body.text("password") }
                ?: throw Fail(401, "wrong username or password")
            val token = ByteArray(24).also(random::nextBytes).joinToString("") { "%02x".format(it) }
            tokens[token] = account.id
            return toJson(LoginResult(token, account.user, Instant.now().plus(Duration.ofDays(30)).toString()))
        }
        val me = auth?.takeIf { it.startsWith("Bearer ") }?.let { tokens[it.removePrefix("Bearer ").trim()] }?.let { accounts[it] }
            ?: throw Fail(401, "unauthorized")
        return when {
            r.on("GET", "api/me") -> toJson(me.user)
            r.on("GET", "api/projects") -> toJson(projects.values.map(::toProject))
            r.on("POST", "api/projects") -> toJson(toProject(ProjectRec(id("p"), required(body, "name"), now()).also { projects[it.id] = it }))
            r.on("GET", "api/projects/*/issues") -> toJson(project(r.first).let { p -> issues.values.filter { it.projectId == p.id }.map { it.issue } })
            r.on("POST", "api/projects/*/issues") -> {
                val p = project(r.first)
                val rec = IssueRec(Issue(id("i"), required(body, "title")), p.id).also { issues[it.issue.id] = it }
                p.lastActive = now()
                toJson(rec.issue)
            }
            r.on("GET", "api/issues/*/sessions") -> toJson((issues[r.first] ?: throw Fail(404, "no issue ${r.first}")).sessionIds.mapNotNull { sessions[it]?.session })
            r.on("POST", "api/issues/*/sessions") -> {
                val issue = issues[r.first] ?: throw Fail(404, "no issue ${r.first}")
                val rec = newSession(me, required(body, "name"), "worker", issue.issue.id)
                issue.sessionIds += rec.session.sessionId
                project(issue.projectId).lastActive = now()
                toJson(rec.session)
            }
            r.on("GET", "api/sessions") -> toJson(sessions.values.filter { me.id in it.openedBy }
                .sortedWith(compareByDescending<SessionRec> { it.session.assistantRole == "main" }.thenByDescending { Instant.parse(it.session.updatedAt) })
                .map { it.session })
            r.on("DELETE", "api/sessions/*") -> {
                val rec = session(me, r.first)
                when {
                    rec.session.assistantRole == "main" -> throw Fail(403, "the main session cannot be deleted")
                    rec.ownerId != me.id -> if (!rec.openedBy.remove(me.id)) throw Fail(404, "no session ${r.first}")
                    else -> { sessions.remove(r.first); rec.issueId?.let { issues[it] }?.sessionIds?.remove(r.first) }
                }
                Unit
            }
            r.on("GET", "api/sessions/*/messages") -> session(me, r.first).let { it.openedBy += me.id; toJson(it.messages.toList()) }
            r.on("POST", "api/sessions/*/messages") -> {
                val rec = session(me, r.first)
                val text = required(body, "text")
                val sent = listOf(message(MessageAuthor.User, text)) + answer(text)
                append(rec, sent)
                rec.openedBy += me.id
                toJson(sent)
            }
            r.on("DELETE", "api/sessions/*/messages/*") -> {
                val rec = session(me, r.first)
                if (!rec.messages.removeIf { it.id == r.second }) {
                    val i = rec.history.indexOfFirst { g -> g.messages.any { it.id == r.second } }
                    if (i < 0) throw Fail(404, "no message ${r.second}")
                    rec.history[i] = rec.history[i].let { g -> g.copy(version = g.version + 1, messages = g.messages.filter { it.id != r.second }) }
                }
                rec.session = rec.session.copy(updatedAt = now())
                Unit
            }
            r.on("GET", "api/sessions/*/history") -> toJson(session(me, r.first).history.map { it.copy(messages = emptyList()) })
            r.on("GET", "api/sessions/*/history/*") -> toJson(listOf(session(me, r.first).history.firstOrNull { it.id == r.second } ?: throw Fail(404, "no history group ${r.second}")))
            r.on("GET", "api/conversations") -> toJson(conversations.values.filter { me.id in it.memberIds }.sortedByDescending { it.touched }.map { summary(it, me) })
            r.on("GET", "api/conversations/*") -> conversation(me, r.first).let { c ->
                toJson(MobiusApi.ConversationDetail(c.id, summary(c, me).name, c.type, c.ownerId, c.memberIds.mapNotNull { accounts[it]?.entry }))
            }
            r.on("GET", "api/conversations/*/messages") -> toJson(conversation(me, r.first).messages.toList())
            r.on("POST", "api/conversations/*/messages") -> {
                val c = conversation(me, r.first)
                val m = ConversationMessage(++nextConversationMessageId, me.id, me.displayName, required(body, "content"), now())
                c.messages += m
                c.touched = Instant.now()
                toJson(listOf(m))
            }
            r.on("DELETE", "api/conversations/*/messages/*") -> {
                val c = conversation(me, r.first)
                val m = c.messages.firstOrNull { it.id.toString() == r.second } ?: throw Fail(404, "no message ${r.second}")
                if (m.senderId != me.id) throw Fail(403, "only the sender deletes a message")
                c.messages.remove(m)
                Unit
            }
            r.on("DELETE", "api/conversations/*") -> {
                val c = conversation(me, r.first)
                if (c.type != "direct" && c.ownerId != me.id) throw Fail(403, "only the owner deletes a group")
                conversations.remove(c.id)
                Unit
            }
            r.on("POST", "api/conversations/direct") -> {
                val other = accounts[required(body, "userId")] ?: throw Fail(404, "no user ${body.text("userId")}")
                if (other.id == me.id) throw Fail(400, "cannot chat with oneself")
                val c = conversations.values.firstOrNull { it.type == "direct" && me.id in it.memberIds && other.id in it.memberIds }
                    ?: newConversation("", "direct", null, listOf(me.id, other.id))
                toJson(summary(c, me))
            }
            r.on("POST", "api/conversations/group") -> {
                val name = required(body, "name")
                val ids = (body["memberIds"] as? JsonArray ?: throw Fail(400, "memberIds is required")).map { runCatching { it.jsonPrimitive.content }.getOrElse { "" } }
                ids.firstOrNull { it !in accounts }?.let { throw Fail(400, "no user $it") }
                val members = (listOf(me.id) + ids).distinct()
                if (members.size < 2) throw Fail(400, "a group needs another member")
                toJson(summary(newConversation(name, "group", me.id, members), me))
            }
            r.on("GET", "api/directory") -> toJson(accounts.values.filter { it.id != me.id }.map { it.entry })
            r.on("GET", "api/clones") -> toJson(sessions.values.filter { it.ownerId == me.id && it.session.assistantRole == "clone" }.map { it.session })
            r.on("POST", "api/clones") -> {
                val title = required(body, "title")
                val description = body.text("description").trim()
                val rec = newSession(me, title, "clone", null, description)
                append(rec, listOf(message(MessageAuthor.Momo, "你好，我是「$title」。" + description.ifEmpty { "有什么可以帮你的吗？" })))
                toJson(rec.session)
            }
            r.on("GET", "api/presets/models") -> toJson(MODELS)
            r.on("GET", "api/presets") -> toJson(me.preset)
            r.on("PUT", "api/presets") -> {
                val model = required(body, "model")
                if (MODELS.none { it.key == model }) throw Fail(400, "unknown model $model")
                me.preset = MobiusApi.Preset(model, body.text("personality").trim().ifEmpty { me.preset.personality })
                toJson(me.preset)
            }
            r.on("GET", "api/tts/voices") -> toJson(TtsVoicesResult(VOICES, configured = true))
            r.on("POST", "api/tts") -> {
                val text = required(body, "text")
                val voice = body.text("voice").trim().ifEmpty { VOICES[0].id }
                val index = VOICES.indexOfFirst { it.id == voice }
                if (index < 0) throw Fail(404, "no voice $voice")
                wav(text.codePointCount(0, text.length).coerceAtMost(2000), 220.0 * (index + 2))
            }
            r.on("POST", "api/devices") -> { me.devices += required(body, "token"); Unit }
            r.on("DELETE", "api/devices/*") -> { if (!me.devices.remove(r.first)) throw Fail(404, "no device token"); Unit }
            else -> throw Fail(404, "no route ${r.method} /${r.path.joinToString("/")}")
        }
    }

    /** 16 kHz 16-bit mono PCM WAV: 120 ms of a quiet tone of [hz] per character. */
    private fun wav(chars: Int, hz: Double): ByteArray {
        val samples = chars * SAMPLE_RATE * 120 / 1000
        val buf = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        buf.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
        buf.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort(2).putShort(16)
        buf.put("data".toByteArray()).putInt(samples * 2)
        for (i in 0 until samples) buf.putShort((sin(2 * PI * hz * i / SAMPLE_RATE) * 1200).toInt().toShort())
        return buf.array()
    }

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    /** Answers one exchange; requests are handled one at a time, so the maps need no locks. */
    private fun handle(exchange: HttpExchange) = exchange.use { ex ->
        var code = 200
        var type = "application/json; charset=utf-8"
        val bytes = try {
            val path = ex.requestURI.rawPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, Charsets.UTF_8) }
            val raw = ex.requestBody.readBytes().decodeToString()
            val body = if (raw.isBlank()) JsonObject(emptyMap()) else json.parseToJsonElement(raw) as? JsonObject ?: throw Fail(400, "a JSON object is expected")
            when (val out = synchronized(this) { route(Route(ex.requestMethod, path), body, ex.requestHeaders.getFirst("Authorization")) }) {
                is Unit -> { code = 204; ByteArray(0) }
                is ByteArray -> { type = "audio/wav"; out }
                is Html -> { type = "text/html; charset=utf-8"; out.text.toByteArray() }
                else -> out.toString().toByteArray()
            }
        } catch (e: Exception) {
            code = when (e) { is Fail -> e.code; is SerializationException -> 400; else -> 500 }
            buildJsonObject { put("error", e.message ?: e.toString()) }.toString().toByteArray()
        }
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }
}

/** Starts the server on the port in args[0] (default 8787), prints its address and blocks. */
fun main(args: Array<String>) {
    val server = MobiusServer(args.firstOrNull()?.toIntOrNull() ?: 8787).start()
    println("Mobius stand-in listening on http://127.0.0.1:${server.port} (demo / mobius123)")
    Thread.currentThread().join()
}
