/*
 * Runs a two-lane battle screen. The player spends coins at four bottom slots to send ships up the
 * lane they picked, while enemy ships spawn at the top every 26 steps and move down toward y 1360.
 * Every ship, bomb, explosion and button is an Integer Vector with fixed slot positions, kept in
 * shared lists. step() changes these lists and render() draws them, and render() also advances
 * animation and explosion frames. step() runs only while running is true and calls, in order:
 * timing and difficulty updates, spawning, movement, bomb resolution, contact checks that queue
 * new bombs, and the game-over test. Drawing and touch areas use a 1080x1920 design space, which
 * render scales to the screen and touches convert with game.toScreenX/Y.
 */
package com.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import app.game.Scene;
import app.util.BitmapLoader;

import java.util.Vector;

/**
 * init must run before step or render, because it creates the arrays, paints and bitmaps that both
 * of them read.
 */
public class LevelScreen extends Scene {

    /**
     * Only buttonList is created here because init's addButton calls append to it; the other lists
     * come from field initializers or init.
     */
    public LevelScreen(AssetHost game) {
        super(game);

        buttonList = new Vector<Vector<Integer>>();
    }

    /*----ALANLAR----*/

    private Bitmap  mapBitmap;       // harita arkaplanı
    private Bitmap explosionBitmap;  // patlama animasyonu
    private Bitmap coinIconBitmap; // altın iconu
    private int     laneYO = 300;    // düşman gemilerinin çıktığı y konumu, oyuncu gemisi buraya ulaşınca oyun biter
    private int     laneYP = 1360;   // oyuncu gemilerinin çıktığı y konumu
    private int laneXO = 282;        // son oluşturulan düşman gemisinin x konumu
    private int laneXP = 282;        // son oluşturulan oyuncu gemisinin x konumu
    /**
     * Starts at 0 in init, is raised by updateBonus and is drawn as "Level n" in the top-left
     * corner by render.
     */
    private int     level;
    private Paint   textPaint;  // ekrandaki metinler için
    /**
     * Set at the start of each step by recordTime and compared against lastBonusMs.
     */
    private long lastTimeMs;          // zamanı takip etmek için
    /**
     * Time of the last difficulty bonus; it stays at 0 until the first one.
     */
    private long lastBonusMs;         // zamanı takip etmek için
    private Bitmap loseBackground;            // kaybetme ekranı arkaplanı
    private Bitmap winBackground;            // kazanma ekranı arkaplanı
    private Bitmap loseBitmap;
    private Bitmap winBitmap;
    /**
     * won and lost choose the end screen in drawEndScreen and, once running is false, enable the
     * back and retry areas; hitTest rejects every button while either is set.
     */
    private boolean won;
    private boolean lost;
    /**
     * Gates step(), ship frame advance, lane taps and purchases; button 0 and onBack toggle it,
     * and checkGameOver sets it false.
     */
    private boolean running;
    private final int typeNone = 0;
    private final int typeSpawn = 1;
    private final int typeBase = 2;
    private final int typeBomb = 3;
    private final int typeRocket = 4;
    private final int typeLast = 5;
    private final int stateIdle = 0;
    private final int stateActive = 1;
    private final int stateDone = 2;
    /**
     * Each button holds [atlas index into game.buttonBitmaps, center x, center y, left, top,
     * visible flag 1 or 0]; index 0 toggles running, 1 toggles music, 2 leaves to MenuScreen.
     */
    private Vector< Vector<Integer> > buttonList; // list of buttons
    /**
     * Canvas of the current render call; the draw helpers use it, so they are valid only inside
     * render.
     */
    private Canvas canvas;
    private Bitmap retryButton;
    private Bitmap backButton;

    /*---ANIMASYONLAR---*/

    private Rect[] explosionRects = new Rect[16];         // patlama karelerinin kaynak alanları
    /**
     * 25 frames that play once after each lane tap; the last frame is then held.
     */
    private Bitmap[] platformFrames;
    /**
     * Y of each coin-slot image; its x comes from labelXs.
     */
    private int[] coinYs;          // coin nerede olmalı
    /**
     * Index 0 is drawn when a slot's price is above coins, and index 1 when the slot is
     * affordable.
     */
    private Bitmap[] coinSlotBitmaps = new Bitmap[2];
    /**
     * Index 0 draws player bombs and index 1 enemy bombs; resolveBombsP also uses a bomb's slot 0
     * to pick an image height for its hit test.
     */
    private Bitmap[] fireBitmaps = new Bitmap[2];

    /*---AYARLAR---*/
    private int     score;
    /**
     * Coins for this battle; they start at 100, are spent in handleSpawnTouch, grow by each
     * destroyed enemy's reward and are added to game.coins at game over.
     */
    private int   coins;

    /*--OYUN OBJELERİ*/
    private Vector< Vector<Integer> > shipsO = new Vector<Vector<Integer>>(); // gemi ally
    /**
     * Ships from spawnEnemy, with the same 13-slot layout, which start at laneYO and move down.
     */
    private Vector< Vector<Integer> > shipsP = new Vector<Vector<Integer>>(); // gemi enemy
    /**
     * Bombs fired by player ships. Slots: 0 side, 1 start x, 2 start y, 3 x, 4 y, 5 speed, 6 lane,
     * 7 damage.
     */
    private Vector< Vector<Integer> > bombsO = new Vector<Vector<Integer>>(); // ally'nin mermileri
    private Vector< Vector<Integer> > bombsP = new Vector<Vector<Integer>>(); // enemy'nin mermileri
    /**
     * Each explosion is [x, y, frame 0..15]; drawExplosions advances each one and removes it after
     * its last frame.
     */
    private Vector< Vector<Integer> > explosions = new Vector<Vector<Integer>>();

    /*----paneller---*/
    private int selectedPanel;
    /**
     * Corners set by setPanelRects: point 1 places the panel image, and points 2 to 4 place the
     * health, speed and damage icons read by drawPanelValues.
     */
    private int panelX1;
    private int panelY1;
    private int panelX2;
    private int panelY2;
    private int panelX3;
    private int panelY3;
    private int panelX4;
    private int panelY4;

    /*----HELPER ALANLARI----*/

    private int     spawnCooldown = 25;
    /**
     * Counts steps since the last enemy spawn; with spawnCooldown 25, an enemy appears on every
     * 26th call.
     */
    private int     spawnTicks;
    /**
     * Bombs stop once they are more than this far from their start y. At bombSpeed 10 the test
     * passes at distances 0 through 410, so a bomb makes 42 moves, or 420 pixels, before it is
     * removed.
     */
    private int     hitRange = 410;
    /**
     * X of the four base images drawn along baseY, one per shipFrames row.
     */
    private int[]   baseXs = new int[4];
    /**
     * laneCounts[side][lane]: row 0 counts player ships per lane and is recounted in moveShipsO,
     * row 1 counts enemy ships and is recounted in moveShipsP.
     */
    private int     laneCounts[][];
    private Vector<Integer> newShipO; // yeni oluşturulmuş gemi
    private Vector<Integer> newShipP; // yeni oluşturulmuş gemi
    private Vector<Integer> hitO; // yeni mermi
    private Vector<Integer> hitP; // yeni mermi
    /**
     * Vertical gap between two ships in checkCollisions; a gap under 400 in the same lane counts
     * as contact.
     */
    private int     distance; // gemiler arası mesafe
    private int     baseY; // base gemisinin y konumu
    private Vector< Vector<Integer> > laneBoards = new Vector<Vector<Integer>>();
    /**
     * Rebuilt by spawnEnemy on each spawn and read only there.
     */
    boolean[]       laneFull = new boolean[2];  // lane'de ilerlemiş oyuncu gemisi var mı
    /**
     * Loop positions are kept in fields. Methods that nest, such as checkCollisions calling
     * queueHitsO, use different fields, so a callee does not move its caller's loop position.
     */
    private int idxO;
    private int idxO2;
    private int idxO3;
    private int idxO4;
    private int idxO5;
    private int idxP;
    private int idxP2;
    private int idxP3;
    private int idxP5;
    private int idxP6;
    private int idxQ;
    private int idxQ2;
    private int idxR;
    private int idxR2;
    private int idxExpl;
    private int innerO;
    private int innerP;


