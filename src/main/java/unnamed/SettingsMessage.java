/*
 * Holds a settings message for the generated-message runtime: an enabled flag, a name and a
 * repeated list of SettingEntry children, with presence bits in bitField0. dispatchMethod hands
 * the runtime the shared default instance, new instances, a MessageFactory, schema info and one
 * lazily created parser.
 */
package unnamed;

public final class SettingsMessage extends GeneratedMessage2 {
   private static final SettingsMessage DEFAULT_INSTANCE;
   private static volatile MessageParser PARSER;
   private int bitField0;
   private boolean enabled;
   private String name_ = "";
   private MutableListCopy childSettings_ = MessageArrayList.EMPTY_LIST;

   static {
      SettingsMessage instance = new SettingsMessage();
      DEFAULT_INSTANCE = instance;
      GeneratedMessage2.registerDefaultInstance(SettingsMessage.class, instance);
   }

   // Answers the message runtime's requests by their index
   @Override
   public final Object dispatchMethod(int method) {
      // Uses the same request numbering as ConfigProto, except that request 5 returns a
      // MessageFactory instead of a builder; 2 and any unknown number throw a
      // NullPointerException.
      int index = method - 1;
      if (index == 0) {
         return (byte)1;
      } else if (index == 2) {
         Object[] fieldInfo = new Object[]{"", "", "", SettingEntry.class, ""};
         SettingsMessage instance = DEFAULT_INSTANCE;
         return new MessageSchemaInfo(instance, "", fieldInfo);
      } else if (index == 3) {
         return new SettingsMessage();
      } else if (index == 4) {
         return new MessageFactory(DEFAULT_INSTANCE);
      } else if (index == 5) {
         return DEFAULT_INSTANCE;
      } else if (index == 6) {
         MessageParser parser = PARSER;
         if (parser == null) {
            synchronized(SettingsMessage.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new GeneratedMessageParser(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      } else {
         throw null;
      }
   }

   public final String getName() {
      return this.name_;
   }
}
