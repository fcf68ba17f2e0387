/*
 * Single-argument function that sends back-gesture events to a stack of back callbacks held by the
 * owner. In mode 0 it picks the topmost enabled callback, records it as the owner's current
 * callback and reports the gesture start to it. In any other mode it reports progress to the
 * recorded callback. If none was recorded, it reports to the topmost enabled one found at that
 * moment. Both paths return the unit value.
 */
package unnamed;

import java.util.ListIterator;

public final class BackProgressLambda extends LambdaBase implements ResultCallback3 {

    public final int mode; // 1 progress, 0 start

    public final BackCallbackOwner owner;

    public BackProgressLambda(BackCallbackOwner backCallbackOwner, int kind) {
            super(1);
        mode = kind;
        this.owner = backCallbackOwner;
    }

    @Override
    public final Object invoke(Object o) {

        int kind = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        
        BackCallbackOwner backInfo = this.owner;

        switch (kind) {
            case 0:
                BackEvent backEvent = (BackEvent) o;
                // Calling getClass() here makes a null event throw before any callback is touched.
                backEvent.getClass();

                BackStack callbacks = backInfo.callbacks;
                // The iterator starts past the last element, so hasPrevious walks from newest to
                // oldest; e.g. with [A enabled, B disabled, C enabled], C is picked.
                ListIterator iter = callbacks.listIterator(callbacks.size());

                Object result = null;
                while (iter.hasPrevious()) {
                    Object candidate = iter.previous();
                    if (((BackCallback) candidate).isEnabled()) {
                        result = candidate;
                        break;
                    }
                }

                BackCallback backCallback = (BackCallback) result;
                // Stored even when null, so a later progress event with no recorded callback
                // searches the stack again.
                backInfo.currentCallback = backCallback;
                if (backCallback != null) {
                    backCallback.handleOnBackStarted(backEvent);
                }
                return unitValue;

            default:

                BackEvent poo = (BackEvent) o;
                poo.getClass();

                BackCallback currentCallback = backInfo.currentCallback;
                // A progress event with no recorded start uses the same newest-first search, but
                // the found callback is not saved to the owner.
                if (currentCallback == null) {
                    BackStack callbacks2 = backInfo.callbacks;
                    ListIterator iterator2 = callbacks2.listIterator(callbacks2.size());
                    Object result2 = null;
                    while (iterator2.hasPrevious()) {
                        Object candidate2 = iterator2.previous();
                        if (((BackCallback) candidate2).isEnabled()) {
                            result2 = candidate2;
                            break;
                        }
                    }
                    currentCallback = (BackCallback) result2;
                }
                if (currentCallback != null) {
                    currentCallback.handleOnBackProgressed(poo);
                }
                return unitValue;
        }
    }
}
