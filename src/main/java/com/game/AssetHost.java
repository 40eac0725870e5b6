/*
 * Builds the shared game state in one pass. It loads every bitmap, the sounds and the music track,
 * reads the saved settings, coins, best score and upgrade bonuses, derives the upgrade levels and
 * costs from those bonuses, and queues the splash as the first scene. The scenes then read and
 * write these public fields directly. They convert 1080 x 1920 design coordinates to screen pixels
 * through the toScreen and scale methods.
 */
package com.game;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.Vector;

import app.engine.GameView;
import app.engine.MusicPlayer;
import app.game.GameActivity;
import app.game.GameContext;
import app.util.BitmapLoader;

import com.game.ads.BannerAdController;
import com.game.prefs.PreferencesManager;

/**
 * The game's context: the images, sounds, music and saved values that the scenes share. Scenes
 * draw in a 1080 x 1920 design space; touches come in screen pixels.
 */
public class AssetHost extends GameContext {
    // MenuScreen's images, by the ids in its addButton calls and image swaps.
    private static final String[] MENU_IMAGES = {
            "basla.png", "secenekler.png", "nasil_oynanir_buton.png", "skor_buton.png",
            "ses_acik.png", "ses_kapali.png", "magaza.png", "basla_basili.png",
            "secenekler_basili.png", "nasil_oynanir_buton_basili.png", "skor_buton_basili.png",
            "jenerik.png", "jenerik_basili.png", "skor_sayaci.png", "yukseltme_paneli.png",
            "can_yukselt.png", "bonus_yukselt.png", "guc_yukselt.png", "yukseltme.png",
            "yukseltme_basili.png", "kapat.png", "kapat_basili.png", "guc_ikon.png",
            "can_ikon.png", "muzik_acik.png", "muzik_kapali.png"};
    // LevelScreen's buttons: pause, music on, menu, music off, menu pressed, pause pressed.
    private static final String[] BUTTON_IMAGES = {
            "duraklat.png", "muzik_acik.png", "menu.png", "muzik_kapali.png", "menu_basili.png",
            "duraklat_basili.png"};

    /**
     * bitmaps[i] holds the image named at MENU_IMAGES[i], and buttonBitmaps[i] the one at
     * BUTTON_IMAGES[i]. A missing file leaves null there, since BitmapLoader gives null for a
     * missing image.
     */
    public Bitmap[] bitmaps = new Bitmap[MENU_IMAGES.length];
    public Bitmap[] moverBitmaps = new Bitmap[2];
    public Bitmap[] buttonBitmaps = new Bitmap[BUTTON_IMAGES.length];
    public Bitmap panelBitmap, healthIcon, speedIcon, damageIcon;

    // 0 player shot, 1 enemy shot, 2 ship launched, 4 explosion, 5 click
    public int[] soundIds = new int[6];
    public MusicPlayer music;
    public PreferencesManager prefs;
    public Preloader preloader;

    // muted: sound effects off; musicOff: the music switched off
    public boolean muted, musicOff;
    public int coins, bestScore;
    public int powerLevel, powerCost, healthLevel, healthCost;
    // the player ships' damage and health bonus from the upgrades; the enemies' from the level
    public int damageBonus, healthBonus, enemyDamageBonus, enemyHealthBonus;

    // a battle left with the back key, taken up again by the next one
    public boolean hasSavedState, won, lost, savedRunning;
    public Vector<Vector<Integer>> savedShipsO, savedShipsP, savedBombsO, savedBombsP;
    public int savedScore, savedCoins;

