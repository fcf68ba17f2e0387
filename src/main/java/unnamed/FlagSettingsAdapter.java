/*
 * Builder for ProtoSettings2 messages with seven boolean option setters. Each setter calls
 * copyOnWrite before it casts the wrapped instance and writes the value, and callers may use them
 * in any order.
 */
package unnamed;

public final class FlagSettingsAdapter extends MessageBuilder2 {

    public FlagSettingsAdapter(GeneratedMessage2 message) {
        super(message);
    }

    public final void setOption7(boolean value) {
        // This call must come before the write below, and every setter in this class keeps that
        // order.
        copyOnWrite();
        ((ProtoSettings2)instance).setOption7(value);
    }

    public final void setOption3(boolean value) {
        copyOnWrite();
        ((ProtoSettings2)instance).setOption3(value);
    }

    public final void setOption4(boolean value) {
        copyOnWrite();
        ((ProtoSettings2)instance).setOption4(value);
    }

    public final void setOption5(boolean value) {
        copyOnWrite();
        ((ProtoSettings2)instance).setOption5(value);
    }

    public final void setOption1(boolean value) {
        copyOnWrite();
        ((ProtoSettings2)instance).setOption1(value);
    }

    public final void setOption6(boolean value) {
        copyOnWrite();
        ((ProtoSettings2)instance).setOption6(value);
    }

    public final void setOption2(boolean value) {
        copyOnWrite();
        ((ProtoSettings2)instance).setOption2(value);
    }
}