    /*------------------------GEMI AYARLARI--------------------*/
    private int[]   shipHealth;     // oyuncu gemilerinin can puanları
    /**
     * Pixels a player ship moves up per step while it is out of contact.
     */
    private int[]   shipSpeeds;     // mesafe her bir frame'de
    private int[]   shipScores;     // düşmanı yok edince kazanılan puanlar
    private int[]   shipDamage;     // oyuncu gemilerinin hasarları
    /**
     * Copied into slot 12 of each new enemy, so a later change affects only enemies spawned after
     * it.
     */
    private int[]   enemyDamage;    // düşman gemilerinin hasarları
    private int[]   enemyHealth;    // düşman gemilerinin can puanları
    private int[]   enemySpeeds;    // düşman gemilerinin hızları
    /**
     * Pixels per step for every bomb of either side; with init's values it is 10.
     */
    private int bombSpeed; // mermi hızı

    /**
     * Starts true with selectedSide 0, so the platform animation plays on lane 0 from the first
     * render.
     */
    private boolean platformVisible = true;      // ekranda platformun varlığını belirtmek için
    /**
     * Index of the next platform frame; drawPlatform raises it once per render up to 25 and a lane
     * tap resets it to 0.
     */
    private int     platformFrame;        // hangi animayon frame'i kullanılmalı
    private int     platformX = 156;
    private int     platformY = 1215;
    /**
     * 0 or 1; sets the platform position and the lane of the next ship the player buys.
     */
    private int     selectedSide;         // seçili lane
    private int     labelIdx;
    private int     slotIdx;
    private int     baseIdx;
    private int[]   labelXs;              // labellerin konumları (x ekseninde)
    private int[]   labelYs;              // labellerin konumları (y ekseninde)
    /**
     * Slot i sells ship type i, and labelValues[i] is both its price and the coins an enemy of
     * type i pays when destroyed.
     */
    private int[]   labelValues;          // labeller bizden ne kadar altın isteyeceğini belirtir
    private int     rectIdx;
    /**
     * Flipped between 0 and 1 on each drawShipsO call, so ship frames advance on every second
     * render.
     */
    private int     animFlip;             // animlemeyi takip etmek için
    private int     rowLoad;              // yüklenecek sıralar
    private int     frameLoad;            // yüklenecek frameler
    private Bitmap scoreIcon;      // puan iconu
    private int slotCount = 4;
    /**
     * One row per ship type, with 25, 16, 25 and 25 frames; frame 0 of each row is also the base
     * image.
     */
    private Bitmap[][] shipFrames;           // frame animasyonlarının tutulması
    private int scoreTextX;
    private int scoreTextY;
    private int coinTextX;
    private int coinTextY;

    private Paint whitePaint = new Paint();
    private Paint greenPaint = new Paint();
    private Paint redPaint = new Paint();
    private Paint scorePaint = new Paint();
    /**
     * Steps since the last panel touch; updateBlink keeps blinkOn true for the first 15.
     */
    private int blinkTicks;
    private boolean blinkOn = true;
    private long touchTimer = 0;
    private long touchCounter = 0;
    /**
     * Lane chosen for the most recent enemy.
     */
    private int laneIndex;

    @Override
    public void init() {
        level = 0;
        // The three stroke paints draw the health bars: white for the full-length track, green for
        // player ships and red for enemies. The 20 px stroke width sets the bar thickness.
        whitePaint.setColor(Color.WHITE);
        whitePaint.setTypeface(Typeface.DEFAULT_BOLD);
        whitePaint.setStrokeWidth(20);
        whitePaint.setStyle(Paint.Style.FILL);

        greenPaint.setColor(Color.GREEN);
        greenPaint.setTypeface(Typeface.DEFAULT_BOLD);
        greenPaint.setStrokeWidth(20);
        greenPaint.setStyle(Paint.Style.FILL);

        redPaint.setColor(Color.RED);
        redPaint.setTypeface(Typeface.DEFAULT_BOLD);
        redPaint.setStrokeWidth(20);
        redPaint.setStyle(Paint.Style.FILL);

        // Draws the best score centered at x 552 on the end screen.
        scorePaint.setColor(Color.BLACK);
        scorePaint.setTextSize(60);
        scorePaint.setFakeBoldText(true);
        scorePaint.setStyle(Paint.Style.FILL);
        scorePaint.setTextAlign(Paint.Align.CENTER);


        // Index order matters: onTouchUp and onBack address buttons 0, 1 and 2 by position. Only
        // button 0 starts visible.
        addButton(0, 1010, 60, true);
        addButton(1, 1010, 180, false);
        addButton(2, 1010, 300, false);

        // End-screen assets: drawEndScreen centers the result image at (540, 960) and puts the
        // back and retry images side by side under it, and onTouchUp tests those same rectangles.
        loseBitmap = BitmapLoader.loadBitmap(game, "bitti/you_lose.png");
        winBitmap = BitmapLoader.loadBitmap(game, "bitti/you_win.png");
        winBackground = BitmapLoader.loadBitmap(game, "bitti/kazandiniz_arka.jpg");
        loseBackground = BitmapLoader.loadBitmap(game, "bitti/kaybettiniz_arka.jpg");
        backButton = BitmapLoader.loadBitmap(game, "bitti/bitti_geri.png");
        retryButton = BitmapLoader.loadBitmap(game, "bitti/bitti_yeniden.png");
        // While running, step() steps the battle, the frames advance and the spawn and lane
        // touches work.
        running = true;

        // Index i ties together a slot's label, coin image, price and ship type, across
        // drawLabels, drawCoinSlots, handleSpawnTouch and handlePanelTouch.
        labelXs = new int[4];
        labelXs[0] = 206;
        labelXs[1] = 476;
        labelXs[2] = 746;
        labelXs[3] = 1005;
        labelYs = new int[4];
        labelYs[0] = 1742;
        labelYs[1] = 1742;
        labelYs[2] = 1742;
        labelYs[3] = 1742;
        labelValues = new int[4];
        labelValues[0] = 25;
        labelValues[1] = 50;
        labelValues[2] = 75;
        labelValues[3] = 100;
        shipScores = new int[4];
        shipScores[0] = 100;
        shipScores[1] = 200;
        shipScores[2] = 300;
        shipScores[3] = 400;
        // shipHealth is also the full value of a player ship's health bar, and shipScores is the
        // score an enemy of that type is worth.
        shipHealth = new int[4];
        // The player bonuses on game are read only here, so a change to them reaches ships bought
        // from the next LevelScreen onward.
        shipHealth[0] = game.healthBonus + 100;
        shipHealth[1] = game.healthBonus + 130;
        shipHealth[2] = game.healthBonus + 170;
        shipHealth[3] = game.healthBonus + 220;
        shipSpeeds = new int[4];
        shipSpeeds[0] = 5;
        shipSpeeds[1] = 5;
        shipSpeeds[2] = 5;
        shipSpeeds[3] = 5;
        shipDamage = new int[4];
        shipDamage[0] = game.damageBonus + 25;
        shipDamage[1] = game.damageBonus + 25;
        shipDamage[2] = game.damageBonus + 25;
        shipDamage[3] = game.damageBonus + 25;

        enemyDamage = new int[4];
        // These start as enemyDamageBonus * 25, which is 0 when the bonus is 0. The first
        // updateStats call in step replaces them with the additive formula.
        enemyDamage[0] = game.enemyDamageBonus * 25;
        enemyDamage[1] = game.enemyDamageBonus * 25;
        enemyDamage[2] = game.enemyDamageBonus * 25;
        enemyDamage[3] = game.enemyDamageBonus * 25;
        // Both enemy arrays are overwritten by updateStats during play.
        enemyHealth = new int[4];
        enemyHealth[0] = game.enemyHealthBonus + 100;
        enemyHealth[1] = game.enemyHealthBonus + 130;
        enemyHealth[2] = game.enemyHealthBonus + 170;
        enemyHealth[3] = game.enemyHealthBonus + 220;
        enemySpeeds = new int[4];
        enemySpeeds[0] = 5;
        enemySpeeds[1] = 5;
        enemySpeeds[2] = 5;
        enemySpeeds[3] = 5;
        // 5 * 20 / 10 = 10 pixels per step, twice the ship speed.
        bombSpeed = shipSpeeds[0] * 20 / 10;
        animFlip = 0;
        score = 0;
        scoreTextX = 90;
        scoreTextY = 135;
        // 100 starting coins are enough for any one slot, the 100-coin slot included.
        coins = 100;
        coinTextX = 90;
        coinTextY = 75;
        coinIconBitmap = BitmapLoader.loadBitmap(game, "coin_icon.png");
        scoreIcon = BitmapLoader.loadBitmap(game, "puan_icon.png");
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(40);

        // lane'lerdeki gemi sayıları
        laneCounts = new int[2][2];
        for (int idx = 0; idx < 2; idx++){
            for (int idx2 = 0; idx2 < 2; idx2++){
                laneCounts[idx][idx2] = 0;
            }
        }

        // platform animasyonunun yüklenmesi
        platformFrames = new Bitmap[25];
        // Frame files are numbered from 0, platform_0 through platform_24.
        for (frameLoad = 0; frameLoad < platformFrames.length; frameLoad++){
            platformFrames[frameLoad] = BitmapLoader.loadBitmap(game, "animasyon/platform_"+frameLoad+".png");
        }

        // altın slotlarının y konumları
        coinYs = new int[4];
        coinYs[0] = 1700;
        coinYs[1] = 1700;
        coinYs[2] = 1700;
        coinYs[3] = 1700;
        coinSlotBitmaps[0] = BitmapLoader.loadBitmap(game, "para_kapali.png");
        coinSlotBitmaps[1] = BitmapLoader.loadBitmap(game, "para_acik.png");

        mapBitmap = BitmapLoader.loadBitmap(game, "map.png");

        // üs gemilerinin konumları
        baseY = 1806;
        baseXs[0] = 134;
        baseXs[1] = 404;
        baseXs[2] = 674;
        baseXs[3] = 944;

        explosionBitmap = BitmapLoader.loadBitmap(game, "explosion.png");
        // Cuts explosion.png into a 4x4 grid of 64 px cells, row by row: cell i is column i%4 and
        // row i/4. For example, i = 6 gives left 128, top 64, right 192 and bottom 128.
        for (rectIdx = 0; rectIdx < 16; rectIdx++){
            explosionRects[rectIdx] = new Rect(
                    rectIdx % 4 * 64,
                    rectIdx / 4 * 64,
                    (rectIdx % 4 + 1) * 64,
                    (rectIdx / 4 + 1) * 64
            );
        }

        // File names count from 1, so ship_1_1 is type 0, frame 0.
        shipFrames = new Bitmap[4][];
        shipFrames[0] = new Bitmap[25];
        shipFrames[1] = new Bitmap[16];
        shipFrames[2] = new Bitmap[25];
        shipFrames[3] = new Bitmap[25];
        for (rowLoad = 0; rowLoad < shipFrames.length; rowLoad++){
            for (int columnLoad = 0; columnLoad < shipFrames[rowLoad].length; columnLoad++){
                shipFrames[rowLoad][columnLoad] = BitmapLoader.loadBitmap(game, "animasyon/ship_"+(rowLoad+1)+"_"+(columnLoad+1)+".png");
            }
        }

        fireBitmaps[0] = BitmapLoader.loadBitmap(game, "mavi_ates.png");
        fireBitmaps[1] = BitmapLoader.loadBitmap(game, "kirmizi_ates.png");

        // Music starts unless button 1 turned it off or it is already playing; update() makes the
        // same check later.
        game.music.prepare();
        if (!game.musicOff
                && !game.music.isPlaying()) {
            game.music.play();
        }

        // A state saved by onBack is loaded only if the previous battle ended neither won nor
        // lost. Otherwise the end flags are cleared and the fresh setup above stays.
        if (game.hasSavedState) {
            if (game.won || game.lost) {
                game.won = false;
                game.lost = false;
            } else {
                loadState();
            }
        }

        game.preloader.finish();
    }

