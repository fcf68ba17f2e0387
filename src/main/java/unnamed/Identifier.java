/*
 * Holds a validated name paired with a type, nullable and default flags, and a bitmask drawn from
 * the object's identity hash. visitValue hands a value and the name to a ValueVisitor, and
 * forEachValue does so for each value an iterator yields.
 */
package unnamed;

import java.util.Iterator;

public class Identifier {

    public final String name;
    public final Class type;
    public final boolean nullable;
    public final boolean hasDefault;
    // Up to five bits taken from the identity hash code
    public final long bitmask;

    public Identifier(String name, Class type, boolean nullable, boolean hasDefault) {
        // An empty name fails here with StringIndexOutOfBoundsException. After a failed check,
        // throw null raises NullPointerException if argumentFailure returns.
        char ch = name.charAt(0);
        if (!('A' <= ch && ch <= 'Z') && !('a' <= ch && ch <= 'z')) {
            Checks.argumentFailure("identifier must start with an ASCII letter: ".concat(name));
            throw null;
        } else {
            for(int i = 1; i < name.length(); i++) {
                char c = name.charAt(i);
                if (!('A' <= c && c <= 'Z') && !('a' <= c && c <= 'z') && !('0' <= c && c <= '9') && c != '_') {
                    Checks.argumentFailure("identifier must contain only ASCII letters, digits or underscore: ".concat(name));
                    throw null;
                }
            }

            this.name = name;
            this.type = type;
            this.nullable = nullable;
            this.hasDefault = hasDefault;
            int hash = System.identityHashCode(this);
            long hashBit = 0L;

            // Each of five 6-bit slices of the hash sets one of 64 bits, so equal slices give
            // fewer bits; a hash of 0 gives bitmask 1.
            for(int i = 0; i < 5; i++) {
                hashBit |= 1L << (hash & 63);
                hash >>>= 6;
            }

            this.bitmask = hashBit;
        }
    }

    public void forEachValue(Iterator values, ValueVisitor consumer) {
        while(values.hasNext()) this.visitValue(values.next(), consumer);
    }

    public void visitValue(Object value, ValueVisitor consumer) {
        consumer.visit(value, this.name);
    }

    @Override
    public final String toString() {
        String className = getClass().getName();
        String typeName = type.getName();
        // The capacity is exactly the length of the result, which has the form class
        // name/name[type name].
        StringBuilder builder = new StringBuilder(name.length() + (className.length() + 1) + 1 + typeName.length() + 1);
        Prefs.appendAll(builder, className, "/", name, "[");
        return Prefs.concat(builder, typeName, "]");
    }
}
