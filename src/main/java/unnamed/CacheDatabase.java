package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The local store of each profile's watch history, resume positions and favourites ("Minha lista"),
 * one row per profile and item, in SQLite.
 */
public final class CacheDatabase extends SQLiteOpenHelper {

    // A title counts as watched once less than this share of it is left.
    private static final double WATCHED_SHARE = 0.95;

    public CacheDatabase(final Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE items (profile TEXT NOT NULL, type TEXT NOT NULL, id TEXT NOT NULL, json TEXT NOT NULL,"
                + " position INTEGER NOT NULL DEFAULT 0, duration INTEGER NOT NULL DEFAULT 0,"
                + " resume_time INTEGER NOT NULL DEFAULT 0, watched_day INTEGER NOT NULL DEFAULT 0,"
                + " favorite INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (profile, type, id))");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS items");
        onCreate(db);
    }

    // Makes sure the item has a row, keeping what the row already holds; the JSON is refreshed.
    private void ensureRow(final SQLiteDatabase db, final String profile, final MediaItem item) {
        final ContentValues values = new ContentValues();
        values.put("profile", profile);
        values.put("type", item.type);
        values.put("id", item.id);
        values.put("json", item.data.toString());
        db.insertWithOnConflict("items", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        final ContentValues json = new ContentValues();
        json.put("json", item.data.toString());
        db.update("items", json, "profile = ? AND type = ? AND id = ?", new String[] {profile, item.type, item.id});
    }

    /** Records where playback stopped; near the end the title is marked watched and starts over next time. */
    public void savePosition(final String profile, final MediaItem item, final long positionMs, final long durationMs) {
        final SQLiteDatabase db = getWritableDatabase();
        final long now = System.currentTimeMillis();
        db.beginTransaction();
        try {
            ensureRow(db, profile, item);
            final boolean finished = durationMs > 0 && positionMs >= durationMs * WATCHED_SHARE;
            final ContentValues values = new ContentValues();
            values.put("position", finished ? 0 : Math.max(0, positionMs));
            values.put("duration", Math.max(0, durationMs));
            values.put("resume_time", now);
            if (finished) values.put("watched_day", now);
            db.update("items", values, "profile = ? AND type = ? AND id = ?", new String[] {profile, item.type, item.id});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Forgets what the profile played of one type (positions, resume times, watched days); favourites stay. */
    public void clearHistory(final String profile, final String type) {
        final ContentValues values = new ContentValues();
        values.put("position", 0);
        values.put("resume_time", 0);
        values.put("watched_day", 0);
        getWritableDatabase().update("items", values, "profile = ? AND type = ?", new String[] {profile, type});
    }

    /** The saved position in ms, 0 when there is none. */
    public long getPosition(final MediaItem item, final String profile) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT position FROM items WHERE profile = ? AND type = ? AND id = ?",
                new String[] {profile, item.type, item.id})) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
    }

    public boolean isFavorite(final MediaItem item, final String profile) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT favorite FROM items WHERE profile = ? AND type = ? AND id = ?",
                new String[] {profile, item.type, item.id})) {
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        }
    }

    /** Adds the item to the profile's favourites, or takes it out when it is there. */
    public void toggle(final MediaItem item, final String profile) {
        final SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ensureRow(db, profile, item);
            db.execSQL("UPDATE items SET favorite = 1 - favorite WHERE profile = ? AND type = ? AND id = ?",
                    new Object[] {profile, item.type, item.id});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The profile's items of one type, most recent first: its favourites, or else what it has
     * played. Each carries its position, resume time and watched day.
     */
    public ArrayList<MediaItem> queryItems(final String profile, final String type, final boolean favorites) {
        final ArrayList<MediaItem> items = new ArrayList<>();
        final String filter = favorites ? "favorite = 1" : "resume_time > 0";
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT json, position, resume_time, watched_day FROM items WHERE profile = ? AND type = ? AND " + filter
                        + " ORDER BY resume_time DESC",
                new String[] {profile, type})) {
            while (cursor.moveToNext()) {
                final MediaItem item;
                try {
                    item = new MediaItem(type, new JSONObject(cursor.getString(0)));
                } catch (JSONException e) {
                    continue;
                }
                item.position = cursor.getLong(1);
                item.resumeTime = cursor.getLong(2);
                item.watchedDay = cursor.getLong(3);
                items.add(item);
            }
        }
        return items;
    }
}
