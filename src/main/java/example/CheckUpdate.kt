/*
 * Runs one update check and prints its outcome. The optional cipher settings are set first.
 * fetchVersionUpdate reports failures inside its Result instead of throwing, and the fold tells
 * NoUpdateException apart from every other failure.
 */
package example

import app.update.VariantWrapper
import errors.NoUpdateException
import security.PayloadCipher

/**
 * Asks the update server whether a version newer than the one given on the command line is out:
 * `VERSION [MODE KEY]`, where MODE and KEY say how the server encodes its answer.
 */
suspend fun main(args: Array<String>) {
    // With no arguments at all, the check runs against 1.0.0.
    val current = args.firstOrNull() ?: "1.0.0"
    // MODE and KEY are read only when both are given, so a lone MODE is ignored. They must be set
    // before the fetch, because PayloadCipher holds them for the whole process.
    if (args.size > 2) {
        // A MODE that is not a number throws NumberFormatException, which ends main.
        PayloadCipher.mode = args[1].toInt()
        PayloadCipher.key = args[2]
    }
    VariantWrapper(5, 0.toByte()).fetchVersionUpdate(current).fold(
        onSuccess = { println("Newer version: ${it.versionId}") },
        onFailure = {
            if (it is NoUpdateException) println("No newer version than $current")
            else println("Update check failed: $it")
        }
    )
}
