// Stand-in for the app's server, which can't be had here: a small HTTP server on 127.0.0.1 that
// does the work from its own state (workers and their codes from workers.json beside this file,
// the applications it receives, push tokens bound to workers, photos with their coordinates, and
// the update it offers). Point RetrofitClient.baseUrl at its url.
package com.selravik.dostavka.target

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.selravik.dostavka.target.model.ApplicationRequest
import com.selravik.dostavka.target.model.WorkerProfile
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.File
import java.net.InetSocketAddress

class StandInServer(data: File = File("stubs/workers.json")) {
    class Account(val code: String, var worker: WorkerProfile, var token: String? = null, var device: String? = null)
    class Photo(val workerId: Int, val taskId: Int, val lat: Double, val lng: Double, val jpeg: ByteArray)

    private val gson = Gson()
    val accounts: List<Account> = gson.fromJson(data.readText(), object : TypeToken<List<Account>>() {}.type)
    val applications = mutableListOf<ApplicationRequest>()
    val photos = mutableListOf<Photo>()
    var versionCode = 1
    var apk = ByteArray(4096) { (it * 31).toByte() }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url get() = "http://127.0.0.1:${server.address.port}/target/"

    init {
        server.createContext("/target/", ::handle)
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes()
        val json by lazy { gson.fromJson(String(body), JsonObject::class.java) }
        val (status, reply) = when (exchange.requestMethod + " " + exchange.requestURI.path.removePrefix("/target/")) {
            "POST login" -> login(json["code"]?.asString, json["device_id"]?.asString)
            "POST application" -> application(gson.fromJson(String(body), ApplicationRequest::class.java))
            "POST fcm/token" -> token(json["token"].asString, json["worker_id"].asString.toInt(), json["code"].asString)
            "POST photo" -> photo(body, exchange.requestHeaders.getFirst("Content-Type"))
            "GET update" -> 200 to mapOf("version_code" to versionCode, "url" to url + "app.apk")
            "GET app.apk" -> 200 to apk
            else -> 404 to failure("Not found")
        }
        val bytes = reply as? ByteArray ?: gson.toJson(reply).toByteArray()
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun failure(error: String) = mapOf("success" to false, "error" to error)

    private fun find(id: Int, code: String?) = accounts.find { it.worker.id == id && it.code == code }

    private fun login(code: String?, device: String?): Pair<Int, Any> {
        val account = accounts.find { it.code == code } ?: return 200 to failure("Код не найден")
        account.device = device
        return 200 to mapOf("success" to true, "worker" to account.worker)
    }

    private fun application(request: ApplicationRequest): Pair<Int, Any> {
        if (listOf(request.name, request.surname, request.phone).any { it.isBlank() } || request.age <= 0) {
            return 200 to failure("Имя, фамилия, телефон и возраст обязательны")
        }
        applications += request
        return 200 to mapOf("success" to true, "id" to applications.size)
    }

    private fun token(token: String, workerId: Int, code: String): Pair<Int, Any> {
        val account = find(workerId, code) ?: return 403 to failure("Нет такого работника")
        account.token = token
        return 200 to mapOf("success" to true)
    }

    private fun photo(body: ByteArray, type: String): Pair<Int, Any> {
        val parts = mutableMapOf<String, ByteArray>()
        MultipartReader(body.toResponseBody(type.toMediaType())).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = Regex("name=\"([^\"]+)\"").find(part.headers["Content-Disposition"]!!)!!.groupValues[1]
                parts[name] = part.body.readByteArray()
            }
        }
        val field = { name: String -> parts[name]?.let { String(it) } ?: "" }
        val account = find(field("worker_id").toInt(), field("code")) ?: return 403 to failure("Нет такого работника")
        val taskId = field("task_id").toInt()
        if (taskId != account.worker.activeTask?.id) return 200 to failure("Нет такой задачи")
        val jpeg = parts["photo"] ?: return 200 to failure("Нет фото")
        photos += Photo(account.worker.id, taskId, field("lat").toDouble(), field("lng").toDouble(), jpeg)
        return 200 to mapOf("success" to true, "id" to photos.size)
    }
}
