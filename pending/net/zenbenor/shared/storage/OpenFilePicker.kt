package net.zenbenor.shared.storage

public interface OpenFilePicker {
    /**
     * Defaults to any MIME type; onResult gets the whole file as bytes.
     */
    public fun open(mimeTypes: Array<String> = arrayOf("*/*"), onResult: (ByteArray) -> Unit)
}