    @Override
    public void step() {
        // The step runs only while running is true; the pause button, the back key and
        // checkGameOver set it to false.
        if (running) {
            // recordTime must come before updateBonus, which compares the new timestamp against
            // lastBonusMs.
            recordTime();

            // updateStats runs after updateBonus, so an enemy spawned in this step already gets a
            // bonus raised in this step.
            updateBonus();
            updateStats();
            /*------------ BÖLÜMLER -----------*/
            spawnEnemy();

            // Movement reads the contact flag set by the previous step's checkCollisions, so a
            // ship stops one step after it comes into range. These calls also recount laneCounts,
            // which the next spawn uses to balance lanes.
            moveShipsO();
            moveShipsP();

            // Bombs resolve before checkCollisions queues new ones, so a bomb fired in this step
            // first moves in the next step.
            resolveBombsO();
            resolveBombsP();
            checkCollisions();
            // Runs after movement and bomb kills, so it sees this step's positions and removals.
            checkGameOver();

            // The best score is stored whenever it grows, even in the middle of a battle.
            saveScore();

            updateBlink();
        }
    }
    @Override
    public void onPress(int x, int y) {

    }
    @Override
    public void onTouchUp(int x, int y, int index) {
        // (1) touch -> coin -> add ship
        handleSpawnTouch(x, y);

        // Puts button 2 back on atlas image 2, undoing the pressed image that onTouchDown sets.
        buttonList.get(2).set(0, 2);

        // Button 1's visible flag also serves as the pause state: 1 means paused, and it is shown
        // together with button 2.
        if (hitTest(x, y, buttonList.get(0))) {
            if (buttonList.get(1).get(5) == 1) {
                running = true;

                buttonList.get(1).set(5, 0);
                buttonList.get(2).set(5, 0);

                // On resume button 0 goes back to atlas 0; while paused it keeps image 5 from
                // onTouchDown.
                buttonList.get(0).set(0, 0);
            } else {
                running = false;

                buttonList.get(1).set(5, 1);
                buttonList.get(2).set(5, 1);
            }
        } else if (hitTest(x, y, buttonList.get(1))) {
            // Atlas image 3 means music is off and image 1 means it is on; musicOff follows the
            // same toggle.
            if (buttonList.get(1).get(0) != 3) {
                buttonList.get(1).set(0, 3);
                game.musicOff = true;
                game.music.pause();
            } else {
                buttonList.get(1).set(0, 1);
                game.musicOff = false;
                game.music.play();
            }
        }

        // Button 2 is visible only while paused, and hitTest needs that flag, so this exit works
        // only from the pause state.
        if (hitTest(x, y, buttonList.get(2))) {
            game.music.stop();
            MenuScreen menu = new MenuScreen(game);
            game.sceneManager.setScene(menu);
        }

        // Lane taps work only while running. They are the design areas x 150-380 for lane 0 and x
        // 700-880 for lane 1, both within y 1215-1480, and each tap restarts the platform
        // animation on that side.
        if (running) {
            if (x > game.toScreenX(150) && x < game.toScreenX(380) && y > game.toScreenY(1215) && y < game.toScreenY(1480)) {
                selectedSide = 0;
                platformFrame = 0;
                platformVisible = true;
            }

            if (x > game.toScreenX(700) && x < game.toScreenX(880) && y > game.toScreenY(1215) && y < game.toScreenY(1480)) {
                selectedSide = 1;
                platformFrame = 0;
                platformVisible = true;
            }
        }



        touchTimer = 70;
        // (2) touch -> menu or restart
        if (x > game.toScreenX(540 - (backButton.getWidth()))
                && x < (game.toScreenX(540)) &&
                y > (game.toScreenY(loseBitmap.getHeight() / 2  + 960)) &&
                y < (game.toScreenY(loseBitmap.getHeight() / 2 + 960 + backButton.getHeight()))) {
            // Back leads to the menu only after the game has ended and step has stopped.
            if (!running && (lost || won)) {
                game.music.stop();
                MenuScreen menu = new MenuScreen(game);
                game.sceneManager.setScene(menu);
            }
        }

        // The retry area mirrors the back area, to the right of x 540. It builds a new
        // LevelScreen, which runs init again.
        if (x > game.toScreenX(540)
                && x < (game.toScreenX(540 + retryButton.getWidth())) &&
                y > (game.toScreenY(loseBitmap.getHeight() / 2  + 960)) &&
                y < (game.toScreenY(loseBitmap.getHeight() / 2 + 960 + retryButton.getHeight()))) {
            if (!running && (lost || won)) {
                game.music.stop();
                LevelScreen level = new LevelScreen(game);
                game.sceneManager.setScene(level);
            }
        }
    }


    @Override
    public void onTouchDown(int x, int y, int index) {
        touchTimer = 0;
        if (touchCounter <= 60) {
            handlePanelTouch(x, y);
        }
        // Pressed images: atlas 5 for button 0 and atlas 4 for button 2, reset in onTouchUp.
        if (hitTest(x, y, buttonList.get(0))) {
            buttonList.get(0).set(0, 5);
        }

        if (hitTest(x, y, buttonList.get(2))) {
            buttonList.get(2).set(0, 4);
        }
    }

