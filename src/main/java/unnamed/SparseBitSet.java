/*
 * An index above 63 is forwarded to next as n - 64, so index 130 lands in bit 2 of the third word.
 * Accesses beyond the chain append words through ensureNext, and getBit does so too. insertBit and
 * removeBit shift the whole tail, passing one bit across each word boundary, while countBitsBefore
 * adds up counts along the chain. Chaining casts next to SparseBitSet, and only mode 0 prints bits
 * in toString.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

// Bit set made of 64-bit words chained through next; mode 1 stores the bits into a flag holder on failure.
public final class SparseBitSet implements FailureListener {
    public final int mode;
    public long bits;

    public Object next;

    public SparseBitSet(final o30 next) {
        this.mode = 2;
        p12.checkNotNull(this.next = next);
    }

    public SparseBitSet(final FeatureFlagHelper featureFlagHelper, final long bits) {
        this.mode = 1;
        this.next = featureFlagHelper;
        this.bits = bits;
    }

    public SparseBitSet() {
        this.mode = 0;
        this.bits = 0L;
    }

    public void clearBit(int n) {
        // Past the chain's end nothing is cleared, since a missing word already reads as all
        // zeros.
        if (n >= 64) {
            if (this.next != null) {
                ((SparseBitSet)this.next).clearBit(n - 64);
            }
        }
        else {
            this.bits &= ~(1L << n);
        }
    }

    public int countBitsBefore(final int n) {
        if (this.next == null) {
            final long bits = this.bits;
            if (n >= 64) {
                return Long.bitCount(bits);
            }
            // The mask (1L << n) - 1 keeps the bits below n: bits 0b1011 with n 2 keep 0b11, which
            // gives 2.
            return Long.bitCount((1L << n) - 1L & bits);
        }
        else {
            if (n < 64) {
                return Long.bitCount((1L << n) - 1L & this.bits);
            }
            // For n of 64 or more, the whole of this word is counted and the count continues in
            // next; n 70 adds next's bits below 6.
            final int countBitsBefore = ((SparseBitSet)this.next).countBitsBefore(n - 64);
            return Long.bitCount(this.bits) + countBitsBefore;
        }
    }

    public void ensureNext() {
        if (this.next == null) {
            this.next = new SparseBitSet();
        }
    }

    public boolean getBit(final int n) {
        if (n >= 64) {
            this.ensureNext();
            return ((SparseBitSet)this.next).getBit(n - 64);
        }
        return (1L << n & this.bits) != 0x0L;
    }

    public void insertBit(int n, final boolean b) {
        if (n >= 64) {
            this.ensureNext();
            ((SparseBitSet)this.next).insertBit(n - 64, b);
        }
        else {
            // Old bit 63 is saved before the shift drops it. For example, insertBit(1, true) on
            // 0b101 keeps bit 0, shifts 0b100 to 0b1000 and then sets bit 1, giving 0b1011.
            final boolean b2 = (Long.MIN_VALUE & this.bits) != 0x0L;
            final long n2 = (1L << n) - 1L;
            final long bits = this.bits;
            // Bits at and above n move up by one; the top bit carries into the next word.
            this.bits = ((bits & ~n2) << 1)
                    | (bits & n2);
            if (b) {
                this.setBit(n);
            }
            else {
                this.clearBit(n);
            }
            // The saved bit goes into index 0 of next, which shifts that word the same way; no
            // word is appended when the carry is 0 and no next exists.
            if (b2 || this.next != null) {
                this.ensureNext();
                ((SparseBitSet)this.next).insertBit(0, b2);
            }
        }
    }

    public boolean removeBit(final int n) {
        if (n >= 64) {
            this.ensureNext();
            return ((SparseBitSet)this.next).removeBit(n - 64);
        }
        // The result is the removed bit's old value; removeBit(1) on 0b1011 returns true and
        // leaves 0b101.
        final long n2 = 1L << n;
        final long bits = this.bits;
        final boolean b = (bits & n2) != 0x0L;
        this.bits = (bits & ~n2);
        // Bits above n move down by one; the next word's lowest bit fills bit 63.
        this.bits = (bits & ~n2 & n2 - 1L | Long.rotateRight(bits & ~n2 & ~(n2 - 1L), 1));
        // The rotation always brings a 0 into bit 63, because the cleared bit n is the lowest bit
        // of the rotated part; next's bit 0 must be read before removeBit(0) shifts it away.
        if (this.next != null) {
            if (((SparseBitSet)this.next).getBit(0)) {
                this.setBit(63);
            }
            ((SparseBitSet)this.next).removeBit(0);
        }
        return b;
    }

    public void clearAll() {
        // Zeros every word but keeps the chain's length.
        this.bits = 0L;
        if (this.next != null) {
            ((SparseBitSet)this.next).clearAll();
        }
    }

    public void setBit(int n) {
        if (n >= 64) {
            this.ensureNext();
            ((SparseBitSet)this.next).setBit(n - 64);
        }
        else {
            this.bits |= 1L << n;
        }
    }

    @Override
    public void onFailure(final Exception ex) {
        ((AtomicLong)((FeatureFlagHelper)this.next).service).set(this.bits);
    }

    @Override
    public String toString() {
        switch (this.mode) {
            default: {
                return super.toString();
            }
            case 0: {
                final StringBuilder sb = new StringBuilder();
                // The tail is printed first, so the highest word appears leftmost: a first word of
                // 5 followed by a word of 1 prints 1xx101.
                if (this.next == null) {
                    sb.append(Long.toBinaryString(this.bits));
                }
                else {
                    sb.append(this.next.toString());
                    sb.append("xx");
                    sb.append(Long.toBinaryString(this.bits));
                }
                return sb.toString();
            }
        }
    }
}
