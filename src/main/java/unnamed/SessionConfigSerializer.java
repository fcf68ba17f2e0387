/*
 * Stores SessionConfigs as JSON text. writeTo encodes the value with the default kotlinx Json
 * instance and writes the bytes in TextCharsets.DEFAULT_CHARSET, and readFrom reverses this with
 * the same charset and serializer. getDefault supplies a config whose five fields are all null.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import kotlinx.serialization.json.Json;

public final class SessionConfigSerializer implements DataSerializer {
   public static final SessionConfigs defaultValue;
   public static final SessionConfigSerializer INSTANCE;

   static {
      SessionConfigSerializer serializer = new SessionConfigSerializer();
      INSTANCE = serializer;
      defaultValue = new SessionConfigs(null, null, null, null, null);
   }

   @Override
   public final Object getDefault() {
      return defaultValue;
   }

   @Override
   public final void writeTo(Object value, OutputStreamHolder output) throws IOException {
      SessionConfigs configs = (SessionConfigs)value;
      String json = Json.Default.encodeToString(SessionConfigs.Companion.serializer(), configs);
      Charset charset = TextCharsets.DEFAULT_CHARSET;
      byte[] bytes = json.getBytes(charset);
      output.out.write(bytes);
   }

   @Override
   public final Object readFrom(FileInputStream input) throws ConfigCorruptionException {
      // Any failure while reading the bytes, decoding the text or parsing the JSON is wrapped in
      // ConfigCorruptionException with the original as its cause, so callers see a single
      // exception type.
      try {
         Json json = Json.Default;
         byte[] bytes = StreamUtils.readBytes(input);
         Charset charset = TextCharsets.DEFAULT_CHARSET;
         String text = new String(bytes, charset);
         json.getSerializersModule();
         SessionConfigs configs = (SessionConfigs)json.decodeFromString(SessionConfigs.Companion.serializer(), text);
         return configs;
      } catch (Exception e) {
         ConfigCorruptionException error = new ConfigCorruptionException("Cannot parse session configs", e);
         throw error;
      }
   }
}
