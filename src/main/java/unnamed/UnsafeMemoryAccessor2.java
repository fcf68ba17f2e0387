/*
 * Memory accessor built on sun.misc.Unsafe. Byte and boolean access go through MemoryUtil's fast
 * or fallback path, chosen by USE_FAST_PATH. Float and double values are read and written through
 * Unsafe as their int or long bit patterns. The argument order differs: getters take the offset
 * before the object, while setters take the object first.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor2 extends MemoryAccessor2 {

  public UnsafeMemoryAccessor2(Unsafe unsafe){
    super(unsafe);
  }

  @Override
  public final void putByte(Object obj, long offset, byte b) {
    if (MemoryUtil.USE_FAST_PATH) {
      MemoryUtil.putByteFast(obj, offset, b);
    } else {
      MemoryUtil.putByteSafe(obj, offset, b);
    }
  }

  @Override
  public final boolean getBoolean(long offset, Object obj) {
    if (MemoryUtil.USE_FAST_PATH) {
      return MemoryUtil.getBooleanFast(offset, obj);
    }
    return MemoryUtil.getBooleanSafe(offset, obj);
  }

  @Override
  public final void putBoolean(Object obj, long offset, boolean z) {
    if (MemoryUtil.USE_FAST_PATH) {
      // A boolean is stored as a single byte, 1 or 0, through the same byte write path.
      MemoryUtil.putByteFast(obj, offset, z ? (byte) 1 : (byte) 0);
    } else {
      MemoryUtil.putByteSafe(obj, offset, z ? (byte) 1 : (byte) 0);
    }
  }

  @Override
  public final float getFloat(long offset, Object obj) {
    // The float is rebuilt from its stored int bits; for example, 1.0f is stored as 0x3F800000.
    return Float.intBitsToFloat(this.unsafe.getInt(obj, offset));
  }

  @Override
  public final void putFloat(Object obj, long offset, float f) {
    // floatToIntBits turns every NaN into one canonical pattern, so NaN payload bits are not kept.
    int iFloatToIntBits = Float.floatToIntBits(f);
    this.unsafe.putInt(obj, offset, iFloatToIntBits);
  }

  @Override
  public final double getDouble(long offset, Object obj) {
    return Double.longBitsToDouble(this.unsafe.getLong(obj, offset));
  }

  @Override
  public final void putDouble(Object obj, long offset, double d) {
    // doubleToLongBits likewise makes every NaN canonical, unlike the raw variant used by
    // ExtensibleMessage.writeField.
    long jDoubleToLongBits = Double.doubleToLongBits(d);
    this.unsafe.putLong(obj, offset, jDoubleToLongBits);
  }
}
