/*
 * Sends one blocking form POST per request and hands back the body inside a Result. Every
 * exception, from a malformed address to a timeout or a non-2xx status, is caught by runCatching
 * rather than thrown. The server address is read from the system property on every call, so a test
 * can point the client elsewhere between requests.
 */
package network

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder

/** The update server's answer: [payload] is the body text. */
class ApiResponse(val payload: String)

/**
 * Talks to the update server, whose base address is the system property [SERVER_URL_PROPERTY]
 * (by default [DEFAULT_SERVER_URL]). [timeoutSeconds] bounds both connecting and reading.
 */
class ApiClient(private val timeoutSeconds: Int) {

    /** POSTs [params] form-encoded to [path]; a failed connection or an HTTP error status is a failure. */
    fun request(path: String, params: Map<String, String>): Result<ApiResponse> = runCatching {
        // Dropping trailing slashes keeps base + path from holding a double slash, since every
        // path begins with one.
        val base = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL).trimEnd('/')
        val connection = URI(base + path).toURL().openConnection() as HttpURLConnection
        try {
            // Converts seconds to milliseconds. A timeoutSeconds of 0 means HttpURLConnection
            // waits with no limit.
            connection.connectTimeout = timeoutSeconds * 1000
            connection.readTimeout = timeoutSeconds * 1000
            connection.requestMethod = "POST"
            // Must be set before outputStream can carry the request body.
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            // Each name and value is URL-encoded in UTF-8, so a space becomes + and an & or =
            // inside a value can't split the form.
            val body = params.entries.joinToString("&") { (name, value) ->
                URLEncoder.encode(name, Charsets.UTF_8) + "=" + URLEncoder.encode(value, Charsets.UTF_8)
            }
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            // Reading the status code sends the request and waits for the reply headers.
            val status = connection.responseCode
            // A status outside 2xx becomes an IOException naming it, which runCatching turns into
            // a failed Result.
            if (status !in 200..299) throw IOException("HTTP $status from $path")
            ApiResponse(connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) })
        } finally {
            // Runs whether the body was read or an exception was thrown.
            connection.disconnect()
        }
    }

    companion object {
        const val SERVER_URL_PROPERTY = "update.server.url"
        const val DEFAULT_SERVER_URL = "http://localhost:8080"
    }
}
