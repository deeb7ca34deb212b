/*
 * End-to-end tests of the update check. Each test starts UpdateServer.java as a separate JVM on a
 * free port, points ApiClient at it through the system property, sets PayloadCipher, and runs
 * fetchVersionUpdate. They cover plain and AES payloads, short and wrong keys, a caller already on
 * the newest version, and a server that isn't there.
 */
package app.update

import errors.NoUpdateException
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import security.PayloadCipher
import java.net.ConnectException
import java.net.ServerSocket

class UpdateCheckTest {
    /**
     * Longer than 16 characters; only the first 16 key AES on either side.
     */
    private val key = "0123456789abcdef-and-more"

    @AfterEach
    fun reset() {
        // PayloadCipher and the property are global, so each test resets them to keep later tests
        // from inheriting a mode or an address.
        PayloadCipher.mode = 0
        PayloadCipher.key = ""
        System.clearProperty(ApiClient.SERVER_URL_PROPERTY)
    }

    /** Starts the update-server stand-in as the README does, points the client at it and checks [versionId]. */
    private fun check(versionId: String, mode: Int = 0, clientKey: String = key): Result<model.VersionInfo> {
        // Uses the running JVM's own java command, which can launch a single .java source file
        // directly.
        val java = ProcessHandle.current().info().command().get()
        // Port 0 lets the server pick a free port. The server always gets the full key, while the
        // client may be given a different one.
        val server = ProcessBuilder(
            java, "stubs/update-server/UpdateServer.java", "0", "stubs/update-server/versions.json", "$mode", key
        ).redirectErrorStream(true).start()
        try {
            val lines = server.inputStream.bufferedReader().lineSequence()
            // Reads the server's output up to its ready line, then cuts the number out of "port N,
            // mode M".
            val port = lines.first { it.startsWith("Update server listening") }.substringAfter("port ").substringBefore(",")
            System.setProperty(ApiClient.SERVER_URL_PROPERTY, "http://localhost:$port")
            PayloadCipher.mode = mode
            PayloadCipher.key = clientKey
            return runBlocking { VariantWrapper(5, 0.toByte()).fetchVersionUpdate(versionId) }
        } finally {
            // Ends the server JVM even when the check fails or throws.
            server.destroy()
        }
    }

    @Test
    fun `a newer version is found in a plain payload`() {
        // In these tests, 1.2.0 is the newest version in the file the server reads.
        assertEquals("1.2.0", check("1.1.0").getOrThrow().versionId)
    }

    @Test
    fun `AES payloads are decoded in modes 1 and 3`() {
        assertEquals("1.2.0", check("1.0.0", mode = 1).getOrThrow().versionId)
        assertEquals("1.2.0", check("1.0.0", mode = 3).getOrThrow().versionId)
    }

    @Test
    fun `a payload that does not decrypt comes back as the failure in modes 1 and 3`() {
        for (mode in listOf(1, 3)) {
            // A 5-character key makes substring throw, and a wrong 16-character key fails
            // decryption. Both must come back as failures, not be thrown.
            assertTrue(check("1.0.0", mode, clientKey = "short").isFailure)
            assertTrue(check("1.0.0", mode, clientKey = "fedcba9876543210").isFailure)
        }
    }

    @Test
    fun `the newest version being the caller's own is a NoUpdateException`() {
        // Asking with the newest version itself yields NoUpdateException as the failure.
        assertTrue(check("1.2.0").exceptionOrNull() is NoUpdateException)
    }

    @Test
    fun `a server that is not there comes back as the failure`() {
        // Opening and closing a socket finds a port that is very likely free, so nothing listens
        // there and the connection is refused.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty(ApiClient.SERVER_URL_PROPERTY, "http://localhost:$port")
        val result = runBlocking { VariantWrapper(5, 0.toByte()).fetchVersionUpdate("1.0.0") }
        assertTrue(result.exceptionOrNull() is ConnectException)
    }
}