    public void addButton(int atlasIndex, int centerX, int centerY, boolean isEnabled) {
        // left and top are stored for drawButtons and use the image size at creation. hitTest
        // works out its bounds from the center and the current atlas index instead, so swapping
        // images changes the touch area but not the drawn position.
        Vector<Integer> button = new Vector<Integer>();
        button.add(atlasIndex);

        button.add(centerX);
        button.add(centerY);

        int left = centerX - (game.buttonBitmaps[atlasIndex].getWidth() / 2);
        int top = centerY - (game.buttonBitmaps[atlasIndex].getHeight() / 2);

        button.add(left);
        button.add(top);

        button.add(isEnabled ? 1 : 0);

        buttonList.add(button);
    }

    @Override
    public void render(Canvas canvas) {
        // Stored for the draw helpers called below.
        this.canvas = canvas;
        canvas.save();
        // Maps the 1080x1920 design space onto the screen, so every draw coordinate up to restore
        // is in design units. Later calls paint over earlier ones, which is why the panel, health
        // bars and end screen come last.
        canvas.scale(getScreenWidth() / 1080f, getScreenHeight() / 1920f);
        /*----------ÇİZİM----------*/

        drawMap();
        drawBases();
        drawPlatform();

        // NOT: GEMİLERİN ÇİZİLME SIRASI ÖNEMLİ
        drawShipsO();
        drawShipsP();
        drawBombsO();
        drawBombsP();
        drawExplosions();

        drawCoinSlots();
        drawLabels();
        drawCoinCount();
        drawScore();
        drawButtons();
        drawPanel();
        drawHealthBars();
        drawEndScreen();
        canvas.restore();
        // Drawn after restore, so it uses raw screen pixels and is not scaled.
        canvas.drawText("Level " + String.valueOf(level), 30, 30, textPaint);
    }

    private void drawHealthBars() {
        // Enemy bars sit 150 above the ship center and use ps[8], where full is enemyHealth.
        // Player bars sit 150 below and use ps[6], where full is shipHealth.
        for (int idx = 0; idx < shipsP.size(); ++idx) {
            float[] ps = getHealthBarPoints(
                    shipsP.get(idx).get(2),
                    shipsP.get(idx).get(3) - (100 + 50),
                    shipsP.get(idx).get(4),
                    shipsP.get(idx).get(0)
            );
            canvas.drawLine(ps[0], ps[1], ps[2], ps[3], whitePaint);
            canvas.drawLine(ps[4], ps[5], ps[8], ps[7], redPaint);
        }
        for (int idx = 0; idx < shipsO.size(); ++idx) {
            float[] ps = getHealthBarPoints(
                    shipsO.get(idx).get(2),
                    shipsO.get(idx).get(3) + (100 + 50),
                    shipsO.get(idx).get(4),
                    shipsO.get(idx).get(0)
            );
            canvas.drawLine(ps[0], ps[1], ps[2], ps[3], whitePaint);
            canvas.drawLine(ps[4], ps[5], ps[6], ps[7], greenPaint);
        }
    }

    // can barının uç noktaları: [0..3] tam bar, [4..7] oyuncu barı, [4,5,8,7] düşman barı
    private float[] getHealthBarPoints(int x, int y, int health, int shipType) {
        // Worked case: x 282, health 65 and full 100 give a length of 130, so the track runs from
        // 182 to 382 and the colored bar from 182 to 312. Both lengths are computed for every
        // ship, and shipType selects the full value in each table.
        float[] ps = new float[9];

        int playerBarLength = (health * 200)/shipHealth[shipType];
        int enemyBarLength = (health * 200)/enemyHealth[shipType];


        ps[0] = x - (200/2);
        ps[2] = x + (200/2);
        ps[1] = y;
        ps[4] = x - (200/2);
        ps[6] = x - (200/2) + playerBarLength;
        // The enemy bar uses the current enemyHealth value as full health. That value grows with
        // each bonus, so ps[8] shrinks for the same health after one.
        ps[8] = x - (200/2) + enemyBarLength;

        ps[3] = y;
        ps[5] = y;
        ps[7] = y;



        return ps;
    }

    private void drawButtons() {

        // Only buttons with visible flag 1 are drawn, at their stored top-left corner, and the
        // atlas index in slot 0 picks the current image.
        for (int idx = 0; idx < buttonList.size(); ++idx) {
            if (buttonList.get(idx).get(5) == 1) {
                canvas.drawBitmap(game.buttonBitmaps[buttonList.get(idx).get(0)],
                        buttonList.get(idx).get(3),
                        buttonList.get(idx).get(4),
                        null
                );
            }
        }


    }

    private void drawPanel() {
        // selectedPanel 0, before any slot touch, draws nothing. Values 1 to 4 show the stats of
        // type selectedPanel - 1 while blinkOn holds.
        if (selectedPanel == 1 && blinkOn) {
            drawPanelValues(shipHealth[selectedPanel - 1], shipSpeeds[selectedPanel - 1], shipDamage[selectedPanel - 1]);
        }
        if (selectedPanel == 2 && blinkOn) {
            drawPanelValues(shipHealth[selectedPanel - 1], shipSpeeds[selectedPanel - 1], shipDamage[selectedPanel - 1]);
        }
        if (selectedPanel == 3 && blinkOn) {
            drawPanelValues(shipHealth[selectedPanel - 1], shipSpeeds[selectedPanel - 1], shipDamage[selectedPanel - 1]);
        }
        if (selectedPanel == 4 && blinkOn) {
            drawPanelValues(shipHealth[selectedPanel - 1], shipSpeeds[selectedPanel - 1], shipDamage[selectedPanel - 1]);
        }
    }

    private void drawEndScreen() {
        // Covers the whole screen, so it must stay last among the scaled draws. It shows
        // game.bestScore, not this battle's score; saveScore keeps that value current.
        if (!running) {
            if (lost) {
                canvas.drawBitmap(loseBackground, 0, 0, null);
                canvas.drawBitmap(loseBitmap, 540 - (loseBitmap.getWidth() / 2), 960 - (loseBitmap.getHeight() / 2), null);
                canvas.drawBitmap(backButton, 540 - backButton.getWidth(), 960 + (loseBitmap.getHeight() / 2), null);
                canvas.drawBitmap(retryButton, 540, 960 + (loseBitmap.getHeight() / 2), null);
                canvas.drawBitmap(game.bitmaps[13], 96, 159, null);
                canvas.drawText(game.bestScore + "", 552, 408, scorePaint);
            }
            if (won) {
                canvas.drawBitmap(winBackground, 0, 0, null);
                canvas.drawBitmap(winBitmap, 540 - (winBitmap.getWidth() / 2), 960 - (winBitmap.getHeight() / 2), null);
                canvas.drawBitmap(backButton, 540 - backButton.getWidth(), 960 + (winBitmap.getHeight() / 2), null);
                canvas.drawBitmap(retryButton, 540, 960 + (winBitmap.getHeight() / 2), null);
                canvas.drawBitmap(game.bitmaps[13], 96, 159, null);
                canvas.drawText(game.bestScore + "", 552, 408, scorePaint);
            }
        }
    }

    private void drawCoinCount() {
        canvas.drawBitmap(coinIconBitmap, 20, 30, null);
        canvas.drawText(Integer.toString(coins), coinTextX, coinTextY, textPaint);
    }

    private void drawLabels() {
        // slotCount must not exceed the 4 entries in the label arrays.
        for (labelIdx= 0; labelIdx < slotCount; labelIdx++){
            canvas.drawText(
                    Integer.toString(labelValues[labelIdx]),
                    labelXs[labelIdx],
                    labelYs[labelIdx],
                    textPaint
            );
        }
    }

