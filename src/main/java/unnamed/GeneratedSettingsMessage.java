/*
 * Message class whose j method dispatches on a numeric request. A request of 6 returns the shared
 * default instance, 5 a new ed2 built on it, 4 a fresh message, 3 an hi2 built from the default
 * instance, and 1 the byte 1. Any other value throws.
 */
package unnamed;

public final class GeneratedSettingsMessage extends gf2 {
  private int bitField0_;
  private int bitField1_;
  private String name_;
  private nf2 items_;

  public GeneratedSettingsMessage() {
    name_ = "";
    items_ = gi2.n;
  }
  
  @Override
  public final Object j(int n) {
    // Shifted by one: n = 6 lands on case 5, while n = 2 has no case and reaches the throw.
    switch (n-1) {
      default: {
        throw null;
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 4: {
        return new ed2(DEFAULT_INSTANCE);
      }
      case 3: {
        return new GeneratedSettingsMessage();
      }
      case 2: {
        return new hi2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
      }
      case 0:  break;
    }
    return (byte) 1;
  }
  
  private static final GeneratedSettingsMessage DEFAULT_INSTANCE;
  
  static {
    // Builds the default instance once at class load and registers it through gf2.f under this
    // class.
    GeneratedSettingsMessage generatedSettingsMessage;
    DEFAULT_INSTANCE = generatedSettingsMessage = new GeneratedSettingsMessage();
    gf2.f(GeneratedSettingsMessage.class, generatedSettingsMessage);
  }
}
