package unnamed;

public abstract class ExtensionRegistryHolder {
   // null when the class is not on the classpath
   public static final Class extensionRegistryClass;

   static {
      Class registryClass = null;

      try {
         // A missing class leaves the field null instead of failing class loading.
         registryClass = Class.forName("androidx.datastore.preferences.protobuf.ExtensionRegistry");
      } catch (ClassNotFoundException e) {
      }

      extensionRegistryClass = registryClass;
   }
}