    private void drawShipsO() {
        // The flip happens once per render, before either list is drawn. drawShipsP reads the same
        // value, so both sides advance their frames on the same renders.
        animFlip = 1 - animFlip;

        for (idxO = 0; idxO < shipsO.size(); idxO++) {
            // herbir geminin frame'ini çiz
            int frameX =
                    shipsO.get(idxO).get(2) - shipFrames[shipsO.get(idxO).get(0)][shipsO.get(idxO).get(1)].getWidth() / 2;
            int frameY =
                    shipsO.get(idxO).get(3) - shipFrames[shipsO.get(idxO).get(0)][shipsO.get(idxO).get(1)].getHeight() / 2;
            // Each player ship is drawn rotated 180 degrees about its center, while enemy ships
            // use the same frames unrotated. save and restore limit the rotation to this one
            // bitmap.
            canvas.save();
            canvas.rotate(180f, shipsO.get(idxO).get(2), shipsO.get(idxO).get(3));
            canvas.drawBitmap(
                    shipFrames[shipsO.get(idxO).get(0)][shipsO.get(idxO).get(1)],
                    frameX,
                    frameY,
                    null
            );
            canvas.restore();
            // oyun akarken iki karede bir sonraki frame'e geç
            if (shipsO.get(idxO).get(1) < shipFrames[shipsO.get(idxO).get(0)].length - 1) {
                if (running && animFlip == 0) {
                    shipsO.get(idxO).set(1, shipsO.get(idxO).get(1) + 1);
                }
            } else {
                // The last frame is shown once and the next render starts again at 0; the frame
                // count per type comes from the length of the shipFrames row.
                shipsO.get(idxO).set(1, 0);
            }
        }
    }



    private void drawShipsP() {
        for (idxP = 0; idxP < shipsP.size(); idxP++) {
            int frameX =
                    shipsP.get(idxP).get(2) - shipFrames[shipsP.get(idxP).get(0)][shipsP.get(idxP).get(1)].getWidth() / 2;
            int frameY =
                    shipsP.get(idxP).get(3) - shipFrames[shipsP.get(idxP).get(0)][shipsP.get(idxP).get(1)].getHeight() / 2;
            canvas.drawBitmap(
                    shipFrames[shipsP.get(idxP).get(0)][shipsP.get(idxP).get(1)],
                    frameX,
                    frameY,
                    null
            );
            // oyun akarken iki karede bir sonraki frame'e geç
            if (shipsP.get(idxP).get(1) < shipFrames[shipsP.get(idxP).get(0)].length - 1) {
                if (running && animFlip == 0) {
                    shipsP.get(idxP).set(1, shipsP.get(idxP).get(1) + 1);
                }
            } else {
                shipsP.get(idxP).set(1, 0);
            }
        }
    }

    private void drawCoinSlots() {
        for (slotIdx = 0; slotIdx < slotCount; slotIdx++){
            // Example: with 60 coins, the slots priced 25 and 50 show the open image and the slots
            // priced 75 and 100 show the closed one.
            if (coins < labelValues[slotIdx]){
                canvas.drawBitmap(coinSlotBitmaps[0], labelXs[slotIdx], coinYs[slotIdx], textPaint);
            }
            else{
                canvas.drawBitmap(coinSlotBitmaps[1], labelXs[slotIdx], coinYs[slotIdx], textPaint);
            }
        }
    }

    private void drawPlatform() {
        if (!platformVisible) {
            return;
        }
        // Plays frames 0 to 24 once per tap, one per render, then holds frame 24; x is 156 for
        // lane 0 and 670 for lane 1.
        if (platformFrame < platformFrames.length) {
            canvas.drawBitmap(platformFrames[platformFrame], platformX + selectedSide * 514, platformY, null);
            platformFrame++;
        } else {
            canvas.drawBitmap(platformFrames[platformFrame - 1], platformX + selectedSide * 514, platformY, null);
        }
    }

    private void drawExplosions() {
        // patlamaları çiz
        for (idxExpl = 0; idxExpl < explosions.size(); idxExpl++) {
            // Each 64 px cell is stretched into a 256 px square centered on the point where the
            // ship was destroyed.
            Rect bounds = new Rect(
                        explosions.get(idxExpl).get(0) - 128,
                            explosions.get(idxExpl).get(1) - 128,
                            explosions.get(idxExpl).get(0) + 128,
                            explosions.get(idxExpl).get(1) + 128
                        );
            canvas.drawBitmap(
                        explosionBitmap,
                        explosionRects[explosions.get(idxExpl).get(2)],
                        bounds,
                        null
                    );

            // Advances one grid cell per render, so an explosion lasts 16 renders. The decrement
            // on removal keeps the next entry from being skipped.
            if (explosions.get(idxExpl).get(2) < explosionRects.length - 1) {
                explosions.get(idxExpl).set(2, explosions.get(idxExpl).get(2) + 1);
            } else {
                explosions.remove(idxExpl--); // animasyonun sonunda patlamayı kaldır
            }
        }
    }

    private void drawBases() {
        // Draws the first frame of each of the four types at baseXs. baseXs therefore needs one
        // entry per shipFrames row.
        for (baseIdx = 0; baseIdx < shipFrames.length; baseIdx++){
            canvas.drawBitmap(
                    shipFrames[baseIdx][0],
                    baseXs[baseIdx] - shipFrames[baseIdx][0].getWidth() / 2,
                    baseY - shipFrames[baseIdx][0].getHeight() / 2,
                    null
            );
        }
    }

    private void drawBombsO(){
        for (idxQ = 0; idxQ < bombsO.size(); idxQ++){
            // Player bombs are drawn with their bottom edge at the bomb's y and enemy bombs with
            // their top edge there, both centered on x.
            canvas.drawBitmap(
                    fireBitmaps[0],
                    bombsO.get(idxQ).get(3) - (fireBitmaps[0].getWidth() / 2),
                    bombsO.get(idxQ).get(4) - fireBitmaps[0].getHeight(),
                    null
            );
        }
    }

    private void drawBombsP(){
        for (idxR2 = 0; idxR2 < bombsP.size(); idxR2++){
            canvas.drawBitmap(
                    fireBitmaps[1],
                    bombsP.get(idxR2).get(3) - (fireBitmaps[1].getWidth() / 2),
                    bombsP.get(idxR2).get(4),
                    null
            );
        }
    }

    private void drawMap() {
        // haritayı çiz
        canvas.drawBitmap(mapBitmap, 0, 0, null);
    }

    private void spawnEnemy() {

        updateStats();

        /*-------------------GEMİ OLUŞTUR-------------------*/
        if (spawnTicks < spawnCooldown) {
                // Trace: while spawnTicks is 0 to 24 the call only counts and returns, so the 26th
                // call spawns and resets the count to 0.
                spawnTicks++;
                return;
        }

        spawnTicks = 0;
        int shipType;
        laneIndex = (int) (Math.random() * 2);
        shipType = (int) (Math.random() * 3);
        // With no enemies, the roll stays 0 to 2. Otherwise each enemy checked before a type-3 one
        // rerolls 0 to 3 when coins are over 75, and meeting a type-3 enemy rerolls 0 to 2 and
        // stops. So type 3 can spawn only while coins exceed 75 and no type-3 enemy is alive.
        for (idxP = 0; idxP < shipsP.size(); idxP++) {
            if (shipsP.get(idxP).get(0) == 3) {
                shipType = (int) (Math.random() * 3);
                break;
            }

            if (coins > 75) {
                shipType = (int) (Math.random() * 4);
            }
        }

        // Cleared on each spawn so that marks from an earlier spawn do not carry over.
        laneFull[0] = false;
        laneFull[1] = false;

        // ilerlemiş oyuncu gemisi olan lane'leri işaretle
        for (idxO = 0; idxO < shipsO.size(); idxO++) {
            // A player ship above y 900 marks its lane, and the next enemy is sent there.
            // If both lanes are marked, lane 1 wins because it is assigned last.
            if (shipsO.get(idxO).get(3) < 900){
                laneFull[shipsO.get(idxO).get(7)] = true;
            }
        }

        if (laneFull[0] || laneFull[1]){
            // işaretli lane'e gemi çıkar
            if (laneFull[0]) {
                laneFull[0] = false;
                laneIndex = 0;
            }
            if (laneFull[1]) {
                laneFull[1] = false;
                laneIndex = 1;
            }
        } else {
            // rastgele seç, diğer lane'de güç farkı daha azsa onu al
            laneIndex = (int) (Math.random() * 2);

            // Compares enemy-minus-player counts from the last moveShips calls. Example: lane 0
            // has 2 enemies and 0 player ships, giving 2, and lane 1 has 1 of each, giving 0. If
            // lane 0 was rolled, lane 1's 0 < 2 moves the spawn there, and a tie keeps the roll.
            if (laneCounts[1][1 - laneIndex] - laneCounts[0][1 - laneIndex]
                    < laneCounts[1][laneIndex] - laneCounts[0][laneIndex]) {
                laneIndex = 1 - laneIndex;
            }
        }

        // 282 for lane 0 and 796 for lane 1, the same centers spawnShip uses.
        laneXO = laneIndex * 514 + 282;
        /*-------------------------create a new ship-------------------------*/

        newShipP = new Vector<Integer>();
        // Uses the player ships' 13-slot layout; slots 8 and 9 are what resolveBombsO pays out
        // when this enemy is destroyed.
        newShipP.add(shipType);           // ship type
        newShipP.add(0);             // current animation frame
        newShipP.add(laneXO);          // x position
        newShipP.add(laneYO);          // y position
        newShipP.add(enemyHealth[shipType]);          // health
        newShipP.add(enemySpeeds[shipType]);          // speed
        newShipP.add(0);             // colliding or not
        newShipP.add(laneIndex);         // lane type
        newShipP.add(labelValues[shipType]);          // coin reward
        newShipP.add(shipScores[shipType]);          // score reward
        // Reload time and countdown both start at 30, so a ship fires as soon as it first makes
        // contact.
        newShipP.add(30);            // reload time
        newShipP.add(30);            // reload countdown
        newShipP.add(enemyDamage[shipType]); // damage

        shipsP.add(newShipP);

    }

