// Stand-in for the app's backend server: the content a real server holds (products, goods, banks,
// notices, banners, menu icons, agreements, settings), read from the JSON files in stubs/data.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

final class Content {
    final File dir;
    final JsonObject config;
    final JsonObject home;
    final JsonObject icons;
    final JsonArray products;
    final JsonArray goods;
    final JsonArray banks;
    final JsonArray notices;
    final JsonArray agreements;

    Content(File dir) {
        this.dir = dir;
        config = read("config.json");
        home = read("home.json");
        icons = read("icons.json");
        products = read("products.json").getAsJsonArray("products");
        goods = read("goods.json").getAsJsonArray("goods");
        banks = read("banks.json").getAsJsonArray("banks");
        notices = read("notices.json").getAsJsonArray("notices");
        agreements = read("agreements.json").getAsJsonArray("agreements");
    }

    private JsonObject read(String name) {
        try (Reader in = new InputStreamReader(new FileInputStream(new File(dir, name)), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The entry of the list whose key field equals value, or null. */
    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    JsonObject bankOf(String code) {
        return find(banks, "bankCode", code == null ? "" : code);
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static long num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsLong() : 0;
    }

    static double dbl(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : 0;
    }
}
