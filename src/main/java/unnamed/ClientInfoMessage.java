/*
 * Message holding an app id, an app version and a nested config, where each setter also sets a bit
 * in presenceBits: 1 for the app id, 2 for the config and 4 for the version. A single default
 * instance is registered in the static block, and newBuilder and dynamicMethod build on it.
 */
package unnamed;

public final class ClientInfoMessage extends GeneratedMessage2 {
   private static volatile MessageParser parserCache;
   private static final ClientInfoMessage defaultInstance;
   private int presenceBits;
   private ClientConfigMessage config_;
   private String appId_ = "";
   private String appVersion_ = "";

   static {
      ClientInfoMessage instance;
      GeneratedMessage2.registerDefaultInstance(ClientInfoMessage.class, instance = new ClientInfoMessage());
      defaultInstance = instance;
   }

   public static ClientInfoBuilder newBuilder() {
      return (ClientInfoBuilder) defaultInstance.createBuilder();
   }

   @Override
   public final Object dynamicMethod(int method) {
      ClientInfoMessage instance = defaultInstance;
      // The code is shifted down by one, so 1 returns byte 1, 3 schema info, 4 a new message, 5 a
      // builder, 6 the default instance and 7 the parser.
      int index = method - 1;
      Object result;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     if (index != 6) {
                        throw null;
                     }

                     MessageParser parser = parserCache;
                     // Double-checked locking: the volatile read skips the lock once a parser
                     // exists, and the second read under the class lock stops two threads from
                     // each creating one.
                     if (parser == null) {
                        synchronized (ClientInfoMessage.class) {
                           parser = parserCache;
                           if (parser == null) {
                              parser = new GeneratedMessageParser(defaultInstance);
                              parserCache = parser;
                           }
                        }

                        return parser;
                     }

                     return parser;
                  }

                  return instance;
               }

               return new ClientInfoBuilder(instance);
            }

            return new ClientInfoMessage();
         }

         Object[] objects = {"", "", "", ""};
         result = new MessageSchemaInfo(instance, "", objects);
      } else {
         result = (byte) 1;
      }

      return result;
   }

   public final String getAppId() {
      return this.appId_;
   }

   public final void setAppId(String appId) {
      // getClass on a null argument throws NullPointerException before any bit or field changes.
      appId.getClass();
      this.presenceBits |= 1;
      this.appId_ = appId;
   }

   public final void setConfig(ClientConfigMessage config) {
      this.config_ = config;
      this.presenceBits |= 2;
   }

   public final void setAppVersion(String appVersion) {
      appVersion.getClass();
      this.presenceBits |= 4;
      this.appVersion_ = appVersion;
   }
}