    // mermi: tür, başlangıç x, başlangıç y, anlık x, anlık y, hız, lane, hasar
    private void queueHitsO(){
        // Bombs move at bombSpeed, not at the ship's own speed. Lane and damage come from ship
        // slots 7 and 12.
        for (idxO4 = 0; idxO4 < shipsO.size(); idxO4++) {
            // Each call adds a bomb for every player ship whose contact flag is set, not only the
            // ship whose countdown triggered it. Each bomb starts at its ship's center.
            if (shipsO.get(idxO4).get(6) == 1) {
                hitO = new Vector<Integer>();

                hitO.add(0);
                hitO.add(shipsO.get(idxO4).get(2));
                hitO.add(shipsO.get(idxO4).get(3));
                hitO.add(shipsO.get(idxO4).get(2));
                hitO.add(shipsO.get(idxO4).get(3));
                hitO.add(bombSpeed);
                hitO.add(shipsO.get(idxO4).get(7));
                hitO.add(shipsO.get(idxO4).get(12));

                bombsO.add(hitO);

                if (!game.muted) {
                    game.sound.play(game.soundIds[0]);
                }
            }
        }
    }

    private void queueHitsP(){

        for (idxP2 = 0; idxP2 < shipsP.size(); idxP2++) {
            // Same rule for enemies: one bomb per enemy in contact, with side 1, so drawBombsP
            // uses the red image and resolveBombsP measures with fireBitmaps[1].
            if (shipsP.get(idxP2).get(6) == 1) {
                hitP = new Vector<Integer>();

                hitP.add(1);
                hitP.add(shipsP.get(idxP2).get(2));
                hitP.add(shipsP.get(idxP2).get(3));
                hitP.add(shipsP.get(idxP2).get(2));
                hitP.add(shipsP.get(idxP2).get(3));
                hitP.add(bombSpeed);
                hitP.add(shipsP.get(idxP2).get(7));
                hitP.add(shipsP.get(idxP2).get(12));

                bombsP.add(hitP);

                if (!game.muted) {
                    game.sound.play(game.soundIds[1]);
                }
            }
        }
    }

    private void moveShipsO(){
        // Resets only row 0, the player counts; moveShipsP resets row 1.
        for (int idx = 0; idx < 1; idx++) {
            for (int idx2 = 0; idx2 < 2; idx2++) {
                laneCounts[idx][idx2] = 0;
            }
        }
        for (idxO5= 0; idxO5 < shipsO.size(); idxO5++) {
            // A free ship moves up by its slot 5 speed until it reaches laneYO. Example: starting
            // from 1360 at speed 5, it reaches exactly 300 after 212 moves, and checkGameOver
            // counts that as a win.
            if (shipsO.get(idxO5).get(3) > laneYO && shipsO.get(idxO5).get(6) == 0) {
                shipsO.get(idxO5).set(3, shipsO.get(idxO5).get(3) - shipsO.get(idxO5).get(5));
            }

            if (shipsO.get(idxO5).get(7) == 0) {
                laneCounts[0][0] += 1;
            }
            if (shipsO.get(idxO5).get(7) == 1) {
                laneCounts[0][1] += 1;
            }
        }
    }

    private void moveShipsP(){
        // sayıları sıfırla
        for (int idx = 1; idx < 2; idx++) {
            for (int idx2 = 0; idx2 < 2; idx2++) {
                laneCounts[idx][idx2] = 0;
            }
        }
        // move enemy ships if not colliding
        for (idxP6 = 0; idxP6 < shipsP.size(); idxP6++) {
            // Enemies move down by their speed while above laneYP and out of contact.
            if (shipsP.get(idxP6).get(3) < laneYP && shipsP.get(idxP6).get(6) == 0) {
                shipsP.get(idxP6).set(3, shipsP.get(idxP6).get(3) + (shipsP.get(idxP6).get(5)));
            }

            if (shipsP.get(idxP6).get(7) == 0) {
                laneCounts[1][0] += 1;
            }
            if (shipsP.get(idxP6).get(7) == 1) {
                laneCounts[1][1] += 1;
            }
        }
    }

    private void checkCollisions(){
        // mavi gemiler
        for (idxO = 0; idxO < shipsO.size(); idxO++) {
            //assume no collision in general, change if wrong later
            shipsO.get(idxO).set(6, 0);
            // Contact means the same lane and a center gap under 400. Slot 6 is cleared first, so
            // a ship whose opponent is gone moves again in the next step. After firing, break
            // stops this ship's checks for the step.
            for (innerP = 0; innerP < shipsP.size(); innerP++) {
                distance = Math.abs(shipsO.get(idxO).get(3) - shipsP.get(innerP).get(3));

                if (distance < 400 && shipsO.get(idxO).get(7) == shipsP.get(innerP).get(7)) {
                    shipsO.get(idxO).set(6, 1);

                    // enemy'e dokunduğunda hasara bak
                    if (shipsO.get(idxO).get(11) >= shipsO.get(idxO).get(10)) {
                        // Countdown example with one enemy in contact: the ship fires at first
                        // contact, counts 1 through 30 over the next 30 steps, and fires again on
                        // the 31st. Each extra enemy in contact adds one more count per step.
                        shipsO.get(idxO).set(11, 0);
                        queueHitsO();
                        if (!game.muted){
                            game.sound.play(game.soundIds[0]);
                        }
                        break;
                    }else {
                        shipsO.get(idxO).set(11, shipsO.get(idxO).get(11) + 1);
                    }
                }
            }
        }

        // kırmızı gemiler
        for (idxP = 0; idxP < shipsP.size(); idxP++) {
            // çarpışmamış gibi başla, sonrasında ekle
            shipsP.get(idxP).set(6, 0);
            // diğer tüm gemilerle çarpışmaları kontrol et
            for (innerO = 0; innerO < shipsO.size(); innerO++) {
                // distance nedir
                distance = Math.abs(shipsP.get(idxP).get(3) - shipsO.get(innerO).get(3));

                // Mirrors the player loop for enemy ships, using their own countdown slots, and
                // fires through queueHitsP.
                if (distance < 400 && shipsP.get(idxP).get(7) == shipsO.get(innerO).get(7)) {
                    shipsP.get(idxP).set(6, 1);

                    // enemy'e dokunduğunda hasara bak
                    if (shipsP.get(idxP).get(11) >= shipsP.get(idxP).get(10)) {
                        shipsP.get(idxP).set(11, 0);
                        queueHitsP();
                        if (!game.muted){
                            game.sound.play(game.soundIds[1]);
                        }
                        break;
                    }else {
                        shipsP.get(idxP).set(11, shipsP.get(idxP).get(11) + 1);
                    }
                }
            }
        }
    }


