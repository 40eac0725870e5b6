/*
 * Thin component over a named Prefs store. openPreferences builds the store from the game
 * activity, each put writes one value through a fresh editor and applies it, and the getters
 * return the stored value or the given default.
 */
package com.game.prefs;

import app.game.Component;

import com.quatetia.Prefs;
import com.game.AssetHost;

public class PreferencesManager extends Component {

    private Prefs prefs;

    public PreferencesManager(AssetHost game) {
        super(game);
    }

    /**
     * Must run before any put or get, since prefs stays null until then. Calling it again switches
     * to another named store.
     */
    public void openPreferences(final String name) {
        this.prefs = new Prefs.Builder(game.activity).setName(name).build();
    }

    public void put(final String key, final String value) {
        this.prefs.edit().putString(key, value).apply();
    }

    public void put(final String key, final boolean value) {
        this.prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(final String key, final String defValue) {
        return this.prefs.getString(key, defValue);
    }

    public boolean getBoolean(final String key, final boolean defValue) {
        return this.prefs.getBoolean(key, defValue);
    }

    @Override
    public void onStart() {}

    @Override
    public void onStop() {}

    @Override
    public void onPause() {}
}
