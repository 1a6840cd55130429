// Stand-in for the app's backend (an AI generation service that can't be had): a small HTTP server on this machine.
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.StringReader
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import javax.imageio.ImageIO

/**
 * Answers the app's requests from what they carry. The app hides its request paths and field names
 * (they are blank), so a call is told apart by the result type the client names in the
 * `X-Result-Type` header and by the shape of its body (how many values, of what kind, JSON, form or
 * multipart); the login calls keep their real paths and field names. What it answers is made from
 * the request and from what earlier requests created: chat replies are built from the sent message,
 * prompts become tasks whose results (placeholder PNG/MP4 files that this server serves) are ready
 * from the second query or two seconds on, orders stay unpaid.
 *
 * Start it with `StubServer.main` (port as the first argument, default 8080) or, in tests,
 * `StubServer().start()` on a free port and point `RxHttp.baseUrl` at [baseUrl].
 */
class StubServer(port: Int = 0) {

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val gson = Gson()
    private val ids = AtomicLong(1000)

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    private class Task(val id: String, val prompt: String, val type: Int, val size: String) {
        val created = System.currentTimeMillis()
        var queries = 0
        var deleted = false
        val done get() = queries >= 2 || System.currentTimeMillis() - created >= 2000
    }

    private class Order(val orderNo: String, val priceId: Int, val money: Int)

    private data class Chat(val id: Long, val sessionId: String, val type: Int, val content: String)

    private class Session(val sessionId: String) {
        val chats = CopyOnWriteArrayList<Chat>()
    }

    private val tasks = CopyOnWriteArrayList<Task>()
    private val orders = CopyOnWriteArrayList<Order>()
    private val sessions = CopyOnWriteArrayList<Session>()
    /** The guide steps the app reported (its getGuide calls), in order. */
    val guideSteps = CopyOnWriteArrayList<Int>()
    private var userSession: String? = null
    private var loggedInMobile: String? = null
    private var smsCode: String? = null
    private var coins = 100
    private val started = java.time.Instant.now().toString()

    /** When set, every call of this user fails with code 2001 and this text (an account ban). */
    @Volatile
    var banReason: String? = null

    /** The result types of the calls received so far, in order, and the files they uploaded (tests read what came). */
    val received = CopyOnWriteArrayList<String>()
    val uploads = CopyOnWriteArrayList<ByteArray>()

