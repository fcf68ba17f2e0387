/*
 * Value object grouping a URI, schema source, error handler and migration set, with equality,
 * hashing and a text form. equals compares only those four fields, while hashCode and toString
 * also fold in values that are the same for every instance: the default VariantConfig and the
 * constants true and false.
 */
package unnamed;

import android.net.Uri;

public final class ProtoDataStoreConfig {
    public final Uri uri;
    public final ConfigSource schema;
    public final ErrorHandler handler;
    public final MigrationSet migrations;

    public ProtoDataStoreConfig(Uri uri, ConfigSource dataStoreSchema, ErrorHandler errorHandler, MigrationSet migrationSet) {
        this.uri = uri;
        this.schema = dataStoreSchema;
        this.handler = errorHandler;
        this.migrations = migrationSet;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof ProtoDataStoreConfig) {
            ProtoDataStoreConfig protoDataStoreConfig = (ProtoDataStoreConfig) other;
            if (this.uri.equals(protoDataStoreConfig.uri) && this.schema.equals(protoDataStoreConfig.schema) && this.handler.equals(protoDataStoreConfig.handler) && this.migrations.equals(protoDataStoreConfig.migrations)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Each step XORs a field in and multiplies by 1000003: h = uri ^ 1000003, then h * 1000003
        // ^ schema, and so on; the fixed terms treat every instance alike, so equal configs still
        // hash equal.
        int hash = (((this.uri.hashCode() ^ 1000003) * 1000003 ^ this.schema.hashCode()) * 1000003 ^ this.handler.hashCode()) * 1000003;
        // 1231 and 1237 are the hash codes of true and false
        return (((this.migrations.hashCode() ^ hash) * 1000003 ^ VariantConfig.defaultInstance.hashCode()) * 1000003 ^ 1231) * 1000003 ^ 1237;
    }

    public final String toString() {
        String uri = this.uri.toString();
        String configSource = this.schema.toString();
        VariantConfig variantConfig = VariantConfig.defaultInstance;
        String handlerText = String.valueOf(this.handler);
        String migrationsText = String.valueOf(this.migrations);
        String variantConfigText = variantConfig.toString();
        // Capacity is the value lengths plus the literal lengths: 34 is
        // "ProtoDataStoreConfig{uri=" (25) plus ", schema=" (9), and 22 is ", enableTracing="
        // (16), "false" (5) and "}".
        StringBuilder sb = new StringBuilder(uri.length() + 34 + configSource.length() + 10 + handlerText.length() + 13 + migrationsText.length() + 16 + variantConfigText.length() + 32 + String.valueOf(true).length() + 22);
        sb.append("ProtoDataStoreConfig{uri=");
        sb.append(uri);
        sb.append(", schema=");
        sb.append(configSource);
        sb.append(", handler=");
        sb.append(handlerText);
        sb.append(", migrations=");
        sb.append(migrationsText);
        sb.append(", variantConfig=");
        sb.append(variantConfigText);
        sb.append(", useGeneratedExtensionRegistry=");
        sb.append(true);
        sb.append(", enableTracing=");
        sb.append(false);
        sb.append("}");
        return sb.toString();
    }
}
