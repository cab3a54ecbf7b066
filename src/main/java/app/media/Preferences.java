package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint({"StaticFieldLeak"})
public final class Preferences {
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
        return new Preferences(context, ApiUrlBuilder.getServerParts()[1] + "_" + name);
    }

    public final String getString(String constant) {
        return this.prefs != null ? this.prefs.getString(constant, "") : "";
    }

    public final int getInt(String constant) {
        return this.prefs != null ? this.prefs.getInt(constant, 0) : 0;
    }

    public final boolean getBoolean(String constant) {
        return this.prefs.getBoolean(constant, false);
    }

    public final void putString(String constant, String option) {
        this.editor.putString(constant, option);
        this.editor.apply();
    }

    public final void putInt(int option, String constant) {
        this.editor.putInt(constant, option);
        this.editor.apply();
    }

    public final void putBoolean(String constant, boolean option) {
        this.editor.putBoolean(constant, option);
        this.editor.apply();
    }
}