    fun start(): StubServer {
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { exchange ->
            runCatching { handle(exchange) }.onFailure {
                runCatching { reply(exchange, envelope(500, it.toString(), null)) }
            }
            exchange.close()
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /** A request as the server sees it: path, named result type, and the body's values in order. */
    private class Call(
        val path: String,
        val type: String?,
        val values: List<JsonElement>,
        val names: List<String>,
        val files: List<ByteArray>,
    ) {
        fun str(i: Int) = values.getOrNull(i)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        fun named(name: String) = names.indexOf(name).takeIf { it >= 0 }?.let { str(it) }.orEmpty()
        val isNumber get() = values.size == 1 && values[0].isJsonPrimitive && values[0].asJsonPrimitive.isNumber
        val isArray get() = values.size == 1 && values[0].isJsonArray
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        if (exchange.requestMethod == "GET" && path.startsWith("files/")) return serveFile(exchange, path)
        val call = readCall(exchange, path)
        call.type?.let { received += it }
        uploads += call.files
        if (banReason != null && !path.startsWith("api/")) return reply(exchange, envelope(2001, banReason!!, null))
        if (call.type == null && call.values.size == 2 && call.files.isEmpty()) return streamChat(exchange, call)
        val data: Any? = when {
            path == "api/user/getVerifyCode" -> call.named("mobile").let { mobile ->
                if (mobile.isBlank()) return reply(exchange, envelope(1001, "mobile missing", null))
                smsCode = mobile.takeLast(4).padStart(4, '0')
                smsCode
            }
            path == "api/user/loginByMobile" -> {
                if (call.named("verifyCode") != smsCode) return reply(exchange, envelope(1002, "wrong verify code", null))
                loggedInMobile = call.named("mobile")
                login()
            }
            path == "api/user/loginOrBindByWxCode" || path == "api/user/loginV2" || path == "api/user/loginByUserToken" -> login(guest = path == "api/user/loginByUserToken")
            path == "api/user/logout" -> { userSession = null; loggedInMobile = null; "" }
            path == "api/app/getConfig" || call.type == "ConfigBean" -> config()
            path.isNotEmpty() -> return reply(exchange, envelope(404, "unknown path $path", null))
            call.type == "UserBean" -> user()
            call.type == "GoldCoil" -> mapOf("coin" to coins)
            call.type == "List<Conversation>" -> conversations()
            call.type == "List<UserCoinUsage>" -> coinUsages()
            call.type == "List<ImageRecord>" -> tasks.filter { it.type == 1 && !it.deleted }.map { record(it) }
            call.type == "List<WorkBean>" -> works(if (call.isNumber) call.values[0].asInt else 0)
            call.type == "TextToImageBean" -> mapOf("taskId" to newTask(call.str(0), 1, call.str(1)).id)
            call.type == "TransformTaskBean" -> mapOf("taskId" to newTask(call.str(call.values.size - 1), if (call.files.isEmpty()) 4 else 5, "").id)
            call.type == "QueryTaskBean" -> {
                val task = tasks.firstOrNull { it.id == call.str(0) }
                    ?: return reply(exchange, envelope(1004, "no task ${call.str(0)}", null))
                task.queries++
                // The app's status values are hidden (blank); blank is the one it reads as done.
                if (task.done) mapOf("status" to "", "url" to fileUrl(task)) else mapOf("status" to "running", "url" to "")
            }
            call.type == "RecreationBean" -> mapOf("message" to writeText(call.str(call.values.size - 1)))
            call.type == "VipBean" -> vipPlans(call.values.firstOrNull()?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull() ?: 1)
            call.type == "GetOrderBean" -> newOrder(call)
            call.type == "QueryOrderBean" -> {
                val order = orders.firstOrNull { it.orderNo == call.str(0) }
                    ?: return reply(exchange, envelope(4005, "no order ${call.str(0)}", null))
                // No payment channel exists here: every order stays unpaid.
                mapOf("isLogin" to 1, "orderNo" to order.orderNo, "orderStatus" to 0, "vipIsValid" to 0, "vipTime" to "")
            }
            call.type == "String" && call.isArray -> {
                val gone = call.values[0].asJsonArray.map { it.asLong }.toSet()
                tasks.filter { it.id.removePrefix("T").toLongOrNull() in gone }.forEach { it.deleted = true }
                ""
            }
            call.type == "String" && call.isNumber -> { guideSteps += call.values[0].asInt; "" }
            call.type == "String" && call.values.isEmpty() -> "No notice"
            call.type == "String" -> ""
            else -> return reply(exchange, envelope(404, "unknown call ${call.type}", null))
        }
        reply(exchange, envelope(0, "", data))
    }

    private fun readCall(exchange: HttpExchange, path: String): Call {
        val type = exchange.requestHeaders.getFirst("X-Result-Type")
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val bytes = exchange.requestBody.readBytes()
        val values = mutableListOf<JsonElement>()
        val names = mutableListOf<String>()
        val files = mutableListOf<ByteArray>()
        when {
            contentType.startsWith("application/json") && bytes.isNotEmpty() -> JsonReader(StringReader(String(bytes))).use { reader ->
                reader.beginObject()
                while (reader.hasNext()) {
                    names += reader.nextName()
                    values += JsonParser.parseReader(reader)
                }
            }
            contentType.startsWith("application/x-www-form-urlencoded") -> String(bytes).split('&').filter { it.isNotEmpty() }.forEach {
                names += URLDecoder.decode(it.substringBefore('='), "UTF-8")
                values += JsonParser.parseString(gson.toJson(URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")))
            }
            contentType.startsWith("multipart/") -> {
                val boundary = "--" + contentType.substringAfter("boundary=")
                String(bytes, Charsets.ISO_8859_1).split(boundary).drop(1).dropLast(1).forEach { part ->
                    val head = part.substringBefore("\r\n\r\n")
                    val body = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
                    names += head.substringAfter("name=\"").substringBefore('"')
                    if ("filename=" in head) files += body.toByteArray(Charsets.ISO_8859_1)
                    values += JsonParser.parseString(gson.toJson(if ("filename=" in head) "" else String(body.toByteArray(Charsets.ISO_8859_1))))
                }
            }
        }
        return Call(path, type, values, names, files)
    }

    private fun envelope(code: Int, message: String, data: Any?) =
        gson.toJson(mapOf("code" to code, "message" to message, "data" to data))

    private fun reply(exchange: HttpExchange, json: String) {
        val out = json.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, out.size.toLong())
        exchange.responseBody.write(out)
    }

    /** A login answer in the UserBean shape (the session and the user), which the login observers read. */
    private fun login(guest: Boolean = false): Map<String, Any?> {
        val session = "S" + ids.incrementAndGet()
        userSession = session
        return mapOf("sessionId" to session, "sessionid" to session, "launchCount" to 0, "isGuest" to 0,
            "mobile" to loggedInMobile.orEmpty(), "apiKey" to "", "apiHost" to "",
            "user" to mapOf("id" to session.drop(1), "isGuest" to if (guest) 1 else 0, "mobile" to loggedInMobile.orEmpty(),
                "nickName" to "User ${session.drop(1)}"))
    }

    private fun user(): Map<String, Any?> {
        val session = userSession ?: ("S" + ids.incrementAndGet()).also { userSession = it }
        return mapOf("sessionid" to session, "user" to mapOf("id" to session.drop(1), "isGuest" to if (loggedInMobile == null) 1 else 0,
            "mobile" to loggedInMobile.orEmpty(), "nickName" to "User ${session.drop(1)}",
            "launchCount" to if (loggedInMobile == null) 1 else 0, "apiKey" to "", "apiHost" to ""))
    }

    /** Further config fields served as they are (e.g. guideType, loginType). */
    @Volatile
    var configExtras: Map<String, Any?> = emptyMap()

    /** The text-to-image styles, read once from styles.json beside this file. */
    private val styles = StubServer::class.java.getResource("styles.json")!!.readText()

    /** The text-to-image prompt suggestions a backend serves from the first day, read once from suggestions.json. */
    private val suggestions = gson.fromJson(StubServer::class.java.getResource("suggestions.json")!!.readText(), Array<String>::class.java)

    /**
     * The config: code 0 while no user session exists yet, so the app asks for one. The switches that show the
     * entrances to the VIP and coin screens are on (the user stays unpaid); the lists are made from the works
     * finished so far and the prompts sent, the text-to-image styles and prompt suggestions come from the data files
     * beside this file; a suggestion's picture is drawn from its prompt, as a work's is.
     */
    private fun config(): Map<String, Any?> {
        val works = tasks.filter { it.done && !it.deleted }.reversed().map { word(it) }
        val (images, videos) = works.partition { it["type"] == 1 }
        fun prompts(type: Int, first: List<Map<String, Any?>> = emptyList()) = gson.toJson(first + tasks.filter { it.type == type && !it.deleted && it.prompt.isNotBlank() }
            .reversed().distinctBy { it.prompt }.map { word(it) })
        val videoWords = gson.toJson(videos)
        val videoPrompts = prompts(4)
        return configExtras + mapOf(
            "code" to if (userSession == null) 0 else 1,
            "vipStatus" to 0,
            "coinBalance" to coins,
            "messageCount" to sessions.sumOf { s -> s.chats.count { it.type == 1 } },
            "isVipVisible" to true, "isGoldCoinVisible" to true, "moreVideoSwitch" to 1, "photoUploadStatus" to 1, "adEnabled" to 1,
            // The home page shows hot with aiVideo beside it, so hot holds the images.
            "inspirationJson" to gson.toJson(mapOf("hot" to images, "aiImage" to images, "aiVideo" to videos)),
            "callWords1Json" to prompts(5), "callWords2Json" to videoPrompts, "callWords3Json" to videoWords,
            "callWords4Json" to videoPrompts, "callWords5Json" to videoWords, "callWords6Json" to prompts(1, suggestions.mapIndexed { i, prompt ->
                val img = baseUrl + "files/P$i.png"
                mapOf("uuid" to "P$i", "title" to prompt, "content" to prompt, "type" to 1, "img" to img, "resultImg" to img)
            }),
            "callWords7Json" to styles,
            "callWords8Json" to gson.toJson(tasks.map { it.size }.filter { it.isNotBlank() }.distinct().map { mapOf("uuid" to it, "title" to it, "content" to it) }),
        )
    }

    /** A task as the app's list item (CallWordBean): its prompt, and once done its image, or its video and cover. */
    private fun word(task: Task) = mapOf(
        "uuid" to task.id, "title" to task.prompt, "content" to task.prompt, "type" to if (task.type == 1) 1 else 2,
        "img" to if (task.done) baseUrl + "files/" + task.id + ".png" else "", "resultImg" to if (task.done && task.type == 1) fileUrl(task) else "",
        "url" to if (task.done && task.type != 1) fileUrl(task) else "", "videoId" to if (task.type == 1) null else task.id,
    )

    /** A new chat session as the app expects it: it holds the assistant's greeting, one message. */
    private fun newSession(sessionId: String = "C" + ids.incrementAndGet()) = Session(sessionId).also {
        it.chats += Chat(ids.incrementAndGet(), sessionId, 2, "Hello! Ask me anything.")
        sessions.add(0, it)
    }

    /**
     * The sessions the user has written in, newest first, under a new one on top. The app's list call and its
     * new-conversation call are the same request, so every answer leads with a session not listed before; the
     * ones never written in stay out of later lists. A session's title is the first message the user sent in it.
     */
    private fun conversations(): List<Map<String, Any?>> {
        return (listOf(newSession()) + sessions.filter { s -> s.chats.any { it.type == 1 } }).map { s ->
            mapOf("sessionId" to s.sessionId, "title" to (s.chats.firstOrNull { it.type == 1 }?.content?.take(20) ?: ""),
                "chats" to s.chats.reversed().map { mapOf("id" to it.id, "sessionId" to it.sessionId, "type" to it.type, "content" to it.content, "createTime" to "") })
        }
    }

    /** Streams a reply made from the message as server-sent events; an empty event ends it. */
    private fun streamChat(exchange: HttpExchange, call: Call) {
        val message = call.str(0)
        val sessionId = call.str(1)
        val session = sessions.firstOrNull { it.sessionId == sessionId } ?: newSession(sessionId)
        session.chats += Chat(ids.incrementAndGet(), sessionId, 1, message)
        val words = message.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        val answer = "You wrote ${words.size} word${if (words.size == 1) "" else "s"}: \"${message.trim()}\".\n\n" +
            words.reversed().joinToString(" ", "Backwards it reads: ", ".")
        session.chats += Chat(ids.incrementAndGet(), sessionId, 2, answer)
        exchange.responseHeaders.add("Content-Type", "text/event-stream; charset=utf-8")
        exchange.sendResponseHeaders(200, 0)
        val out = exchange.responseBody
        (Regex("\\S+\\s*|\\s+").findAll(answer).map { it.value } + sequenceOf("")).forEach { chunk ->
            out.write((chunk.split('\n').joinToString("") { "data: $it\n" } + "\n").toByteArray())
            out.flush()
            Thread.sleep(5)
        }
    }

    private fun newTask(prompt: String, type: Int, size: String): Task {
        val task = Task("T" + ids.incrementAndGet(), prompt, type, size)
        tasks += task
        return task
    }

    private fun fileUrl(task: Task) = baseUrl + "files/" + task.id + if (task.type == 1) ".png" else ".mp4"

    private fun record(task: Task) = mapOf(
        "id" to task.id.drop(1).toLong(), "appId" to 1, "userId" to 1, "content" to if (task.done) fileUrl(task) else "",
        "originalImage" to if (task.done) fileUrl(task) else "", "intro" to task.prompt, "imageWidth" to task.size.substringBefore('x', ""),
        "imageHeight" to task.size.substringAfter('x', ""), "createTime" to task.created.toString(), "taskId" to task.id,
        "type" to task.type, "isDeleted" to if (task.done) 1 else 0,
    )

    /** Works by category: 0 all, 1 images, 2 videos. */
    private fun works(category: Int) = tasks.filter { !it.deleted }
        .filter { category == 0 || (category == 1) == (it.type == 1) }
        .sortedByDescending { it.created }
        .map { record(it) }

    /** A text made from the given content (the assistants' answer). */
    private fun writeText(content: String): String {
        val lines = content.lines().map { it.trim() }.filter { it.isNotEmpty() }
        return buildString {
            append("Draft based on ").append(lines.size).append(" line(s) of input.\n\n")
            lines.forEachIndexed { i, line -> append(i + 1).append(". ").append(line.replaceFirstChar { it.uppercase() }).append('\n') }
        }.trimEnd()
    }

    /** Three plans of the asked price type (1 VIP, else coin packages); quantity and price grow with the plan. */
    private fun vipPlans(priceType: Int) = mapOf(
        "payPrices" to (1..3).map { i ->
            mapOf("id" to priceType * 10 + i, "name" to "Plan $i", "priceType" to priceType, "quantity" to i * 30,
                "initialPrice" to (i * 30).toString(), "discountPrice" to (i * 25).toString(), "currency" to "CNY",
                "isIap" to 0, "iapType" to "", "" to "", "image" to "", "imageSelected" to "", "intro" to "",
                "payCoupon" to "", "payCouponId" to 0, "payCouponMoney" to 0, "payCouponName" to "", "rate" to 1.0,
                "remark" to "Plan $i offer", "scene" to "", "scheme" to "", "versionList" to "", "coin" to if (priceType == 2) (i * 100).toString() else "")
        },
        "payWays" to listOf(mapOf("id" to 1, "channel" to "1", "channelKey" to "", "image" to "", "name" to "Pay", "theOrder" to 1)),
    )

    /** The coin history: the opening balance this user was given when the server started. */
    private fun coinUsages() = listOf(
        mapOf("id" to 1, "userId" to 1, "name" to "Opening balance", "type" to 1, "coin" to "+$coins", "surplusCoin" to coins, "createTime" to started),
    )

    private fun newOrder(call: Call): Map<String, Any?> {
        val priceId = call.values.firstOrNull()?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull() ?: 0
        val order = Order("NO" + ids.incrementAndGet(), priceId, (priceId % 10).coerceAtLeast(1) * 25)
        orders += order
        return mapOf("money" to order.money, "orderNo" to order.orderNo, "payParam" to null, "payUrl" to baseUrl + "pay/" + order.orderNo)
    }

    private fun serveFile(exchange: HttpExchange, path: String) {
        val name = path.substringAfter("files/")
        val id = name.substringBefore('.')
        val prompt = tasks.firstOrNull { id == it.id }?.prompt ?: suggestions.getOrNull(id.removePrefix("P").toIntOrNull() ?: -1)
        if (prompt == null) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        val bytes = if (name.endsWith(".png")) placeholderPng(prompt) else placeholderMp4()
        exchange.responseHeaders.add("Content-Type", if (name.endsWith(".png")) "image/png" else "video/mp4")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** One solid square whose colour comes from the prompt. */
    private fun placeholderPng(prompt: String): ByteArray {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color(prompt.hashCode() and 0xFFFFFF)
        g.fillRect(0, 0, 64, 64)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** The boxes of an empty MP4 file: file type and an empty media-data box. */
    private fun placeholderMp4(): ByteArray {
        fun box(type: String, payload: ByteArray) =
            java.nio.ByteBuffer.allocate(8 + payload.size).putInt(8 + payload.size).put(type.toByteArray()).put(payload).array()
        return box("ftyp", "isom".toByteArray() + byteArrayOf(0, 0, 2, 0) + "isomiso2mp41".toByteArray()) + box("mdat", ByteArray(0))
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer(args.firstOrNull()?.toIntOrNull() ?: 8080).start()
            println("Stand-in backend on ${server.baseUrl}")
        }
    }
}
