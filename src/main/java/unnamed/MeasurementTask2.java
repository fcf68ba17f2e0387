package unnamed;

public final class MeasurementTask2 implements Runnable {
    public final int action;
    public final qs2 appInfo;
    public final tk2 service;

    public MeasurementTask2(tk2 service, qs2 appInfo, int action) {
        this.action = action;
        this.appInfo = appInfo;
        this.service = service;
    }
    
    @Override
    public final void run() {
        int action = this.action;
        qs2 appInfo = this.appInfo;
        tk2 service = this.service;
        int i = 0;
        switch (action) {
            case 0: {
                or2 manager = service.a;
                manager.V();
                manager = service.a;
                manager.c().s();
                manager.l0();
                p12.i(appInfo);
                String appId = appInfo.e;
                p12.f(appId);
                boolean byTime = manager.e0().D(null, lf2.z0);
                if (byTime) {
                    manager.g().getClass();
                    long now = System.currentTimeMillis();
                    int limit = manager.e0().B(null, lf2.i0);
                    manager.e0();
                    Long age = (Long) lf2.e.a(null);
                    // Cutoff is now minus the age from lf2.e; for example, now 1,000,000 ms and
                    // age 600,000 ms give 400,000.
                    long cutoff = now - age;
                    while (i < limit && manager.I(null, cutoff)) {
                        ++i;
                    }
                } else {
                    manager.e0();
                    long limit = (Integer) lf2.l.a(null);
                    // Same loop keyed on the app id with cutoff 0, bounded by the limit from
                    // lf2.l.
                    while (i < limit && manager.I(appId, 0L)) {
                        ++i;
                    }
                }
                if (manager.e0().D(null, lf2.A0)) {
                    manager.c().s();
                    manager.H();
                }
                fr2 helper = manager.s;
                int mode = i01.d(appInfo.N);
                helper.s();
                // Continues only when the mode derived from appInfo.N is 2 and fr2.v rejects the
                // app id.
                if (mode != 2 || fr2.v(appId)) break;
                ti2 store = helper.l.e;
                or2.T(store);
                lg2 app = store.E(appId);
                // Also needs a stored record for the app whose H() is true and whose I().u() is
                // non-empty.
                if (app == null || !app.H() || app.I().u().isEmpty()) break;
                manager.b().x.b(appId, "[sgtm] Going background, trigger client side upload. appId");
                manager.g().getClass();
                // The current wall-clock time in milliseconds is passed along with the app id.
                manager.r(appId, System.currentTimeMillis());
                break;
            }
            case 2: {
                or2 manager = service.a;
                manager.V();
                manager = service.a;
                manager.c().s();
                manager.l0();
                p12.f(appInfo.e);
                manager.m0(appInfo);
                manager.n0(appInfo);
                break;
            }
            case 1: {
                or2 manager = service.a;
                manager.V();
                manager = service.a;
                manager.c().s();
                manager.l0();
                p12.f(appInfo.e);
                manager.c0(appInfo);
                break;
            }
            // Unknown codes skip the c().s() and l0 steps and the app id check.
            default: {
                or2 manager = service.a;
                manager.V();
                manager.m0(appInfo);
            }
        }
    }
}
