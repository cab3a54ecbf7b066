/*
 * Persists one JSON array under a key built from a server name part and a content type, in the
 * SharedPreferences file named by folder. Every load method reads that same key and differs only
 * in the class Gson maps it to. addCategory reads the list, appends to it and writes it back,
 * while saveList overwrites it.
 */
package app.guide;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorretec.mooda.Models.Category;
import com.lorretec.mooda.Models.Channel;
import com.lorretec.mooda.Models.EndChannel;
import com.lorretec.mooda.Models.Movie;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import com.google.gson.Gson;

import app.media.ApiUrlBuilder;
import app.media.ContentTypes;

public final class ListPrefsStore implements Serializable {

    public final Gson jsonHelper;
    public final String key;
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public ListPrefsStore(int type, Context context, String folder) {

        jsonHelper = new Gson();

        String[] content_type = ContentTypes.CONTENT_TYPES;
        String prefs_server_name = ApiUrlBuilder.getServerParts()[1];
        // type indexes ContentTypes.CONTENT_TYPES and must lie within it; a server part "srv" and
        // a type entry "live" give the key "srv_live".
        String prefs_server_type = content_type[type];
        this.key = prefs_server_name + "_" + prefs_server_type;

        prefs = context.getSharedPreferences(folder, Context.MODE_PRIVATE);

        // One editor is kept for the store's lifetime; apply updates the in-memory preferences at
        // once and writes to disk in the background.
        editor = prefs.edit();

    }

    public final boolean hasCategoryId(int id) {
        // Deserializes the whole stored list on every call; returns false when nothing is stored
        // under the key.
        ArrayList<Category> categories = loadCategories();
        if (categories != null) {
            for (Category item : categories) {
                if (item.category_id == id) {
                    return  true;
                }
            }
        }
        return  false;
    }

    public final boolean containsCategory(Category object) {
        ArrayList<Category> categories = loadCategories();
        if (categories != null) {
            for (Category item : categories) {
                // Compares with Category.equals against freshly deserialized copies, not against
                // objects handed in earlier.
                if (item.equals(object)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final ArrayList<Channel> loadChannels() {
             // null means nothing is stored, which differs from a stored empty array, which yields
             // an empty list.
             if (prefs.contains(key)) {
                 String listString = prefs.getString(key, null);
                 Channel[] objArray = jsonHelper.fromJson(listString, Channel[].class);
                 // Copied into an ArrayList because Arrays.asList is fixed-size, and addCategory
                 // appends to the result.
                 return new ArrayList<>(Arrays.asList(objArray));
        }
        return null;
    }

         public final ArrayList<EndChannel> loadEndChannels() {
             if (prefs.contains(key)) {
                 String listString = prefs.getString(key, null);
                 EndChannel[] objArray = new Gson().fromJson(listString, EndChannel[].class);
                 return new ArrayList<>(Arrays.asList(objArray));
             }
             return null;
         }

         public final ArrayList<Movie> loadMovies() {
             if (prefs.contains(key)) {
                 String listString = prefs.getString(key, null);
                 Movie[] objArray = jsonHelper.fromJson(listString, Movie[].class);
                 return new ArrayList<>(Arrays.asList(objArray));
        }
        return null;
    }

    public final ArrayList<Category> loadCategories() {
        if (prefs.contains(key)) {
            String listString = prefs.getString(key, null);
            Category[] objArray = jsonHelper.fromJson(listString, Category[].class);
                return new ArrayList<>(Arrays.asList(objArray));
        }
        return null;
    }

    public final void addCategory(Category object) {
        ArrayList<Category> listStore = loadCategories();
        if (listStore == null) {
            listStore = new ArrayList<>();
        }
        // No duplicate check is made, so adding the same category twice stores it twice.
        listStore.add(object);
        String listString = jsonHelper.toJson(listStore);
        editor.putString(key, listString);
        editor.apply();
    }

         public final void saveList(ArrayList list) {
             // Replaces whatever is stored under the key, whatever the list's element type.
             String listString = jsonHelper.toJson(list);
        editor.putString(key, listString);
        editor.apply();
    }
}
