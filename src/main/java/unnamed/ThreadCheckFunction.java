/*
 * Function object whose invoke dispatches on functionId. Ids 0 to 2 answer thread checks for a
 * ThreadChecker receiver, while 3 and any other id run the receiver's perform and return a marker
 * instance.
 */
package unnamed;

import android.os.Looper;

public final class ThreadCheckFunction extends CallableRef implements NoArgFunction {
    public final int functionId;

    public ThreadCheckFunction(int arity, Object owner, Class klass, String name, String signature, int flags, int id) {
        super(arity, owner, klass, name, signature, flags);
        this.functionId = id;
    }

    @Override
    public final Object invoke() {
        switch (functionId) {
            case 0: {
                ((ThreadChecker) this.receiver).getClass();
                Thread t = Thread.currentThread();
                // Matches by name prefix, so any numbered thread in that series counts.
                return StringUtils.startsWith(t.getName(), "Firebase Background Thread #");
            }
            case 1: {
                ((ThreadChecker) this.receiver).getClass();
                Thread t7 = Thread.currentThread();
                return StringUtils.startsWith(t7.getName(), "Firebase Blocking Thread #");
            }
            case 2: {
                ((ThreadChecker) this.receiver).getClass();
                Looper l = Looper.getMainLooper();
                // True on any thread other than the one running the main Looper.
                return !l.isCurrentThread();
            }
            case 3: {
                ((ActionTarget) this.receiver).perform();
                return CoroutineResultMarker.INSTANCE;
            }
            default: {
                ((ActionTarget) this.receiver).perform();
                return CoroutineResultMarker.INSTANCE;
            }
        }
    }
}
