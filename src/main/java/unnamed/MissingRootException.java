/*
 * Trace node used when no root trace exists, named "<missing root>:" plus the given name and
 * carrying an exception. Children come from createChildTrace as further nodes of this same class,
 * each taking its exception from its parent and inheriting the allowMissing flag, so a whole chain
 * stays in this form.
 */
package unnamed;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public final class MissingRootException extends TraceBase implements TraceNode {
	public final Exception exception;
	public final boolean allowMissing;

	public MissingRootException(String name, TraceNode parent, ResolverScope resolverScope, boolean allow, ToggleState toggleState) {
		super("<missing root>:".concat(name), (TraceParent) parent, ResolverScope.merge(resolverScope, ScopeKind.MISSING_ROOT_SCOPE), toggleState);
		// The child shares whatever exception its parent reports.
		this.exception = parent.getException();
		this.allowMissing = allow;
	}

	public MissingRootException(UUID uuid, String label, String name, ResolverScope resolverScope, Exception exc, ToggleState toggleState) {
		super("<missing root>:".concat(name), uuid, label, ResolverScope.merge(resolverScope, ScopeKind.MISSING_ROOT_SCOPE), toggleState);
		this.exception = exc;
		// A node built from an explicit exception starts a chain with allowMissing off.
		this.allowMissing = false;
	}

	@Override
	public final Exception getException() {
		return this.exception;
	}

	@Override
	public final ResolverScope getScope() {
		// Returns the default scope whatever scope was merged into the base at construction.
		return ScopeKind.DEFAULT_SCOPE;
	}

	@Override
	public final StateStore createChild(String name, ResolverScope resolverScope, ToggleState toggleState) {
		AtomicReference atomicReference = TraceUtils.traceReference;
		// Always asks for a child that allows a missing root.
		return createChildTrace(name, resolverScope, true, toggleState);
	}

	@Override
	public final MissingRootException createChildTrace(String name, ResolverScope resolverScope, boolean allow, ToggleState toggleState) {
		boolean alreadyAllowed = this.allowMissing;
		if (allow && !alreadyAllowed) {
			AtomicReference atomicReference = TraceUtils.traceReference;
		}
		// This reduces to allow || allowMissing, so once a node allows a missing root, every child
		// made from it does too.
		boolean childAllowed = allow && !alreadyAllowed || alreadyAllowed;
		return new MissingRootException(name, this, resolverScope, childAllowed, toggleState);
	}
}
