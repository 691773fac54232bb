/*
 * Stand-in for the app's own server, which can't be had: the HTTP API that
 * com.example.config.net.api.Api (Retrofit) calls through api.ApiManager. It runs on this machine
 * only (JDK HttpServer on 127.0.0.1), keeps its state in memory (see BackendApi) and seeds the
 * people, videos, gifts and posts it shows from stubs/backend/seed.json. The app reaches it through
 * its debug base URL setting (see the README), never through a fixed address.
 *
 * Start: backend.BackendServer [port] (or -Dbackend.port; 0 = any free port); it prints its base
 * URL. -Dbackend.seed names another seed file. Tests: BackendServer(0).start() ... stop().
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.Executors

class BackendServer @JvmOverloads constructor(
    private val port: Int = Integer.getInteger("backend.port", 0),
    seedFile: File = File(System.getProperty("backend.seed", "stubs/backend/seed.json"))
) {
    private val gson = Gson()
    private var server: HttpServer? = null
    var api: BackendApi = BackendApi(Seed.load(seedFile)) { baseUrl }
    /** Files the app uploaded (UploadManager), served back under media/upload/<n>/<name>. */
    private val uploads = java.util.concurrent.ConcurrentHashMap<String, ByteArray>()

    /** e.g. http://127.0.0.1:8080/ — the trailing slash lets Retrofit join relative paths. */
    val baseUrl: String
        get() = "http://127.0.0.1:${server?.address?.port ?: port}/"

    fun start(): BackendServer {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
        s.executor = Executors.newFixedThreadPool(4)
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath
        uploads[path.removePrefix("/media/upload/")]?.let { bytes ->
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.write(bytes)
            return
        }
        if (path == "/api/v1/device/upload") {
            val (name, bytes) = filePart(ex) ?: return reply(ex, 200, mapOf("code" to 400, "msg" to "no file"))
            val key = "${uploads.size + 1}/$name"
            uploads[key] = bytes
            return reply(ex, 200, mapOf("code" to 0, "msg" to "success", "data" to mapOf("url" to "${baseUrl}media/upload/$key")))
        }
        if (path.startsWith("/media/")) {
            // Every picture and video the server names is this one-pixel placeholder.
            val png = Base64.getDecoder().decode(PLACEHOLDER_PNG)
            ex.responseHeaders.add("Content-Type", "image/png")
            ex.sendResponseHeaders(200, png.size.toLong())
            ex.responseBody.write(png)
            return
        }
        if (path == "/terms" || path == "/privacy") {
            // The pages the config's termList links to.
            val page = "<html><body><h1>${if (path == "/terms") "User terms" else "Privacy policy"}</h1></body></html>".toByteArray()
            ex.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            ex.sendResponseHeaders(200, page.size.toLong())
            ex.responseBody.write(page)
            return
        }
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val params = LinkedHashMap<String, String>()
        parseForm(ex.requestURI.rawQuery, params)
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        if (type.contains("x-www-form-urlencoded")) parseForm(body, params)
        else if (body.trimStart().startsWith("{")) {
            runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()?.entrySet()?.forEach { (k, v) ->
                if (v.isJsonPrimitive) params.putIfAbsent(k, v.asString) else params.putIfAbsent(k, v.toString())
            }
        }
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val req = Req(ex.requestMethod, path, params, token)
        val (status, result) = try {
            val out = synchronized(api) { api.handle(req) }
            if (out == null) System.err.println("backend: no route for ${ex.requestMethod} $path")
            if (out == null) 404 to mapOf("code" to 404, "msg" to "Unknown endpoint: $path") else 200 to out
        } catch (e: ApiError) {
            200 to mapOf("code" to e.code, "msg" to e.message)
        }
        req.newToken?.let { ex.responseHeaders.add("X-Token", it) }
        reply(ex, status, result)
    }

    private fun reply(ex: HttpExchange, status: Int, result: Any?) {
        val bytes = gson.toJson(result).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    /** The name and bytes of the multipart form's "file" part. */
    private fun filePart(ex: HttpExchange): Pair<String, ByteArray>? {
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) return null
        val text = String(ex.requestBody.readBytes(), Charsets.ISO_8859_1)
        val part = text.split("--$boundary").firstOrNull { it.contains("name=\"file\"") } ?: return null
        val name = Regex("filename=\"([^\"]*)\"").find(part)?.groupValues?.get(1)?.ifEmpty { null } ?: "file"
        val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        return name to content.toByteArray(Charsets.ISO_8859_1)
    }

    private fun parseForm(text: String?, into: MutableMap<String, String>) {
        text?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val i = it.indexOf('=')
            val k = URLDecoder.decode(if (i < 0) it else it.substring(0, i), "UTF-8")
            val v = if (i < 0) "" else URLDecoder.decode(it.substring(i + 1), "UTF-8")
            // A repeated field (q=a&q=b) keeps its first value.
            into.putIfAbsent(k, v)
        }
    }

    companion object {
        private const val PLACEHOLDER_PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="

        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer(args.firstOrNull()?.toInt() ?: Integer.getInteger("backend.port", 0)).start()
            println(server.baseUrl)
        }
    }
}

/** One request: its path and its query, form or JSON fields in one map. */
class Req(val method: String, val path: String, val p: Map<String, String>, val token: String?) {
    var newToken: String? = null
    fun s(key: String) = p[key] ?: ""
    fun i(key: String, default: Int = 0) = p[key]?.toDoubleOrNull()?.toInt() ?: default
    fun b(key: String) = p[key]?.toBoolean() ?: false
}

/** A refusal the app reads from the envelope's code and msg. */
class ApiError(val code: Int, message: String) : Exception(message)
