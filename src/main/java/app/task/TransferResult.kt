/*
 * Models a transfer as a closed set of states: idle, progress in bytes, success with a file path,
 * or failure with a message. The companion factories return each state typed as the base class.
 */
package app.task

sealed class TransferResult {
    object Idle : TransferResult()
    data class Progress(val soFarBytes: Int, val totalBytes: Int) : TransferResult()
    data class Success(val filePath: String) : TransferResult()
    data class Error(val errorMsg: String) : TransferResult()

    companion object {
        /**
         * Idle is a singleton object, so every call returns the same instance.
         */
        fun idle(): TransferResult = TransferResult.Idle
        fun progress(soFarBytes: Int, totalBytes: Int): TransferResult = TransferResult.Progress(soFarBytes, totalBytes)
        fun success(filePath: String): TransferResult = TransferResult.Success(filePath)
        fun error(errorMsg: String): TransferResult = TransferResult.Error(errorMsg)
    }
}
