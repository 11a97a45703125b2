// Stand-in for the app's API server (video API and user API), for runs and tests on this machine:
// accounts, tokens, feedback, user info, and a small video catalogue read from catalogue.json
// beside this file. State is kept in memory. Start: see README; tests call start(0).
package stub.server

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO

object StubServer {
    class Account(val id: Int, val account: String, val password: String) {
        var nickname = account
        var gender = 0
        var avatar = ""
    }

    private class Failure(val status: Int, message: String) : Exception(message)

    private val gson = Gson()
    private val accounts = LinkedHashMap<String, Account>()
    private val tokens = HashMap<String, Account>()
    private val feedback = ArrayList<Map<String, Any?>>()
    private val files = HashMap<String, ByteArray>()
    private val catalogue: List<Map<String, String>> = StubServer::class.java.getResourceAsStream("catalogue.json")!!
        .reader().use { gson.fromJson(it, object : TypeToken<List<Map<String, String>>>() {}.type) }

    fun start(port: Int): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { ex -> synchronized(this@StubServer) { handle(ex) } }
        start()
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val server = start(args.firstOrNull()?.toInt() ?: 8090)
        println("stub API server on http://127.0.0.1:${server.address.port}/")
    }

    private fun handle(ex: HttpExchange) {
        val base = "http://${ex.requestHeaders.getFirst("Host")}/"
        val body = String(ex.requestBody.readBytes()).takeIf { it.isNotBlank() }
            ?.let { gson.fromJson<Map<String, Any?>>(it, Map::class.java) } ?: emptyMap()
        val path = ex.requestURI.path.trim('/')
        val query = ex.requestURI.query.orEmpty().split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        fun arg(name: String) = body[name]?.toString().orEmpty()
        fun caller() = tokens[ex.requestHeaders.getFirst("token").orEmpty()] ?: throw Failure(401, "请先登录")
        fun video(v: Map<String, String>) = v + mapOf("video_cover" to "${base}cover/${v["video_id"]}.png", "video_url" to "${base}play/${v["video_id"]}.mp4")
        fun matching() = catalogue.filter { it["video_name"]!!.contains(arg("kw").trim(), ignoreCase = true) }
        fun userInfo(a: Account) = mapOf("id" to a.id, "avatar" to a.avatar, "nickname" to a.nickname, "phone" to a.account, "gender" to a.gender)
        try {
            val result: Any = when {
                path == "user/register" -> {
                    if (accounts.containsKey(arg("account"))) throw Failure(400, "账号已存在")
                    accounts[arg("account")] = Account(accounts.size + 1, arg("account"), arg("password"))
                    mapOf("msg" to "注册成功")
                }
                path == "user/login" -> {
                    val a = accounts[arg("account")]?.takeIf { it.password == arg("password") } ?: throw Failure(400, "账号或密码错误")
                    val token = UUID.randomUUID().toString()
                    tokens[token] = a
                    mapOf("user_id" to a.id, "nickname" to a.nickname, "cover" to a.avatar, "token" to token)
                }
                path == "user/logout" -> {
                    caller()
                    tokens.remove(ex.requestHeaders.getFirst("token"))
                    mapOf("msg" to "已退出")
                }
                path == "user/logoff" -> {
                    val a = caller()
                    accounts.remove(a.account)
                    tokens.values.removeIf { it === a }
                    mapOf("msg" to "已注销")
                }
                path == "user/info" -> userInfo(accounts.values.firstOrNull { it.id.toString() == query["id"] } ?: throw Failure(404, "用户不存在"))
                path == "user/update" -> {
                    val a = caller()
                    a.nickname = arg("nickname")
                    a.gender = arg("gender").toInt()
                    body["avatar"]?.let {
                        val name = "avatar-${a.id}-${files.size}.jpg"
                        files[name] = Base64.getDecoder().decode(it.toString())
                        a.avatar = "${base}files/$name"
                    }
                    userInfo(a) + ("msg" to "修改成功")
                }
                path.startsWith("files/") -> return send(ex, 200, files[path.removePrefix("files/")] ?: throw Failure(404, "无此文件"), "image/jpeg")
                path.startsWith("cover/") -> return send(ex, 200, cover(path), "image/png")
                path == "feedback/submit" -> {
                    if (arg("msg").isBlank()) throw Failure(400, "请输入反馈内容")
                    feedback.add(0, mapOf("owner" to owner(ex), "ctg" to arg("ctg"), "msg" to arg("msg"),
                        "create_time" to System.currentTimeMillis() / 1000, "reply" to null))
                    mapOf("msg" to "提交成功")
                }
                path == "feedback" -> mapOf("data" to feedback.filter { it["owner"] == owner(ex) })
                path == "search/suggest" -> mapOf("result" to matching().map { mapOf("video_name" to it["video_name"]) })
                path == "search/result" -> mapOf("video_list" to matching().map { video(it) })
                path == "search/hot" -> mapOf("data" to catalogue.groupBy { it["group"] }.values.map { group ->
                    mapOf("cover" to video(group[0])["video_cover"], "video_arr" to group.map { mapOf("video_name" to it["video_name"]) })
                })
                else -> throw Failure(404, "无此接口")
            }
            send(ex, 200, gson.toJson(result).toByteArray(), "application/json")
        } catch (e: Failure) {
            send(ex, e.status, gson.toJson(mapOf("msg" to e.message)).toByteArray(), "application/json")
        }
    }

    // A logged-in caller's feedback is kept under its account, a logged-out one's under its device.
    private fun owner(ex: HttpExchange) = tokens[ex.requestHeaders.getFirst("token").orEmpty()]?.let { "user-${it.id}" }
        ?: "device-${ex.requestHeaders.getFirst("device")}"

    // A plain cover: one solid colour per video.
    private fun cover(path: String): ByteArray {
        val image = BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(path.hashCode() or 0x404040); fillRect(0, 0, 60, 80) }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun send(ex: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
