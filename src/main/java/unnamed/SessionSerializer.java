/*
 * Stores session data as JSON text. d() supplies the initial value from provider.a(null). j()
 * encodes a gf1 with kotlinx.serialization's default Json and writes the bytes in charset ll.a.
 * p() reads all bytes back and decodes them in the same charset.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;

import kotlinx.serialization.json.Json;

public final class SessionSerializer implements ze1 {
    public final qf1 provider;

    public SessionSerializer(qf1 provider) {
        // Calling getClass fails fast with NullPointerException on a null provider.
        provider.getClass();
        this.provider = provider;
    }

    @Override
    public final Object d() {
        return new gf1(provider.a(null), null, null);
    }

    @Override
    public final void j(Object obj, ss1 output) throws IOException {
        gf1 data = (gf1) obj;
        String s = Json.Default.encodeToString(gf1.Companion.serializer(), data);
        s.getClass();
        byte[] bytes = s.getBytes(ll.a);
        bytes.getClass();
        output.e.write(bytes);
    }

    @Override
    public final Object p(FileInputStream input) throws ps {
        try {
            Json jsonProto = Json.Default;
            byte[] bytes = fo.v(input);
            String jsonString = new String(bytes, ll.a);
            jsonProto.getSerializersModule();
            return (gf1) jsonProto.decodeFromString(gf1.Companion.serializer(), jsonString);
        } catch (Exception e) {
            throw new ps("Cannot parse session data", e);
        }
    }
}
