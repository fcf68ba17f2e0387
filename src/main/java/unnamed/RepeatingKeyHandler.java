/*
 * Dispatches a key's values to a visitor according to the identifier's flags; mode 0 does nothing.
 */
package unnamed;

import java.util.Iterator;

public final class RepeatingKeyHandler {

    public final int mode;

    public RepeatingKeyHandler(int mode) {
        this.mode = mode;
    }

    public final void dispatch(Identifier ident, Iterator entries, ValueVisitor visitor) {

        switch (this.mode) {
            case 0:
                break;
            default:
                // Non-nullable identifiers only log a warning and visit nothing.
                if (!ident.nullable) {
                    Logger.warn("non repeating key");
                } else {
                    if (ident.hasDefault) {
                        // With a default value and an SDK level above 20, each entry is visited
                        // directly under the identifier's name; otherwise the identifier's own
                        // forEachValue walks the entries.
                        if (((SdkInfo) SdkInfo.current.get()).sdkLevel > 20) {
                            while (entries.hasNext()) {
                                String str = ident.name;
                                visitor.visit(entries.next(), str);
                            }
                            break;
                        }
                    }
                    ident.forEachValue(entries, visitor);
                }
        }
    }

    private final void handleEntries(Identifier ident, Iterator iterator, ValueVisitor valueVisitor) {
    }

}
