/*
 * Serializes one message into the delegate's file through its serializer, replacing any earlier
 * contents. It syncs the descriptor so the bytes reach the device before returning, and refuses
 * once the delegate is closed.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream

class SyncFileWriter(file: File, iMessageDiffer: ValueSerializer) :
    SuspendDelegate(
        file, iMessageDiffer
    ) {
    suspend fun writeToFile(message: Any?): CoroutineResultMarker? {
        if (closed.get()) {
            Failures.fail("This scope has already been closed.")
            return null
        }
        FileOutputStream(file).use { stream ->
            serializer.writeTo(message, StreamWrapper(stream))
            stream.fd.sync()
        }
        return CoroutineResultMarker.INSTANCE
    }
}
