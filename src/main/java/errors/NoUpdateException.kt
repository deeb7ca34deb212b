package errors

/** The update check's failure when the newest version is the one the caller already has. */
class NoUpdateException : Exception("No newer version is available")
