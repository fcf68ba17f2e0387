package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class PreferencesSnapshotLambda extends SuspendLambda implements Function3 {
    public PreferencesSource L$0;
    public PreferencesData L$1;

    public PreferencesSnapshotLambda(Continuation continuation, int i) {
        super(continuation, i);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        PreferencesSnapshotLambda preferencesSnapshotLambda = new PreferencesSnapshotLambda((Continuation) obj3, 3);
        preferencesSnapshotLambda.L$0 = (PreferencesSource) obj;
        preferencesSnapshotLambda.L$1 = (PreferencesData) obj2;
        return preferencesSnapshotLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        PreferencesSource preferencesSource = this.L$0;
        Iterable keys = this.L$1.getMap().keySet();
        ArrayList existingNames = new ArrayList(CollectionSizes.collectionSizeOrDefault(keys, 10));
        for (PreferenceKey preferenceKey : (Iterable<PreferenceKey>) keys) {
            existingNames.add(preferenceKey.name);
        }
        // Only entries whose key is allowed by the source (all of them when no key set is given)
        Map<String, ?> all = preferencesSource.sharedPreferences.getAll();
        LinkedHashMap filtered = new LinkedHashMap();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String key = entry.getKey();
            Set allowedKeys = preferencesSource.keys;
            if (allowedKeys == null || allowedKeys.contains(key)) {
                filtered.put(entry.getKey(), entry.getValue());
            }
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(filtered.size()));
        for (Map.Entry obj2 : (Set<Map.Entry>) filtered.entrySet()) {
            Object key = obj2.getKey();
            Object value = obj2.getValue();
            if (value instanceof Set) {
                value = new LinkedHashSet((Set) value);
            }
            linkedHashMap.put(key, value);
        }
        // Skip keys that are already present in the current data
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        for (Map.Entry obj3 : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            if (!existingNames.contains((String) obj3.getKey())) {
                linkedHashMap2.put(obj3.getKey(), obj3.getValue());
            }
        }
        Map map2 = this.L$1.getMap();
        PreferencesData preferencesData = new PreferencesData(new LinkedHashMap(map2), false);
        for (Map.Entry obj4 : (Set<Map.Entry>) linkedHashMap2.entrySet()) {
            String str = (String) obj4.getKey();
            Object value2 = obj4.getValue();
            if (value2 instanceof Boolean) {
                preferencesData.put(new PreferenceKey(str), value2);
            } else if (value2 instanceof Float) {
                preferencesData.put(new PreferenceKey(str), value2);
            } else if (value2 instanceof Integer) {
                preferencesData.put(new PreferenceKey(str), value2);
            } else if (value2 instanceof Long) {
                preferencesData.put(new PreferenceKey(str), value2);
            } else if (value2 instanceof String) {
                preferencesData.put(new PreferenceKey(str), value2);
            } else if (value2 instanceof Set) {
                preferencesData.put(new PreferenceKey(str), (Set) value2);
            }
        }
        Map map3 = preferencesData.getMap();
        return new PreferencesData(new LinkedHashMap(map3), true);
    }
}
