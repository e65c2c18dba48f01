/*
 * Streaming JSON catalog parser whose two Object fields are also reused as plain holders by its
 * other constructors. The no-argument form makes both fields string caches. parseCatalog reads a
 * top-level array one element at a time through readJsonValue, which builds org.json values while
 * sharing repeated key and selected value strings through those caches, and each object is trimmed
 * by normalizeJson before it becomes a MediaItem. The list constructor instead indexes items by
 * simplified name aliases, and the CryptoInfo constructor pairs a CryptoInfo with a pattern that
 * setCryptoPattern updates. Each method casts the fields, so it only works on an instance from the
 * matching constructor.
 */
package unnamed;

import android.media.MediaCodec;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CatalogParser {

    /**
     * Holds the key cache, the alias index or the CryptoInfo, depending on the constructor used.
     */
    public final Object internedKeys;
    /**
     * Holds the value cache, the item list or the CryptoInfo pattern, depending on the constructor
     * used.
     */
    public final Object internedValues;

    public CatalogParser() {
        this.internedKeys = new HashMap<String, String>();
        this.internedValues = new HashMap<String, String>();
    }

    public CatalogParser(MediaCodec.CryptoInfo cryptoInfo) {
        this.internedKeys = cryptoInfo;
        this.internedValues = PatternFactory.create();
    }

    public CatalogParser(List<MediaItem> items) {
        this.internedKeys = new HashMap<String, List<MediaItem>>();
        this.internedValues = items;
        // Each item is indexed under its simplified name and also under its canonical name with a
        // leading br, brasil, brazil or canal word removed; for example a canonical "brasil news"
        // also indexes under the simplified "news", and the set keeps the item from being added
        // twice when both forms match.
        for (MediaItem item : (List<MediaItem>) this.internedValues) {
            HashSet<String> aliases = new HashSet<>();
            aliases.add(StringNormalizer.simplify(item.name));
            String normalizedName =
                    StringNormalizer.simplify(StringNormalizer.canonicalize(item.name)
                                    .replaceFirst("^(?:br|brasil|brazil|canal) ", ""));
            aliases.add(normalizedName);
            for (String alias : aliases) {
                List<MediaItem> list = (List<MediaItem>)
                        ((HashMap<String, List<MediaItem>>) this.internedKeys)
                                .computeIfAbsent(alias, new KeyFactory(5));
                list.add(item);
            }
        }
    }

    /**
     * Works only on the CryptoInfo form; it sets the encrypted and clear block counts on the held
     * pattern, then applies that pattern to the CryptoInfo again through setPattern.
     */
    public static void setCryptoPattern(
            CatalogParser parser, int encryptedBlocks, int clearBlocks) {
        ((MediaCodec.CryptoInfo.Pattern) parser.internedValues).set(encryptedBlocks, clearBlocks);
        ((MediaCodec.CryptoInfo) parser.internedKeys)
                .setPattern((MediaCodec.CryptoInfo.Pattern) parser.internedValues);
    }

    /**
     * Removes redundant or empty fields in place. optString yields "" for a missing key, so title
     * is removed when both it and name are missing or empty, and category_ids goes when it is a
     * one-element array equal to category_id.
     */
    public static void normalizeJson(JSONObject dataJson) {
        JSONArray categoryIds = dataJson.optJSONArray("category_ids");
        String categoryId = dataJson.optString("category_id");

        if (categoryIds != null
                && categoryIds.length() == 1
                && categoryIds.optString(0).equals(categoryId)) {
            dataJson.remove("category_ids");
        }

        if (dataJson.optString("title").equals(dataJson.optString("name"))) {
            dataJson.remove("title");
        }

        if (dataJson.optString("release_date").equals(dataJson.optString("releaseDate"))) {
            dataJson.remove("release_date");
        }

        // Each listed key is removed when its value is JSON null, an empty string or the text
        // "null"; any other value, including numbers and arrays, is kept.
        for (String removableKey : new String[] {
            "custom_sid",
            "direct_source",
            "youtube_trailer",
            "cast",
            "director",
            "genre",
            "backdrop_path",
            "stream_icon",
            "cover",
        }) {
            Object value = dataJson.opt(removableKey);
            if (value == JSONObject.NULL
                    || (value instanceof String
                            && (((String) value).isEmpty() || value.equals("null")))) {
                dataJson.remove(removableKey);
            }
        }
    }

    /**
     * The input must be a single JSON array; elements that are not objects are read and dropped,
     * and each object becomes a MediaItem tagged with sourceCategory.
     */
    public ArrayList parseCatalog(Reader reader, String sourceCategory)
            throws IOException, InterruptedException, JSONException {
        // Closing the JsonReader also closes the given Reader.
        try (JsonReader jsonReader = new JsonReader(reader)) {
            ArrayList<Object> items = new ArrayList<>();
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                // Checked between elements so that a cancelled load stops with
                // InterruptedException; isInterrupted leaves the thread's flag set.
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedException();
                }
                Object value = readJsonValue(jsonReader, 0);
                if (value instanceof JSONObject) {
                    JSONObject dataJson = (JSONObject) value;
                    normalizeJson(dataJson);
                    items.add(new MediaItem(sourceCategory, dataJson));
                }
            }
            jsonReader.endArray();
            // Any content after the closing bracket ends the parse with an IOException.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new IOException("Catálogo inválido.");
            }
            return items;
        }
    }

    /**
     * Recursively turns the next JSON value into a JSONObject, JSONArray, String, Integer, Long,
     * Double, Boolean or JSONObject.NULL, and returns null after logging when nesting goes past
     * depth 40 or the token is not expected. Needs the no-argument constructor, because both
     * fields are cast to string maps.
     */
    public Object readJsonValue(JsonReader jsonReader, int depth)
            throws IOException, JSONException {
        HashMap<String, String> uniqueCache =
                (HashMap<String, String>) this.internedValues;
        HashMap<String, String> keyCache =
                (HashMap<String, String>) this.internedKeys;
        if (depth > 40) {
            Logger.error("Catálogo inválido.");
            return null;
        }
        switch (jsonReader.peek()) {
            case BEGIN_OBJECT:
                {
                    JSONObject dataJson = new JSONObject();
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        String key = jsonReader.nextName();
                        // These keys are skipped without being read, so they never appear in the
                        // resulting objects.
                        if (key.equals("num")
                                || key.equals("custom_sid")
                                || key.equals("stream_type")
                                || key.equals("direct_source")) {
                            jsonReader.skipValue();
                        } else {
                            // While the cache holds fewer than 2048 entries, the key is replaced
                            // by the value the cache maps it to, which KeyFactory creates on first
                            // sight; once the cache is that large, no lookup is done at all.
                            if (keyCache.size() < 2048) {
                                key = keyCache.computeIfAbsent(key, new KeyFactory(2));
                            }
                            Object value = readJsonValue(jsonReader, depth + 1);
                            // Only string values of these fields pass through the value cache,
                            // which stops growing at 4096 entries; the test uses the key after the
                            // cache swap.
                            if (value instanceof String
                                    && (key.equals("category_id")
                                            || key.equals("container_extension")
                                            || key.equals("stream_type")
                                            || key.equals("genre")
                                            || key.equals("year")
                                            || key.equals("rating")
                                            || key.equals("rating_5based"))) {
                                String valStr = (String) value;
                                if (uniqueCache.size() < 4096) {
                                    value = uniqueCache.computeIfAbsent(
                                            valStr, new KeyFactory(2));
                                }
                            }
                            // org.json's put with a null value removes the key, so a value that
                            // hit the depth limit leaves no entry.
                            dataJson.put(key, value);
                        }
                    }
                    jsonReader.endObject();
                    return dataJson;
                }
            case BEGIN_ARRAY:
                {
                    JSONArray array = new JSONArray();
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        array.put(readJsonValue(jsonReader, depth + 1));
                    }
                    jsonReader.endArray();
                    return array;
                }
            case STRING:
                return jsonReader.nextString();
            case NUMBER:
                {
                    // Numbers are read as text so the narrowest type can be picked: "42" gives
                    // Integer 42, "3000000000" is outside the int range and gives Long, and "1.5"
                    // fails long parsing and gives Double.
                    String numStr = jsonReader.nextString();
                    try {
                        long lonVal = Long.parseLong(numStr);
                        if (lonVal >= Integer.MIN_VALUE && lonVal <= Integer.MAX_VALUE) {
                            return (int) lonVal;
                        }
                        return lonVal;
                    } catch (NumberFormatException e) {
                        return Double.valueOf(numStr);
                    }
                }
            case BOOLEAN:
                return jsonReader.nextBoolean();
            case NULL:
                jsonReader.nextNull();
                // JSON null becomes JSONObject.NULL, which normalizeJson treats as empty.
                return JSONObject.NULL;
            default:
                Logger.error("Catálogo inválido.");
                return null;
        }
    }
}