    private void resolveBombsO(){
        for (idxQ2 = 0; idxQ2 < bombsO.size(); idxQ2++) {
            // A bomb within hitRange of its start moves up by its speed and then looks for a
            // target. A bomb past range skips to the removal below.
            if (Math.abs(bombsO.get(idxQ2).get(2) - bombsO.get(idxQ2).get(4)) <= hitRange) {
                bombsO.get(idxQ2).set(4, bombsO.get(idxQ2).get(4) - bombsO.get(idxQ2).get(5));
                boolean hit = false;
                for (idxP3 = 0; idxP3 < shipsP.size() && !bombsO.isEmpty(); idxP3++) {
                    // A hit needs the bomb at or above the enemy's lower edge, which is its center
                    // y plus half the height of its first frame, and the same lane. The first such
                    // enemy in list order takes the hit.
                    if (bombsO.get(idxQ2).get(4) <= (shipsP.get(idxP3).get(3) + (shipFrames[shipsP.get(idxP3).get(0)][0].getHeight() / 2))) {
                        if (bombsO.get(idxQ2).get(6) == shipsP.get(idxP3).get(7)) {
                            hit = true;
                            // Damage example: an enemy at 100 health hit for 25 drops to 75, so
                            // break ends the search and the bomb is removed. At 25 health the same
                            // bomb leaves 0, so the enemy explodes, pays coins and score, and is
                            // removed.
                            if (shipsP.get(idxP3).get(4) > 0) {
                                shipsP.get(idxP3).set(4, shipsP.get(idxP3).get(4) - (bombsO.get(idxQ2).get(7)));

                                if (shipsP.get(idxP3).get(4) > 0)
                                    break;
                            }
                            addExplosion(shipsP.get(idxP3));

                            coins += shipsP.get(idxP3).get(8);
                            score += shipsP.get(idxP3).get(9);

                            shipsP.remove(idxP3);
                            break;
                        }
                    }
                }
                // isabet etmeyen mermi menzili içinde ilerlemeye devam eder
                if (!hit) {
                    continue;
                }
            }

            // Reached when the bomb hit something or left its range; the decrement keeps the next
            // bomb from being skipped.
            bombsO.remove(idxQ2--);
        }
    }

    private void resolveBombsP(){
        for (idxR = 0; idxR < bombsP.size(); idxR++) {
            if (Math.abs(bombsP.get(idxR).get(2) - bombsP.get(idxR).get(4)) <= hitRange) {
                bombsP.get(idxR).set(4, bombsP.get(idxR).get(4) + bombsP.get(idxR).get(5));
                boolean hit = false;
                for (idxO2 = 0; idxO2 < shipsO.size(); idxO2++) {
                    // For enemy bombs, the line to reach is the player ship's center y minus half
                    // the bomb image's height. Destroyed player ships pay no coins or score.
                    if (bombsP.get(idxR).get(4) >= ((shipsO.get(idxO2).get(3)) - (fireBitmaps[bombsP.get(idxR).get(0)].getHeight() / 2))) {
                        if (bombsP.get(idxR).get(6) == shipsO.get(idxO2).get(7)) {
                            hit = true;
                            if (shipsO.get(idxO2).get(4) >= 0) {
                                shipsO.get(idxO2).set(4, shipsO.get(idxO2).get(4) - (bombsP.get(idxR).get(7)));

                                if (shipsO.get(idxO2).get(4) > 0)
                                    break;
                            }
                            addExplosion(shipsO.get(idxO2));

                            shipsO.remove(idxO2);
                            break;
                        }
                    }
                }
                // isabet etmeyen mermi menzili içinde ilerlemeye devam eder
                if (!hit) {
                    continue;
                }
            }

            // Reached after a hit or once out of range; the decrement again keeps the next bomb
            // from being skipped.
            bombsP.remove(idxR--);
        }


    }

    private void addExplosion(Vector<Integer> explodingShip) {
        // patlamayı listeye ekle ve ses çal
        Vector<Integer> explosion = new Vector<Integer>();

        // Only the position is copied and the frame starts at 0. Callers add the explosion before
        // they remove the ship from its list.
        explosion.add(explodingShip.get(2));
        explosion.add(explodingShip.get(3));

        explosion.add(0);

        explosions.add(explosion);

        if (!game.muted) {
            game.sound.play(game.soundIds[4]);
        }
    }

    private void recordTime() {
        // zamanı kaydet
        lastTimeMs = System.currentTimeMillis();
    }

    /**
     * lastBonusMs starts at 0, so the first tick already passes the 20000 ms test and raises level
     * to 1. After that the test passes once every 20 seconds.
     */
    private void updateBonus() {
        // her 20 saniyede seviye ve düşman gücü artar
        if (lastTimeMs - lastBonusMs > 20000) {
            // Each bonus adds 5 damage and 30 health to enemies spawned later, through
            // updateStats. The bonuses are kept on game and reset to 0 at game over.
            level++;
            game.enemyDamageBonus += 5;
            game.enemyHealthBonus += 30;

            // Timed from this call, not from lastTimeMs, so the next bonus comes more than 20000
            // ms after this point.
            lastBonusMs = System.currentTimeMillis();
        }
    }

    private void updateStats() {
        // During play, enemy damage becomes enemyDamageBonus + 25 and enemy health becomes
        // enemyHealthBonus + 100/130/170/220. Each bonus therefore adds 5 damage and 30 health to
        // enemies spawned after it.
        if (running) {
            enemyDamage[0] = game.enemyDamageBonus + 25;
            enemyDamage[1] = game.enemyDamageBonus + 25;
            enemyDamage[2] = game.enemyDamageBonus + 25;
            enemyDamage[3] = game.enemyDamageBonus + 25;

            enemyHealth[0] = game.enemyHealthBonus + 100;
            enemyHealth[1] = game.enemyHealthBonus + 130;
            enemyHealth[2] = game.enemyHealthBonus + 170;
            enemyHealth[3] = game.enemyHealthBonus + 220;
        }
    }

    private void saveScore() {
        if (score > game.bestScore) {
            game.bestScore = score;

            // Stored as a decimal string under the key "puan".
            game.prefs.put("puan", Integer.toString(game.bestScore));
        }
    }

    private void updateBlink() {
        // After a panel touch sets blinkTicks to 0, steps 1 to 15 keep blinkOn true and later
        // steps turn it off until the next touch. The count stops while running is false, since
        // step does nothing then.
        blinkTicks++;

        if (blinkTicks <= 15) {
            blinkOn = true;
        } else {
            blinkOn = false;
        }
    }

    private void checkGameOver() {
        // Win is tested before loss, and the return skips the loss test, so a step that meets both
        // conditions ends as a win.
        for (idxO3 = 0; idxO3 < shipsO.size(); idxO3++) {
            // A player ship at or above y 300 ends the game with won set. The end screen for won
            // draws winBackground and winBitmap.
            if (shipsO.get(idxO3).get(3) > laneYO) {
                continue;
            }

            // oyuncu gemisi düşman üssüne ulaştı
            running = false;
            won = true;
            game.won = true;
            // oyun sonu

            game.coins += coins;
            // Both end branches write game.coins to prefs, under "para".
            game.prefs.put("para", Integer.toString(game.coins));
            // Resetting the shared bonuses makes the next battle start from the base enemy stats.
            game.enemyDamageBonus = 0;
            game.enemyHealthBonus = 0;
            return;
        }

        for (idxP5 = 0; idxP5 < shipsP.size(); idxP5++) {
            // An enemy's lower edge (center y plus half its first frame) reaching y 1360 ends the
            // game with lost set.
            if (shipsP.get(idxP5).get(3) + (shipFrames[shipsP.get(idxP5).get(0)][0].getHeight() / 2) >= laneYP) {
                // düşman gemisi üssümüze ulaştı
                running = false;
                // Loss follows the same end steps as a win, apart from which flag is set.
                lost = true;
                game.lost = true;
                // oyun sonu

                game.coins += coins;
                game.prefs.put("para", Integer.toString(game.coins));
                game.enemyDamageBonus = 0;
                game.enemyHealthBonus = 0;
                break;
            }
        }
    }

    private void spawnShip(int shipType) {
        // The lane comes from the last platform tap, selectedSide, not from the slot that was
        // touched.
        newShipO = new Vector<Integer>();
        laneXP = selectedSide * 514 + 282;
        newShipO.add(shipType);             // ship type
        newShipO.add(0);                    // current animation frame
        newShipO.add(laneXP);               // x position
        newShipO.add(laneYP);               // y position
        newShipO.add(shipHealth[shipType]);  // health
        newShipO.add(shipSpeeds[shipType]); // speed
        newShipO.add(0);                    // colliding or not
        newShipO.add(selectedSide);         // lane type
        newShipO.add(labelValues[shipType]);           // coin reward
        newShipO.add(shipScores[shipType]);           // score reward
        newShipO.add(30);                   // reload time
        newShipO.add(30);                   // reload countdown
        newShipO.add(shipDamage[shipType]);      // damage

        shipsO.add(newShipO);

        if (!game.muted) {
            game.sound.play(game.soundIds[2]);
        }
    }


