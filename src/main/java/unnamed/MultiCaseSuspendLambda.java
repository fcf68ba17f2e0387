/*
 * One suspend lambda class whose behaviour is chosen by variant, each instance holding a captured
 * object and an argument. create builds a new instance with the same variant and captured value
 * and stores the given argument in it. invoke calls create and then invokeSuspend with UnitResult.
 * Variant 0 tests whether a DataVersionedState argument is no newer than the captured state.
 * Variant 1 passes a PreferenceSnapshot to the captured function. Variant 3 checks a snapshot's
 * key names against a captured set of watched keys.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

public final class MultiCaseSuspendLambda extends SuspendLambda implements SuspendFunction {
    public Object argument;
    public final int variant;
    public final Object captured;

    public MultiCaseSuspendLambda(Object obj, CoroutineContinuation continuation, int i2) {
        super(continuation, 2);
        this.variant = i2;
        this.captured = obj;
    }

    @Override
    public final CoroutineContinuation create(Object obj, CoroutineContinuation continuation) {
        switch (this.variant) {
            case 0:
                // The captured value is cast to the variant's expected type, so a mismatched
                // captured object fails here with ClassCastException.
                MultiCaseSuspendLambda multiCaseSuspendLambda = new MultiCaseSuspendLambda((VersionedState) this.captured, continuation, 0);
                multiCaseSuspendLambda.argument = obj;
                return multiCaseSuspendLambda;
            case 1:
                MultiCaseSuspendLambda multiCaseSuspendLambda2 = new MultiCaseSuspendLambda((SingleArgFunction) this.captured, continuation, 1);
                multiCaseSuspendLambda2.argument = obj;
                return multiCaseSuspendLambda2;
            case 2:
                MultiCaseSuspendLambda multiCaseSuspendLambda3 = new MultiCaseSuspendLambda((ScopeOwner) this.captured, continuation, 2);
                multiCaseSuspendLambda3.argument = obj;
                return multiCaseSuspendLambda3;
            default:
                MultiCaseSuspendLambda multiCaseSuspendLambda4 = new MultiCaseSuspendLambda((Set) this.captured, continuation, 3);
                multiCaseSuspendLambda4.argument = obj;
                return multiCaseSuspendLambda4;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // Variants 0 and 3 return invokeSuspend's Boolean, while variant 1 returns
                // UnitResult after running the captured function.
                return ((MultiCaseSuspendLambda) create((VersionedState) obj, (CoroutineContinuation) obj2)).invokeSuspend(UnitResult.INSTANCE);
            case 1:
                MultiCaseSuspendLambda multiCaseSuspendLambda = (MultiCaseSuspendLambda) create((PreferenceSnapshot) obj, (CoroutineContinuation) obj2);
                UnitResult unit = UnitResult.INSTANCE;
                multiCaseSuspendLambda.invokeSuspend(unit);
                return unit;
            case 2:
                MultiCaseSuspendLambda multiCaseSuspendLambda2 = (MultiCaseSuspendLambda) create((CoroutineScope) obj, (CoroutineContinuation) obj2);
                UnitResult unit2 = UnitResult.INSTANCE;
                multiCaseSuspendLambda2.invokeSuspend(unit2);
                throw null;
            default:
                return ((MultiCaseSuspendLambda) create((PreferenceSnapshot) obj, (CoroutineContinuation) obj2)).invokeSuspend(UnitResult.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                ResultChecks.throwOnFailure(obj);
                VersionedState state = (VersionedState) this.argument;
                // True only for a DataVersionedState whose version is at most the captured one's;
                // e.g. argument version 3 against captured 5 gives true, 6 gives false, and any
                // other VersionedState subtype gives false.
                return Boolean.valueOf(state instanceof DataVersionedState ? state.version <= ((VersionedState) this.captured).version : false);
            case 1:
                ResultChecks.throwOnFailure(obj);
                ((SingleArgFunction) this.captured).invoke((PreferenceSnapshot) this.argument);
                return UnitResult.INSTANCE;
            case 2:
                ResultChecks.throwOnFailure(obj);
                CoroutineScope coroutineScope = (CoroutineScope) this.argument;
                throw null;
            default:
                ResultChecks.throwOnFailure(obj);
                Set keySet = ((PreferenceSnapshot) this.argument).asMap().keySet();
                // The snapshot's keys are reduced to their names so the watched entries, which are
                // Strings, can be matched against them.
                ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(keySet, 10));
                for (Object key : keySet) {
                    arrayList.add(((PreferenceKey) key).name);
                }
                // True when any watched key is missing from the stored preferences, or all keys are watched.
                boolean z = true;
                Set watchedKeys = (Set) this.captured;
                // KeySets.ALL is compared by identity and yields true at once. An empty watched
                // set yields false. Otherwise the loop breaks with true at the first watched name
                // missing from the snapshot, and sets false only after all are found. E.g. watched
                // {a, b} with stored names [a] gives true; with [a, b, c] it gives false.
                if (watchedKeys != KeySets.ALL) {
                    if (!watchedKeys.isEmpty()) {
                        Iterator it = watchedKeys.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                z = false;
                                break;
                            }
                            String str = (String) it.next();
                            if (!arrayList.contains(str)) {
                                break;
                            }
                        }
                    } else {
                        z = false;
                    }
                }
                return Boolean.valueOf(z);
        }
    }
}
