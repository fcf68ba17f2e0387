/*
 * Holds field values in a SmallSortedMap and encodes single values in protobuf wire form.
 * writeElement writes a tag followed by a value encoding chosen from the FieldType ordinal.
 * makeImmutable freezes nested GeneratedMessage values, then wraps the map's overflow maps as
 * unmodifiable and sets both immutable flags. Once the flag is set, later calls do nothing. equals
 * and hashCode depend only on the map contents.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class FieldSet {
   public static final int ZERO;
   public boolean immutable;
   public final SmallSortedMap fields;

   /**
    * Creates an empty map and freezes it at once, giving an empty immutable set.
    */
   public FieldSet(int unused) {
      SmallSortedMap map = new SmallSortedMap();
      this.fields = map;
      this.makeImmutable();
      this.makeImmutable();
   }

   /**
    * Writes one tagged value. The boxed type of value must match the case picked by the ordinal of
    * type, or the cast throws ClassCastException.
    */
   public static void writeElement(CodedOutput output, FieldType type, int fieldNumber, Object value) throws IOException {
      // Groups are delimited rather than length-prefixed: a tag with wire type 3 opens the group,
      // the message body follows, and a tag with wire type 4 closes it under the same field
      // number.
      if (type == FieldType.GROUP) {
         MessageLite message = (MessageLite)value;
         output.writeTag(fieldNumber, 3);
         ((GeneratedMessage)message).writeTo(output);
         output.writeTag(fieldNumber, 4);
      } else {
         // Every other type gets one tag carrying that type's own wire type before the payload.
         output.writeTag(fieldNumber, type.wireType);
         JavaType javaType = JavaType.INT;
         switch (type.ordinal()) {
            case 0:
               output.writeFixed64NoTag(Double.doubleToRawLongBits((Double)value));
               return;
            case 1:
               output.writeFixed32NoTag(Float.floatToRawIntBits((Float)value));
               return;
            case 2:
               output.writeUInt64NoTag((Long)value);
               return;
            case 3:
               output.writeUInt64NoTag((Long)value);
               return;
            case 4:
               output.writeInt32NoTag((Integer)value);
               return;
            case 5:
               output.writeFixed64NoTag((Long)value);
               return;
            case 6:
               output.writeFixed32NoTag((Integer)value);
               return;
            case 7:
               // Booleans are written as one raw byte, 1 for true and 0 for false.
               output.writeByte((byte)(((Boolean)value).booleanValue() ? 1 : 0));
               return;
            case 8:
               // This case accepts either an already encoded ByteString or a String.
               if (value instanceof ByteString) {
                  output.writeBytesNoTag((ByteString)value);
                  return;
               }

               output.writeStringNoTag((String)value);
               return;
            case 9:
               MessageLite message = (MessageLite)value;
               ((GeneratedMessage)message).writeTo(output);
               return;
            case 10:
               output.writeMessageNoTag((MessageLite)value);
               return;
            case 11:
               // Byte content may arrive as a ByteString or as a raw array, and the array is
               // written with its length.
               if (value instanceof ByteString) {
                  output.writeBytesNoTag((ByteString)value);
                  return;
               }

               byte[] bytes = (byte[])value;
               int length = bytes.length;
               output.writeByteArrayNoTag(length, bytes);
               return;
            case 12:
               output.writeUInt32NoTag((Integer)value);
               return;
            case 13:
               // An EnumValue is written by its number; a plain Integer is written as is.
               if (value instanceof EnumValue) {
                  output.writeInt32NoTag(((EnumValue)value).getNumber());
                  return;
               }

               output.writeInt32NoTag((Integer)value);
               return;
            case 14:
               output.writeFixed32NoTag((Integer)value);
               return;
            case 15:
               output.writeFixed64NoTag((Long)value);
               return;
            case 16:
               // zigzag encoding
               int intValue = (Integer)value;
               // Addition and the shift both bind before ^. Worked: -1 gives -2 ^ -1 = 1, and 1
               // gives 2 ^ 0 = 2, so small magnitudes of either sign stay short varints.
               int encodedInt = intValue + intValue ^ intValue >> 31;
               output.writeUInt32NoTag(encodedInt);
               return;
            case 17:
               // zigzag encoding
               long longValue = (Long)value;
               // Same mapping for 64-bit values, with the sign spread by a shift of 63.
               long encodedLong = longValue + longValue ^ longValue >> 63;
               output.writeUInt64NoTag(encodedLong);
         }

      }
   }

   public final void makeImmutable() {
      if (!this.immutable) {
         SmallSortedMap map = this.fields;
         int count = map.entryCount;

         Object value;
         // Array-backed entries are scanned first, then overflow entries, so each nested message
         // value is frozen through its schema before the set itself is marked.
         for(int i = 0; i < count; ++i) {
            value = map.getArrayEntryAt(i).value;
            if (value instanceof GeneratedMessage) {
               GeneratedMessage message = (GeneratedMessage)value;
               SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
               message.markImmutable();
            }
         }

         Iterator iterator = map.getOverflowEntries().iterator();

         while(iterator.hasNext()) {
            Object entryValue = ((Map.Entry)iterator.next()).getValue();
            if (entryValue instanceof GeneratedMessage) {
               GeneratedMessage message = (GeneratedMessage)entryValue;
               SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
               message.markImmutable();
            }
         }

         if (!map.isImmutable) {
            if(map.entryCount > 0) {
               map.getArrayEntryAt(0).key.getClass();
               Checks.fail();
               return;
            } else {
               iterator = map.getOverflowEntries().iterator();
               if(iterator.hasNext()) {
                  ((Map.Entry)iterator.next()).getKey().getClass();
                  Checks.fail();
                  return;
               }
            }
         }

         // Empty overflow maps become the shared Collections.EMPTY_MAP and non-empty ones become
         // unmodifiable views, so later writes through them throw UnsupportedOperationException.
         if (!map.isImmutable) {
            Map entries = map.overflowEntries;
            if(entries.isEmpty()) {
               entries = Collections.EMPTY_MAP;
            } else {
               entries = Collections.unmodifiableMap(entries);
            }

            map.overflowEntries = entries;
            entries = map.descendingOverflowEntries;
            if(entries.isEmpty()) {
               entries = Collections.EMPTY_MAP;
            } else {
               entries = Collections.unmodifiableMap(entries);
            }

            map.descendingOverflowEntries = entries;
            map.isImmutable = true;
         }

         // Set last, so a repeat call returns without scanning.
         this.immutable = true;
      }

   }

   @Override
   public final Object clone() {
      FieldSet copy = new FieldSet();
      SmallSortedMap map = this.fields;

      if (map.entryCount <= 0) {
         Iterator iterator = map.getOverflowEntries().iterator();
         if (!iterator.hasNext()) {
            return copy;
         }
         Map.Entry entry = (Map.Entry) iterator.next();
         if (entry.getKey() == null) {
            entry.getValue();
            throw null;
         }
         Checks.fail();
         return null;
      }

      map.getArrayEntryAt(0).key.getClass();
      Checks.fail();
      return null;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FieldSet)) {
         return false;
      } else {
         FieldSet otherSet = (FieldSet)other;
         // Two sets are equal exactly when their maps are, whatever their immutable flags.
         return this.fields.equals(otherSet.fields);
      }
   }

   @Override
   public final int hashCode() {
      // Hashes the same map that equals compares, keeping the two consistent.
      return this.fields.hashCode();
   }

   public FieldSet() {
      this.fields = new SmallSortedMap();
   }

   static {
      ZERO = 0;
      new FieldSet(0);
   }
}