    public AssetHost(GameActivity activity, GameView view) {
        super(activity, view);

        for (int i = 0; i < MENU_IMAGES.length; i++) {
            bitmaps[i] = BitmapLoader.loadBitmap(this, "menu/" + MENU_IMAGES[i]);
        }
        moverBitmaps[0] = BitmapLoader.loadBitmap(this, "menu/ucak_1.png");
        moverBitmaps[1] = BitmapLoader.loadBitmap(this, "menu/ucak_2.png");
        for (int i = 0; i < BUTTON_IMAGES.length; i++) {
            buttonBitmaps[i] = BitmapLoader.loadBitmap(this, "oyun/" + BUTTON_IMAGES[i]);
        }
        panelBitmap = BitmapLoader.loadBitmap(this, "oyun/panel.png");
        healthIcon = BitmapLoader.loadBitmap(this, "oyun/can.png");
        speedIcon = BitmapLoader.loadBitmap(this, "oyun/hiz.png");
        damageIcon = BitmapLoader.loadBitmap(this, "oyun/hasar.png");

        // One IOException skips every load after it in this block, leaving those ids at 0.
        try {
            soundIds[0] = sound.load("sesler/oyuncu_ates.wav");
            soundIds[1] = sound.load("sesler/dusman_ates.wav");
            soundIds[2] = sound.load("sesler/gemi.wav");
            soundIds[4] = sound.load("sesler/patlama.wav");
            soundIds[5] = sound.load("sesler/tik.wav");
        } catch (IOException e) {
            e.printStackTrace();
        }

        music = new MusicPlayer(this);
        music.load("sesler/muzik.wav");
        music.prepare();

        prefs = new PreferencesManager(this);
        prefs.openPreferences("ayarlar");
        muted = prefs.getBoolean("sessizeal", false);
        musicOff = prefs.getBoolean("muzikkapali", false);
        // The stored values are strings. One that is not a number makes parseInt throw, which
        // stops construction.
        damageBonus = Integer.parseInt(prefs.getString("gucupgrade", "0"));
        healthBonus = Integer.parseInt(prefs.getString("canupgrade", "0"));
        // The levels the saved bonuses imply (MenuScreen adds 15 damage a power level and 50 health
        // a health level), and their costs as MenuScreen grows them.
        powerLevel = 1 + damageBonus / 15;
        // With damageBonus 30: powerLevel = 1 + 30 / 15 = 3 and powerCost = 100 × 2 × 3 = 600.
        // With healthBonus 50: healthLevel = 2 and healthCost = 200.
        powerCost = upgradeCost(powerLevel);
        healthLevel = 1 + healthBonus / 50;
        healthCost = upgradeCost(healthLevel);
        bestScore = Integer.parseInt(prefs.getString("puan", "0"));
        coins = Integer.parseInt(prefs.getString("para", "0"));

        // Created before the first scene is queued, because GameView.update shows it around every
        // scene switch.
        preloader = new Preloader(activity);

        BannerAdController.initializeAds(activity, "");
        new BannerAdController(this).setupBanner();

        // Only queued: the splash becomes current at the first frame's applyPending.
        sceneManager.setScene(new SplashScene(this));
    }

    /** An upgrade's cost at a level: 100 at level 1, then the cost times each new level. */
    private static int upgradeCost(int level) {
        // The cost is 100 × level!, so levels 1 to 4 give 100, 200, 600 and 2400. A level of 1 or
        // less skips the loop and gives 100. From level 11 the product passes int range and wraps.
        int cost = 100;
        for (int i = 2; i <= level; i++) {
            cost *= i;
        }
        return cost;
    }

    public int toScreenX(int x) {
        // Multiplies before dividing, so integer division rounds only once. Design x 540 with
        // getWidth 720 gives 540 × 720 / 1080 = 360.
        return x * getWidth() / 1080;
    }

    public int toScreenY(int y) {
        return y * getHeight() / 1920;
    }

    public float scaleX(float x) {
        // The float versions keep the fraction: 1 design unit on a 720-pixel width is 0.67 pixels,
        // where toScreenX gives 0.
        return x * getWidth() / 1080f;
    }

    public float scaleY(float y) {
        return y * getHeight() / 1920f;
    }
}
