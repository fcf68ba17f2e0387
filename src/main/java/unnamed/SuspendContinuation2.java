/*
 * Continuation that re-enters SuspendDelegate.execute with itself each time it resumes.
 */
package unnamed;

import java.io.FileInputStream;

public final class SuspendContinuation2 extends BaseContinuation {
	public Object savedValue;
	public Object result;
	public int label;
	public FileInputStream inputStream;
	public final SuspendDelegate delegate;

	public SuspendContinuation2 (final SuspendDelegate delegate, final BaseContinuation completion) {
		super(completion);
		this.delegate = delegate;
	}

    @Override
	public final Object invokeSuspend (final Object obj) {
		this.result = obj;
		// Sets label's sign bit and keeps its lower bits; result holds the value just resumed
		// with.
		this.label |= Integer.MIN_VALUE;
		return SuspendDelegate.execute(this.delegate, this);
	}
}
