package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One published version of the app, as the update server lists it. */
@Serializable
data class VersionInfo(
    @SerialName("version_id") val versionId: String
)
