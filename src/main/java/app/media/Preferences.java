/*
 * Thin wrapper over one named SharedPreferences file, with a single editor reused for every write.
 * Each put applies at once. Missing strings read as an empty string, ints as 0 and booleans as
 * false.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint({"StaticFieldLeak"})
public final class Preferences {
    // Replaced on every open call.
    public static ApiUrlBuilder profileManager;
    public final SharedPreferences.Editor editor;
    public final SharedPreferences prefs;

    @SuppressLint({"CommitPrefEdits"})
    public Preferences(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    // Preference files are scoped per server profile
    public static Preferences open(Context context, String name) {
        profileManager = new ApiUrlBuilder(context);
        // Opening Media gives a file named after the second server part followed by _Media, so
        // each server profile keeps separate settings.
        return new Preferences(context, ApiUrlBuilder.getServerParts()[1] + "_" + name);
    }

    public final String getString(String key) {
        return this.prefs != null ? this.prefs.getString(key, "") : "";
    }

    public final int getInt(String key) {
        return this.prefs != null ? this.prefs.getInt(key, 0) : 0;
    }

    public final boolean getBoolean(String key) {
        return this.prefs.getBoolean(key, false);
    }

    public final void putString(String key, String value) {
        this.editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background.
        this.editor.apply();
    }

    // The value comes before the key here, unlike putString and putBoolean.
    public final void putInt(int value, String key) {
        this.editor.putInt(key, value);
        this.editor.apply();
    }

    public final void putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value);
        this.editor.apply();
    }
}
