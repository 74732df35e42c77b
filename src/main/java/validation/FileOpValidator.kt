package validation

/** Checks that a file operation's arguments hold what the operation needs. */
interface FileOpValidator {
    fun isAllowedFileOp(fileName: String, data: HashMap<*, *>): Boolean
}
