/*
 * Builds the editables that text widgets request, wrapping the source in a ClassEditable of the
 * configured class when editableClass is set, else using the platform default.
 */
package unnamed;

import android.text.Editable;

/** Creates editables of {@link #editableClass} when one is set. */
public final class ClassAwareEditableFactory extends Editable.Factory {
    public static Class editableClass = null;
    public static volatile ClassAwareEditableFactory instance = null;
    public static final Object lock = new Object();

    @Override // android.text.Editable.Factory
    public final Editable newEditable(CharSequence source) {
        // Read once into a local so the null check and the constructor see the same class.
        Class cls = editableClass;
        return cls != null ? new ClassEditable(cls, source) : super.newEditable(source);
    }
}
