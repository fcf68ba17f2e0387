/*
 * Holds a configuration message for the generated-message runtime: a nested ConfigInfo, three
 * boolean options, a name and a version, with presence bits kept in bitField0. The runtime reaches
 * it through dispatchMethod, which hands out the shared default instance, new instances, builders,
 * schema info and one lazily created parser.
 */
package unnamed;

public final class ConfigProto extends GeneratedMessage2 {
   private static final ConfigProto DEFAULT_INSTANCE;
   private static volatile MessageParser PARSER;
   /**
    * Presence bits: setName sets 2, hasVersion reads 1 and hasThirdOption reads 0x20, so a value
    * of 0x21 reports both version and third option as set.
    */
   private int bitField0;
   private ConfigInfo info;
   private boolean firstOption;
   private boolean secondOption;
   private boolean thirdOption;
   private String name_ = "";
   private int version;

   static {
      ConfigProto instance = new ConfigProto();
      DEFAULT_INSTANCE = instance;
      GeneratedMessage2.registerDefaultInstance(ConfigProto.class, instance);
   }

   public static ConfigProtoBuilder newBuilder() {
      return (ConfigProtoBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public final boolean isThirdOption() {
      return this.thirdOption;
   }

   public final void setName(String name) {
      this.bitField0 |= 2;
      this.name_ = name;
   }

   // Answers the message runtime's requests by their index
   @Override
   public final Object dispatchMethod(int method) {
      // Request 1 returns the byte 1, 3 the schema info, 4 a new empty message, 5 a builder, 6 the
      // default instance and 7 the parser; 2 or any other number ends in throw null, which raises
      // a NullPointerException.
      int index = method - 1;
      if (index == 0) {
         return (byte)1;
      } else if (index == 2) {
         Object[] fieldInfo = new Object[]{"", "", "", "", "", "", ""};
         ConfigProto instance = DEFAULT_INSTANCE;
         return new MessageSchemaInfo(instance, "", fieldInfo);
      } else if (index == 3) {
         return new ConfigProto();
      } else if (index == 4) {
         return new ConfigProtoBuilder(DEFAULT_INSTANCE);
      } else if (index == 5) {
         return DEFAULT_INSTANCE;
      } else if (index == 6) {
         // The volatile read skips the lock once a parser exists; the second read under the lock
         // stops two threads from each creating one.
         MessageParser parser = PARSER;
         if (parser == null) {
            synchronized(ConfigProto.class) {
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

   public final ConfigInfo getConfig() {
      ConfigInfo current = this.info;
      ConfigInfo result;
      if (current == null) {
         result = ConfigInfo.defaultInstance();
      } else {
         result = current;
      }

      return result;
   }

   public final String getName() {
      return this.name_;
   }

   public final int getVersion() {
      return this.version;
   }

   public final boolean hasVersion() {
      boolean result;
      if ((this.bitField0 & 1) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean isFirstOption() {
      return this.firstOption;
   }

   public final boolean isSecondOption() {
      return this.secondOption;
   }

   public final boolean hasThirdOption() {
      return (this.bitField0 & 0x20) != 0;
   }
}