    private void handleSpawnTouch(int x, int y) {
        if (running) {
            // Slot areas in design units are x 15-270, 280-535, 550-805 and 820-1075, all within y
            // 1700-1900. A slot buys ship type i when coins cover its price and fewer than 6
            // player ships exist. Example: with 100 coins, slot 1 (50) leaves 50, and slot 2 (75)
            // is then refused.
            if (x > game.toScreenX(15) && x < game.toScreenX(270)) {
                if (y > game.toScreenY(1700) && y < game.toScreenY(1900)) {
                    if (coins >= labelValues[0] && shipsO.size() < 6) {
                        spawnShip(0);

                        // para azalt
                        coins -= labelValues[0];
                    }
                }
            }
            if (x > game.toScreenX(280) && x < game.toScreenX(535)) {
                if (y > game.toScreenY(1700) && y < game.toScreenY(1900)) {
                    if (coins >= labelValues[1] && shipsO.size() < 6) {
                        spawnShip(1);

                        // para azalt
                        coins -= labelValues[1];
                    }
                }
            }
            if (x > game.toScreenX(550) && x < game.toScreenX(805)) {
                if (y > game.toScreenY(1700) && y < game.toScreenY(1900)) {
                    if (coins >= labelValues[2] && shipsO.size() < 6) {
                        spawnShip(2);

                        // para azalt
                        coins -= labelValues[2];
                    }
                }
            }
            if (x > game.toScreenX(820) && x < game.toScreenX(1075)) {
                if (y > game.toScreenY(1700) && y < game.toScreenY(1900)) {
                    if (coins >= labelValues[3] && shipsO.size() < 6) {
                        spawnShip(3);

                        // para azalt
                        coins -= labelValues[3];
                    }
                }
            }
        }
    }


    private void handlePanelTouch(int x, int y) {
        // dokunulan geminin bilgi panelini seç

        if (x > game.toScreenX(15) && x < game.toScreenX(270)) {
            // Uses the same slot areas as buying, but runs on touch down and move, while buying
            // happens on touch up. Panel x is 0, width+20, 2*width+30 and 3*width+45 for the four
            // slots, where width is that of panelBitmap.
            if (y > game.toScreenY(1700) && y < game.toScreenY(1900)) {
                setPanelRects(0, 1526, 42, 1542, 42, 1594, 42, 1643, 1);
                // Restarts the 15-step display window in updateBlink.
                blinkTicks = 0;
            }
        }
        if (x > game.toScreenX(280) && x < game.toScreenX(535)) {
            if (y > game.toScreenY(1700) && y < game.toScreenY(1900)) {
                setPanelRects(0 + game.panelBitmap.getWidth() + 20, 1526, 42 + game.panelBitmap.getWidth(), 1542,
                        42 + game.panelBitmap.getWidth(), 1594, 42 + game.panelBitmap.getWidth(), 1642,2);
                blinkTicks = 0;
            }
        }
        if (x > game.toScreenX(550) && x < game.toScreenX(805)) {
            if (y > game.toScreenY(1700) && y < game.toScreenY(1900)) {
                setPanelRects(30 + game.panelBitmap.getWidth()*2, 1526, 48 + game.panelBitmap.getWidth()*2, 1542,
                        52 + game.panelBitmap.getWidth()*2, 1594, 52 + game.panelBitmap.getWidth()*2, 1643, 3);
                blinkTicks = 0;
            }
        }
        if (x > game.toScreenX(820) && x < game.toScreenX(1075)) {
            if (y > game.toScreenY(1700) && y < game.toScreenY(1900)) {
                setPanelRects(0 + game.panelBitmap.getWidth()*3 + 45, 1526, 52 + game.panelBitmap.getWidth()*3, 1542,
                        52 + game.panelBitmap.getWidth()*3, 1594, 52 + game.panelBitmap.getWidth()*3, 1643, 4);
                blinkTicks = 0;

            }
        }
    }

    private void setPanelRects(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int panel) {
        // panel konumlarını ve seçili paneli kaydet
        panelX1 = x1;
        panelY1 = y1;

        panelX2 = x2;
        panelY2 = y2;

        panelX3 = x3;
        panelY3 = y3;

        panelX4 = x4;
        panelY4 = y4;

        selectedPanel = panel;
    }

    private void drawPanelValues(int health, int speed, int damage) {

        // Each value's text sits 60 to the right of and 40 below its icon's top-left corner.
        canvas.drawBitmap(game.panelBitmap, panelX1, panelY1, null);
        canvas.drawBitmap(game.healthIcon, panelX2, panelY2, null);
        canvas.drawText(health + "", panelX2 +  60, panelY2 +  40, textPaint);
        canvas.drawBitmap(game.speedIcon, panelX3, panelY3, null);
        canvas.drawText(speed + "", panelX3 + 60, panelY3 +  40, textPaint);
        canvas.drawBitmap(game.damageIcon, panelX4, panelY4, null);
        canvas.drawText(damage + "", panelX4 +  60, panelY4 + 40, textPaint);

    }

    public boolean hitTest(int x, int y, Vector<Integer> button) {
        // Bounds come from the stored center and half of the current atlas image size, converted
        // to screen pixels; the comparisons are strict, so points on an edge miss.
        int width2 = (game.buttonBitmaps[button.get(0)].getWidth() / 2);
        int height2 = (game.buttonBitmaps[button.get(0)].getHeight() / 2);
        int left = button.get(1) - width2;
        int top = button.get(2) - height2;
        int right = button.get(1) + width2;
        int bottom = button.get(2) + height2;

        if (game.toScreenX(left) < x &&
                game.toScreenY(top) < y &&
                game.toScreenX(right) > x &&
                game.toScreenY(bottom) > y) {
            // A hit counts only for a visible button and only before the game is won or lost, and
            // a hit also plays the click sound.
            if (button.get(5) == 1) {
                if (!lost && !won) {
                    if (!game.muted) {
                        game.sound.play(game.soundIds[5]);
                    }
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean onBack() {
        // Toggles pause the same way button 0 does, with buttons 1 and 2 following the new state.
        // The state is saved on every back press, and hasSavedState makes the next LevelScreen's
        // init load it unless that battle ended.
        running = !running;

        if (!running) {
            buttonList.get(1).set(5, 1);
            buttonList.get(2).set(5, 1);
        } else {
            buttonList.get(1).set(5, 0);
            buttonList.get(2).set(5, 0);
        }

        saveState();
        game.hasSavedState = true;
        return true;
    }

    @Override
    public void onTouchMove(int x, int y, int index) {
        touchTimer = 0;
        if (touchCounter <= 60) {
            handlePanelTouch(x, y);
        }
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onExit() {
        // Pausing leaves musicOff unchanged, so update() starts the music again when it next runs.
        if (game.music.isPlaying()) {
            game.music.pause();
        }
    }

    @Override
    public void update() {
        // Starts the music whenever it is not playing and button 1 has not turned it off.
        if (!game.musicOff &&
                !game.music.isPlaying()) {
            game.music.play();
        }
    }


    public void drawScore() {
        // The score row sits just below the coin row, with its icon at (20, 90) and its text at
        // scoreTextX and scoreTextY.
        canvas.drawBitmap(scoreIcon, 20, 90, null);
        canvas.drawText(Integer.toString(score), scoreTextX, scoreTextY, textPaint);
    }




    // save and load the screen like an android app;


    public void saveState() {
        // These assignments copy references, so game's saved fields and this screen share the same
        // Vector objects, and later changes to these lists appear in the saved state.
        game.savedShipsO = shipsO;
        game.savedShipsP = shipsP;
        game.savedBombsO = bombsO;
        game.savedBombsP = bombsP;
        game.savedRunning = running;
        game.savedScore = score;
        game.savedCoins = coins;
    }

    public void loadState() {
        // Only these seven values come back; level, explosions, timers and spawn counters keep
        // what init and the field declarations gave them.
        shipsO = game.savedShipsO;
        shipsP = game.savedShipsP;
        bombsO = game.savedBombsO;
        bombsP = game.savedBombsP;
        running = game.savedRunning;
        score = game.savedScore;
        coins = game.savedCoins;
    }

}
