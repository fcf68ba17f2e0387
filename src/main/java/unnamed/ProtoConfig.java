/*
 * Message class in the protobuf-lite pattern, with a presence bit field and three enum-valued
 * ints. A static default instance is registered with t32 on class load. s() answers framework
 * requests by number. The getters turn stored numbers into enum values starting at 1, falling back
 * to 1.
 */
package unnamed;

public final class ProtoConfig extends t32 {

  private static final ProtoConfig DEFAULT_INSTANCE = new ProtoConfig();

  private int bitField;

  private int mode_;

  private int firstType_;

  private int secondType_;

  static {
    t32.o(ProtoConfig.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object s(int i) {
    // Requests are 1-based: 1 gives byte 1, 3 the field descriptor info, 4 a new instance, 5 a ye2
    // over the default, 6 the default and 7 the parser; 2 or any other value throws
    // NullPointerException.
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 1:
      default:
        throw null;
      case 2:
        return new c52(DEFAULT_INSTANCE,
                "",
                new Object[]{"", "", q22.f, "", q22.e, "", q22.g});
      case 3:
        return new ProtoConfig();
      case 4:
        return new ye2(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        // Double-checked locking on the volatile field ensures only one parser is created across
        // threads.
        y42 parser = PARSER;
        if (parser == null) {
          synchronized (ProtoConfig.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new s32(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
  }

  private static volatile y42 PARSER;

  public final int getMode() {
    int v = rt1.t(this.mode_);
    // A zero result from rt1.t is reported as 1.
    return v == 0 ? 1 : v;
  }

  public final int getFirstType() {
    int type;
    // Stored 0, 1 and 2 map to 1, 2 and 3; any other value, e.g. 7, becomes 0 and then 1, so the
    // result is always 1 to 3.
    switch (this.firstType_) {
      case 0:
        type = 1;
        break;
      case 1:
        type = 2;
        break;
      case 2:
        type = 3;
        break;
      default:
        type = 0;
    }

    if (type == 0) {
      type = 1;
    }

    return type;
  }

  public final int getSecondType() {
    int type;
    // Same mapping as getFirstType, applied to the second field.
    switch (this.secondType_) {
      case 0:
        type = 1;
        break;
      case 1:
        type = 2;
        break;
      case 2:
        type = 3;
        break;
      default:
        type = 0;
    }

    if (type == 0) {
      type = 1;
    }

    return type;
  }
}
