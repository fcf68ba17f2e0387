/*
 * Represents a trace root named <missing root>. createMissingRoot draws a new id from the shared
 * generator and derives the string form from it. It runs a kind-0 StackEntryAction over the
 * current stack when that stack is non-empty, and gives the root one fixed shared cause. Child
 * spans are always built by startSpanInternal, and startSpan always asks for a closable child.
 */
package unnamed;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public final class MissingRootTrace extends TraceEntryImpl implements ExceptionTrace {
    /**
     * One cause instance shared by every root made through createMissingRoot.
     */
    public static final LightweightException FALLBACK_CAUSE = new LightweightException(2);
    public final Exception cause;

    public MissingRootTrace(UUID id, String stackTrace, Exception cause, ToggleState attributes) {
        super("<missing root>", id, stackTrace, attributes);
        this.cause = cause;
    }

    public static MissingRootTrace createMissingRoot(ToggleState attributes) {
        UUID id = TraceIds.generator.nextId();
        String stackTrace = TraceEntryImpl.idToString(id);
        TraceStack traceStack = (TraceStack) TraceUtils.currentStack.get();

        // An empty stack is left alone; a non-empty one has the action applied to each entry
        // before the root is built.
        if (!traceStack.isEmpty()) {
            traceStack.forEach(new StackEntryAction(0));
        }

        return new MissingRootTrace(id, stackTrace, FALLBACK_CAUSE, attributes);
    }

    @Override
    public final Exception getException() {
        return cause;
    }

    @Override
    public final ResolverScope getSpanKind() {
        // Always reports the default scope kind, whatever the root holds.
        return ScopeKind.DEFAULT;
    }

    @Override
    public final StateStore startSpan(String name, ResolverScope spanKind, ToggleState attributes) {
        AtomicReference atomicReference = TraceUtils.currentStack;
        // Equivalent to startSpanInternal with isClosable set to true.
        return startSpanInternal(name, spanKind, true, attributes);
    }

    @Override
    public final ChildSpan startSpanInternal(String name, ResolverScope spanKind, boolean isClosable, ToggleState attributes) {
        if (isClosable) {
            AtomicReference atomicReference = TraceUtils.currentStack;
        }

        // The child is built with a reference to this root and the given kind, closability and
        // attributes.
        return new ChildSpan(name, this, spanKind, isClosable, attributes);
    }
}
