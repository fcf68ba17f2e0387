/*
 * Implements boolean, byte, float and double access on top of a sun.misc.Unsafe based
 * MemoryAccessor. Booleans and bytes go through UnsafeMemory helpers chosen by its IS_BIG_ENDIAN
 * flag; floats and doubles are turned into their raw int or long bits and delegated to the
 * inherited getInt, getLong, putInt and putLong. Every method switches on kind, but both branches
 * of each switch do the same work, so results do not depend on kind.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
    public final int kind;

    public UnsafeMemoryAccessor(Unsafe unsafe, int kind) {
        super(unsafe);
        this.kind = kind;
    }

    @Override
    public final boolean supportsUnalignedAccess() {
        // Returns false for every kind, so callers are told unaligned access is unsupported.
        switch (this.kind) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final boolean getBoolean(long offset, Object obj) {
        switch (this.kind) {
            case 0:
                // The byte order flag picks the matching helper; both helpers take the offset
                // first, then the object.
                return UnsafeMemory.IS_BIG_ENDIAN
                        ? UnsafeMemory.getBooleanBigEndian(offset, obj)
                        : UnsafeMemory.getBooleanLittleEndian(offset, obj);
            default:
                if (UnsafeMemory.IS_BIG_ENDIAN) {
                    return UnsafeMemory.getBooleanBigEndian(offset, obj);
                }
                return UnsafeMemory.getBooleanLittleEndian(offset, obj);
        }
    }

    @Override
    public final double getDouble(long offset, Object obj) {
        switch (this.kind) {
            case 0:
                // Reads the value as a long and reinterprets its bits without numeric conversion;
                // for example the bits 0x3FF0000000000000 give 1.0.
                return Double.longBitsToDouble(this.getLong(offset, obj));
            default:
                return Double.longBitsToDouble(this.getLong(offset, obj));
        }
    }

    @Override
    public final float getFloat(long offset, Object obj) {
        switch (this.kind) {
            case 0:
                // Same approach as getDouble with 32-bit int bits.
                return Float.intBitsToFloat(this.getInt(offset, obj));
            default:
                return Float.intBitsToFloat(this.getInt(offset, obj));
        }
    }

    @Override
    public final void putBoolean(Object obj, long offset, boolean value) {
        switch (this.kind) {
            case 0:
                if (UnsafeMemory.IS_BIG_ENDIAN) {
                    // Stores true as byte 1 and false as byte 0.
                    UnsafeMemory.putByteBigEndian(obj, offset, (byte) (true != value ? 0 : 1));
                    return;
                }
                UnsafeMemory.putByteLittleEndian(obj, offset, (byte) (true != value ? 0 : 1));
                return;
            default:
                if (UnsafeMemory.IS_BIG_ENDIAN) {
                    UnsafeMemory.putByteBigEndian(obj, offset, (byte) (true != value ? 0 : 1));
                    return;
                }
                UnsafeMemory.putByteLittleEndian(obj, offset, (byte) (true != value ? 0 : 1));
                return;
        }
    }

    @Override
    public final void putByte(Object obj, long offset, byte value) {
        switch (this.kind) {
            case 0:
                if (UnsafeMemory.IS_BIG_ENDIAN) {
                    UnsafeMemory.putByteBigEndian(obj, offset, value);
                    return;
                }
                UnsafeMemory.putByteLittleEndian(obj, offset, value);
                return;
            default:
                if (UnsafeMemory.IS_BIG_ENDIAN) {
                    UnsafeMemory.putByteBigEndian(obj, offset, value);
                    return;
                }
                UnsafeMemory.putByteLittleEndian(obj, offset, value);
                return;
        }
    }

    @Override
    public final void putDouble(Object obj, long offset, double value) {
        switch (this.kind) {
            case 0:
                // Writes the IEEE bit pattern through putLong; getDouble reverses it.
                this.putLong(obj, offset, Double.doubleToLongBits(value));
                return;
            default:
                this.putLong(obj, offset, Double.doubleToLongBits(value));
                return;
        }
    }

    @Override
    public final void putFloat(Object obj, long offset, float value) {
        switch (this.kind) {
            case 0:
                // Mirror of getFloat: the raw int bits are stored through putInt.
                this.putInt(obj, offset, Float.floatToIntBits(value));
                return;
            default:
                this.putInt(obj, offset, Float.floatToIntBits(value));
                return;
        }
    }
}
