package model

import kotlinx.serialization.json.Json

/** The JSON format the update payload is read with. */
object JsonFormat {
    /** Ignores keys the code doesn't read, so the server may send more fields. */
    val json = Json { ignoreUnknownKeys = true }
}
