/*
 * Replacement for the outside Prefs library, which can't be had here: a named preference store
 * over Android's SharedPreferences, with only the members this game calls.
 */
package com.quatetia;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private final SharedPreferences preferences;

    private Prefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static class Builder {
        private final Context context;
        private String name;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Prefs build() {
            return new Prefs(context.getSharedPreferences(name, Context.MODE_PRIVATE));
        }
    }
}
