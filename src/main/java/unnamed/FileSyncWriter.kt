package unnamed

import java.io.File
import java.io.FileOutputStream

class FileSyncWriter<T>(
        file: File,
        serializer: ValueSerializer<T>
) : TaskSource<T>(file, serializer) {

    override suspend fun writeAndSync(value: T) {
        // Once closed, no file is opened or truncated.
        if (closed.get()) {
            ErrorHelper.illegalState("This scope has already been closed.")
            return
        }

        // The serializer gets a wrapper it cannot close; use() closes the stream after the sync.
        FileOutputStream(file).use { output: FileOutputStream ->
            serializer.writeTo(value, NonClosingOutputStream(output))
            // Forces the written bytes to the storage device before use() closes the stream.
            output.fd.sync()
        }
    }
}
