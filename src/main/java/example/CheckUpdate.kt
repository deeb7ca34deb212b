package example

import app.update.VariantWrapper
import errors.NoUpdateException

/** Asks the update server whether a version newer than the one given on the command line is out. */
suspend fun main(args: Array<String>) {
    val current = args.firstOrNull() ?: "1.0.0"
    VariantWrapper(5, 0.toByte()).fetchVersionUpdate(current).fold(
        onSuccess = { println("Newer version: ${it.versionId}") },
        onFailure = {
            if (it is NoUpdateException) println("No newer version than $current")
            else println("Update check failed: $it")
        }
    )
}
