/*
 * Declares abstract write methods for subclasses to implement. Each takes a value together with a
 * field number or, in the NoTag variants, the value alone. The two static helpers compute varint
 * byte counts without writing anything.
 */
package unnamed;

import java.io.IOException;

public abstract class MessageWriter
{
	public static final boolean ASSERTIONS_ENABLED;

	static {
		// Copied once when the class loads, so later changes to RuntimeFlags.ENABLED are not seen
		// here.
		ASSERTIONS_ENABLED = RuntimeFlags.ENABLED;
	}

	public ScrollerHolder schema;

	public abstract void writeInt32(int fieldNumber, int value) throws IOException;

	public abstract void writeFixed32(int fieldNumber, int value) throws IOException;

	public abstract void writeUInt32(int fieldNumber, int value) throws IOException;

	public abstract void writeSFixed32(int fieldNumber, int value) throws IOException;

	/**
	 * Unlike the 32-bit methods, the tagged 64-bit methods take the value first and the field
	 * number second.
	 */
	public abstract  void writeFixed64(long value, int fieldNumber) throws IOException;

    public abstract  void writeUInt64(long value, int fieldNumber) throws IOException;

    public abstract  void writeBool(int fieldNumber, boolean value) throws IOException;

    public abstract  void writeString(int fieldNumber, String value) throws IOException;

    public abstract  void writeMessage(int fieldNumber, ByteString2 value) throws IOException;

    public abstract  void writeMessageNoTag(ByteString2 value) throws IOException;

    public abstract  void writeBytes(int fieldNumber, byte[] value) throws IOException;

    public abstract  void writeRawBytes(byte[] value, int offset, int length) throws IOException;

    public abstract  void writeByteString(ByteString4 value) throws IOException;

    public abstract  void writeRawByte(byte value) throws IOException;

    public abstract  void writeInt32NoTag(int value) throws IOException;

    public abstract  void writeFixed32NoTag(int value) throws IOException;

    public abstract  void writeUInt32NoTag(int value) throws IOException;

    public abstract  void writeFixed64NoTag(long value) throws IOException;

    public abstract  void writeUInt64NoTag(long value) throws IOException;

    public abstract void writeStringNoTag(String string) throws IOException;

    /**
     * @param v the value to encode
     * @return the number of bytes required to encode v to a varint.
     */
    public static int varint32Size(final int v) {
        // Every 7 significant bits cost a byte. 0 gives (352 - 288) >>> 6 = 1, 128 gives (352 -
        // 216) >>> 6 = 2, and any negative value (no leading zeros) gives 352 >>> 6 = 5.
        return (int)(((352 - (Integer.numberOfLeadingZeros(v) * 9)) >>> 6));
    }

    /* Computes the number of bytes that would be needed to encode a varint. */
    public static int varint64Size(final long v) {
        // Same scheme for 64 bits. 0 gives 1, 16384 (49 leading zeros) gives (640 - 441) >>> 6 =
        // 3, and a negative value gives 640 >>> 6 = 10.
        return (int)(((640 - (Long.numberOfLeadingZeros(v) * 9)) >>> 6));
    }

}
