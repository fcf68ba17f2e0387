/*
 * Holds a message's extension values in an f52 and serializes one field value at a time by field
 * type. writeField writes a tag and then the value encoded for its type; a group is wrapped
 * between start and end tags. makeImmutable freezes nested messages found in the extensions, then
 * wraps the f52's maps read-only, and sets frozen so later calls return at once. equals and
 * hashCode depend only on the extensions. clone returns a new empty instance only when no
 * extensions are held.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ExtensibleMessage {

  /**
   * DEFAULT_TAG is only passed to the int constructor, which never reads its parameter.
   */
  public static final int DEFAULT_TAG;
  public final f52 extensions;
  public boolean frozen;

  static {
    DEFAULT_TAG = 0;
    // The instance is discarded; the only effect is running the constructor, which freezes it.
    new ExtensibleMessage(DEFAULT_TAG);
  }

  /**
   * The parameter is unused. The second makeImmutable call returns at once, because the first
   * already set frozen.
   */
  public ExtensibleMessage(int intercept) {
    this.extensions = new f52();
    makeImmutable();
    makeImmutable();
  }

  /**
   * This form leaves the instance mutable; clone builds its result with it.
   */
  public ExtensibleMessage() {
    this.extensions = new f52();
  }

  /**
   * For GROUP, the value is written between wire types 3 and 4, the protobuf start-group and
   * end-group markers, instead of behind a single tag.
   */
  public static void writeField(MessageWriter writer, FieldType messageSetContentMarker, int fieldNumber, Object unknownFields) throws IOException {
    if (messageSetContentMarker == FieldType.GROUP) {
      ByteString4 message = (ByteString4) unknownFields;
      writer.writeTag(fieldNumber, 3);
      ((GeneratedMessage2) message).writeTo(writer);
      writer.writeTag(fieldNumber, 4);
      return;
    }
    // Every non-group type writes its tag with the type's own wire type, followed by the untagged
    // value below.
    writer.writeTag(fieldNumber, messageSetContentMarker.wireType);
    WireType wireType = WireType.INT;
    // Field types are matched by their declaration order.
    switch (messageSetContentMarker.ordinal()) {
      // Doubles and floats are written as their raw bit patterns. Cases 2 and 3 both write a Long
      // as an unsigned varint, cases 5 and 15 write fixed 64 bits, and cases 6 and 14 write fixed
      // 32 bits.
      case 0:
        writer.writeFixed64NoTag(Double.doubleToRawLongBits((Double) unknownFields));
        return;
      case 1:
        writer.writeFixed32NoTag(Float.floatToRawIntBits((Float) unknownFields));
        return;
      case 2:
        writer.writeUInt64NoTag((Long) unknownFields);
        return;
      case 3:
        writer.writeUInt64NoTag((Long) unknownFields);
        return;
      case 4:
        writer.writeInt32NoTag((Integer) unknownFields);
        return;
      case 5:
        writer.writeFixed64NoTag((Long) unknownFields);
        return;
      case 6:
        writer.writeFixed32NoTag((Integer) unknownFields);
        return;
      case 7:
        // A boolean is written as a single byte, 1 or 0.
        writer.writeRawByte(((Boolean) unknownFields).booleanValue() ? (byte) 1 : (byte) 0);
        return;
      case 8:
        // String fields accept either a ByteString2 or a String.
        if (unknownFields instanceof ByteString2) {
          writer.writeByteStringNoTag((ByteString2) unknownFields);
          return;
        }
        writer.writeStringNoTag((String) unknownFields);
        return;
      // Case 9 writes the message body directly through writeTo, while case 10 goes through
      // writeMessageNoTag.
      case 9:
        ((GeneratedMessage2) ((ByteString4) unknownFields)).writeTo(writer);
        return;
      case 10:
        writer.writeMessageNoTag((ByteString4) unknownFields);
        return;
      case 11:
        // Byte fields accept a ByteString2 or a raw byte[], which is written together with its
        // length.
        if (unknownFields instanceof ByteString2) {
          writer.writeByteStringNoTag((ByteString2) unknownFields);
          return;
        } else {
          byte[] bArr = (byte[]) unknownFields;
          writer.writeBytes(bArr.length, bArr);
          return;
        }
      case 12:
        writer.writeUInt32NoTag((Integer) unknownFields);
        return;
      case 13:
        // Case 13 accepts a ValueProvider, whose getValue() is written, or a plain Integer.
        if (unknownFields instanceof ValueProvider) {
          writer.writeInt32NoTag(((ValueProvider) unknownFields).getValue());
          return;
        }
        writer.writeInt32NoTag((Integer) unknownFields);
        return;
      case 14:
        writer.writeFixed32NoTag((Integer) unknownFields);
        return;
      case 15:
        writer.writeFixed64NoTag((Long) unknownFields);
        return;
      case 16: {
        // ZigZag encoding of a signed 32-bit value
        int intValue = (Integer) unknownFields;
        // intValue + intValue is a left shift by one, and >> 31 spreads the sign bit, so ZigZag
        // maps -1 to (-1) ^ (-2) = 1, 1 to 0 ^ 2 = 2 and -2 to (-1) ^ (-4) = 3.
        writer.writeUInt32NoTag((intValue >> 31) ^ (intValue + intValue));
        return;
      }
      case 17: {
        // ZigZag encoding of a signed 64-bit value
        long longValue = (Long) unknownFields;
        // This is the 64-bit form: -3 gives (-1) ^ (-6) = 5, and 3 gives 6.
        writer.writeUInt64NoTag((longValue >> 63) ^ (longValue + longValue));
        return;
      }
      // An ordinal with no case writes nothing after the tag.
      default:
        return;
    }
  }

  public final void makeImmutable() {
    if (this.frozen) {
      return;
    }
    f52 fields = this.extensions;
    int count = fields.k;
    // The first pass runs over indices 0 to fields.k - 1. Each GeneratedMessage2 value is frozen
    // through its schema and then marked immutable; other value types are left as they are.
    for (int i = 0; i < count; i++) {
      Object value = fields.a(i).k;
      if (value instanceof GeneratedMessage2) {
        GeneratedMessage2 message = (GeneratedMessage2) value;
        SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
        message.markImmutable();
      }
    }
    // The second pass does the same for the entry values returned by fields.b().
    Iterator iterator = fields.b().iterator();
    while (iterator.hasNext()) {
      Object value2 = ((Map.Entry) iterator.next()).getValue();
      if (value2 instanceof GeneratedMessage2) {
        GeneratedMessage2 message2 = (GeneratedMessage2) value2;
        SchemaRegistry.INSTANCE.schemaFor(message2.getClass()).makeImmutable(message2);
        message2.markImmutable();
      }
    }
    // While fields.m is false, an entry at index 0 or any entry from fields.b() leads to
    // Asserts.fail(), and the method leaves before frozen is set.
    if (!fields.m) {
      if (fields.k > 0) {
        // getClass() on e acts as a null check: a null e throws NullPointerException here.
        fields.a(0).e.getClass();
        Asserts.fail();
        return;
      }
      Iterator overflowIterator = fields.b().iterator();
      if (overflowIterator.hasNext()) {
        ((Map.Entry) overflowIterator.next()).getKey().getClass();
        Asserts.fail();
        return;
      }
    }
    if (!fields.m) {
      // An empty map is replaced by the shared empty map, and any other map is wrapped read-only.
      // Setting m afterwards makes this wrapping happen only once.
      fields.l = fields.l.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(fields.l);
      fields.o = fields.o.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(fields.o);
      fields.m = true;
    }
    // frozen is set only after every earlier step has completed.
    this.frozen = true;
  }

  @Override
  public final Object clone() {
    // A fresh mutable instance is returned only when both the indexed range and fields.b() are
    // empty. Any entry leads to Asserts.fail(), or, for a null key, to throw null, which raises
    // NullPointerException.
    ExtensibleMessage extendableMessage = new ExtensibleMessage();
    f52 fields = this.extensions;
    if (fields.k <= 0) {
      Iterator iterator = fields.b().iterator();
      if (!iterator.hasNext()) {
        return extendableMessage;
      }
      Map.Entry entry = (Map.Entry) iterator.next();
      if (entry.getKey() == null) {
        entry.getValue();
        throw null;
      }
      Asserts.fail();
      return null;
    }
    fields.a(0).e.getClass();
    Asserts.fail();
    return null;
  }

  @Override
  public final boolean equals(Object obj) {
    // frozen is ignored, so a frozen copy and an unfrozen copy with equal extensions compare equal
    // and hash alike.
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ExtensibleMessage)) {
      return false;
    }
    ExtensibleMessage extendableMessage = (ExtensibleMessage) obj;
    return this.extensions.equals(extendableMessage.extensions);
  }

  @Override
  public final int hashCode() {
    f52 fields = this.extensions;
    return fields.hashCode();
  }
}
