/*
 * Drives whole battles through GameDriver with real taps and frames. Results are read from
 * AssetHost's public fields, the preferences, and the text and bitmaps the last frame drew. Most
 * tests skip the launch steps by planting a saved battle in AssetHost and pressing Start, which
 * takes that battle up. The planted ship and bomb lists then become the battle's live lists, so a
 * test can watch and edit them. Each tap is followed by one frame, so its effect is already drawn.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.Scene;
import app.util.BitmapLoader;

/** The battle, its end, and pausing it. */
@RunWith(RobolectricTestRunner.class)
public class BattleTest {
    /**
     * JUnit builds a new instance for each test, so every test starts from a freshly launched game
     * at the menu.
     */
    private final GameDriver driver = new GameDriver().launch().toMenu();
    private final AssetHost game = driver.game();

    private void tap(int x, int y) {
        driver.tap(x, y);
        driver.frames(1);
    }

    /** A ship as the battle keeps it: type, frame, x, y, health, speed, contact, lane, coins, score, reload, countdown, damage. */
    private static Vector<Integer> ship(int type, int lane, int y, int health, int damage) {
        // x comes from the lane: lane 0 gives 282 and lane 1 gives 796. A type 0 ship is worth 25
        // coins and 100 score, a type 1 ship 50 and 200.
        return new Vector<>(Arrays.asList(type, 0, lane * 514 + 282, y, health, 5, 0, lane, 25 * (type + 1), 100 * (type + 1), 30, 30, damage));
    }

    /** Start takes up a battle saved, as the back key leaves one, with these ships and coins. */
    private void battle(int coins, List<Vector<Integer>> players, List<Vector<Integer>> enemies) {
        game.hasSavedState = true;
        game.savedShipsO = new Vector<>(players);
        game.savedShipsP = new Vector<>(enemies);
        game.savedBombsO = new Vector<>();
        game.savedBombsP = new Vector<>();
        game.savedRunning = true;
        game.savedCoins = coins;
        // Start's design y is converted to screen pixels, so the tap also lands on a screen of
        // another height.
        tap(540, game.toScreenY(1508));
    }

    private String coins() {
        return driver.canvas.textAt(90, 75);
    }

    private Bitmap image(String name) {
        return BitmapLoader.loadBitmap(game, name);
    }

    @Test
    public void slotsLaunchShipsInTheChosenLaneForTheirPrice() {
        tap(540, 1508);
        assertTrue(driver.scene() instanceof LevelScreen);
        assertEquals("100", coins());
        // The first back pauses and saves the battle, the second resumes it. game.savedShipsO now
        // points at the battle's live ship list.
        driver.back();
        driver.back();
        Vector<Vector<Integer>> ships = game.savedShipsO;
        driver.sounds();

        // A type 0 ship costs 25, leaving 100 - 25 = 75. It launches in lane 0 at x 282 and plays
        // sound 2.
        tap(140, 1800);
        assertEquals(Arrays.asList(0, 282), Arrays.asList(ships.get(0).get(0), ships.get(0).get(2)));
        assertEquals("75", coins());
        assertTrue(driver.sounds().contains(2));
        // Picks lane 1, then launches a type 1 ship for 50, leaving 25. The next type 1 is
        // unaffordable and is not launched.
        tap(790, 1350);
        tap(400, 1800);
        assertEquals(Arrays.asList(1, 796, 1), Arrays.asList(ships.get(1).get(0), ships.get(1).get(2), ships.get(1).get(7)));
        assertEquals("25", coins());
        tap(400, 1800);
        assertEquals(2, ships.size());
        assertEquals("25", coins());
    }

    @Test
    public void enemiesComeEvery26TicksAndShipsInOneLaneStopAndFire() {
        battle(100, Arrays.asList(ship(0, 0, 1000, 10000, 1)), Arrays.asList(ship(0, 0, 700, 10000, 1)));
        // In the battle's first frame each side moved 5, player ships up and enemies down, and
        // each fired one bomb.
        assertEquals(995, (int) game.savedShipsO.get(0).get(3));
        assertEquals(705, (int) game.savedShipsP.get(0).get(3));
        assertEquals(1, game.savedBombsO.size());
        assertEquals(1, game.savedBombsP.size());
        assertTrue(driver.sounds().containsAll(Arrays.asList(0, 1)));
        driver.frames(1);
        assertEquals(995, (int) game.savedShipsO.get(0).get(3));
        assertEquals(705, (int) game.savedShipsP.get(0).get(3));

        // Frames 3 to 25 bring no new enemy; the 26th frame brings the second and the 52nd the
        // third.
        driver.frames(23);
        assertEquals(1, game.savedShipsP.size());
        driver.frames(1);
        assertEquals(2, game.savedShipsP.size());
        driver.frames(26);
        assertEquals(3, game.savedShipsP.size());
    }

    @Test
    public void aDestroyedEnemyGivesItsCoinsAndScoreAndTheBestScoreIsSaved() {
        // Damage 1000 against 50 health ends the type 1 enemy. That gives 100 + 50 coins and 200
        // score, which is also stored as the best score.
        battle(100, Arrays.asList(ship(0, 0, 1000, 10000, 1000)), Arrays.asList(ship(1, 0, 700, 50, 1)));
        driver.sounds();
        driver.frames(20);
        assertTrue(game.savedShipsP.isEmpty());
        assertTrue(driver.sounds().contains(4));
        assertEquals("150", coins());
        assertEquals("200", driver.canvas.textAt(90, 135));
        assertEquals(200, game.bestScore);
        assertEquals("200", game.prefs.getString("puan", ""));
    }

    @Test
    public void aShipReachingTheTopWinsAndSavesTheCoinsAndBackReturnsToTheMenu() {
        // A player ship starting at 305 reaches the top within the first frame.
        battle(100, Arrays.asList(ship(0, 0, 305, 100, 25)), Collections.emptyList());
        assertTrue(game.won);
        assertNotNull(driver.canvas.find(image("bitti/you_win.png")));
        assertEquals(100, game.coins);
        assertEquals("100", game.prefs.getString("para", ""));
        // Still 0 here, whereas a fresh battle's first frame makes it 5.
        assertEquals(0, game.enemyDamageBonus);
        // (415, 1170) is the end screen's menu button and (665, 1170) its retry button.
        tap(415, 1170);
        assertTrue(driver.scene() instanceof MenuScreen);
    }

    @Test
    public void anEnemyReachingTheBottomLosesAndRetryStartsANewBattle() {
        battle(500, Collections.emptyList(), Arrays.asList(ship(0, 0, 1265, 100, 25)));
        assertTrue(game.lost);
        assertNotNull(driver.canvas.find(image("bitti/you_lose.png")));
        Scene ended = driver.scene();
        // Retry gives a new LevelScreen that starts from 100 coins instead of taking up the
        // planted battle.
        tap(665, 1170);
        assertTrue(driver.scene() instanceof LevelScreen);
        assertTrue(driver.scene() != ended);
        // the saved battle is not taken up after a finished one
        assertFalse(game.lost);
        assertEquals("100", coins());
    }

    @Test
    public void coinsLeftAfterALostBattleAndUpgradesAndTheirLevelsAndCostsSurviveARelaunch() {
        battle(500, Collections.emptyList(), Arrays.asList(ship(0, 0, 1265, 100, 25)));
        assertTrue(game.lost);
        assertEquals("500", game.prefs.getString("para", ""));
        tap(415, 1170);
        // (610, 309) opens the upgrade panel. Two power upgrades cost 100 and 200 and one health
        // upgrade costs 100, so 500 - 400 = 100 coins remain.
        tap(610, 309);
        tap(285, 930);
        tap(285, 930);
        tap(540, 930);
        assertEquals(100, game.coins);

        // The relaunched AssetHost derives levels and costs from the saved bonuses alone: damage
        // 30 gives level 3 at 600, and health 50 gives level 2 at 200.
        driver.relaunch().toMenu();
        AssetHost restored = driver.game();
        tap(610, 309);
        assertEquals("100", driver.canvas.textAt(540, 650));
        assertEquals(Arrays.asList(3, 600, 30, 2, 200, 50), Arrays.asList(restored.powerLevel, restored.powerCost,
                restored.damageBonus, restored.healthLevel, restored.healthCost, restored.healthBonus));
        assertEquals("Level 3", driver.canvas.textAt(280, 835));
        assertEquals("600", driver.canvas.textAt(285, 1150));
    }

    @Test
    public void pauseStopsPlayAndShowsMusicAndMenuButtons() {
        battle(100, Arrays.asList(ship(0, 0, 1300, 100, 25)), Collections.emptyList());
        // (1010, 60) toggles pause. While paused, the music and menu buttons are drawn and ships
        // hold their place.
        tap(1010, 60);
        assertNotNull(driver.canvas.find(game.buttonBitmaps[1]));
        assertNotNull(driver.canvas.find(game.buttonBitmaps[2]));
        int y = game.savedShipsO.get(0).get(3);
        driver.frames(5);
        assertEquals(y, (int) game.savedShipsO.get(0).get(3));
        tap(1010, 60);
        assertNull(driver.canvas.find(game.buttonBitmaps[2]));
        // The frame after the unpausing tap moves the ship its 5 again.
        assertEquals(y - 5, (int) game.savedShipsO.get(0).get(3));
        tap(1010, 60);
        // (1010, 300) is the pause menu's menu button.
        tap(1010, 300);
        assertTrue(driver.scene() instanceof MenuScreen);
    }

    @Test
    public void theBackKeyPausesAndSavesTheBattleAndTheNextStartTakesItUp() {
        tap(540, 1508);
        tap(140, 1800);
        // Back pauses the battle, so the freshly launched ship stays put for three frames.
        driver.back();
        assertTrue(game.hasSavedState);
        Vector<Integer> launched = game.savedShipsO.get(0);
        int y = launched.get(3);
        driver.frames(3);
        assertEquals(y, (int) launched.get(3));
        tap(1010, 300);
        assertTrue(driver.scene() instanceof MenuScreen);

        tap(540, 1508);
        // The same ship object comes back, along with the 75 coins left after its launch.
        assertSame(launched, game.savedShipsO.get(0));
        assertEquals("75", coins());
        driver.back();
        // Back now resumes play, and one frame moves the ship up 5.
        driver.frames(1);
        assertEquals(y - 5, (int) launched.get(3));
    }

    @Test
    public void anEnemyGoesToTheLaneOfAnAdvancedShipElseToTheWeakerLane() {
        // Two lane 0 ships at 1300 and one lane 1 ship further up at 800. The enemy arriving on
        // the 26th frame takes lane 1.
        battle(100, Arrays.asList(ship(0, 0, 1300, 10000, 1), ship(0, 0, 1300, 10000, 1), ship(0, 1, 800, 10000, 1)),
                Collections.emptyList());
        driver.frames(25);
        assertEquals(1, (int) game.savedShipsP.get(0).get(7));

        // Pause and the menu button end the first battle before the second is planted.
        tap(1010, 60);
        tap(1010, 300);
        // With a single ship, in lane 1, the enemy also takes lane 1.
        battle(100, Arrays.asList(ship(0, 1, 1300, 10000, 1)), Collections.emptyList());
        driver.frames(25);
        assertEquals(1, (int) game.savedShipsP.get(0).get(7));
    }

    @Test
    @Config(qualifiers = "w360dp-h400dp-xxhdpi")
    public void anEnemyGoesToTheLaneOfAnAdvancedShipOnAScreenOfAnotherHeight() {
        battle(100, Arrays.asList(ship(0, 0, 1300, 10000, 1), ship(0, 0, 1300, 10000, 1), ship(0, 1, 850, 10000, 1)),
                Collections.emptyList());
        driver.frames(25);
        assertEquals(1, (int) game.savedShipsP.get(0).get(7));
    }

    @Test
    public void aBombThatMissesRunsOutOfRangeAndDamageCanLeaveAnEnemyAlive() {
        battle(100, Collections.emptyList(), Arrays.asList(ship(0, 0, 700, 500, 1)));
        // The lane 0 bomb meets the enemy at x 282 in the next frame and takes 25 off its 500
        // health, leaving 475. The lane 1 bomb at x 796 has nothing to hit.
        game.savedBombsO.add(new Vector<>(Arrays.asList(0, 282, 800, 282, 800, 10, 0, 25)));
        game.savedBombsO.add(new Vector<>(Arrays.asList(0, 796, 1000, 796, 1000, 10, 1, 25)));
        driver.frames(1);
        assertEquals(475, (int) game.savedShipsP.get(0).get(4));
        assertEquals(1, game.savedBombsO.size());
        driver.frames(41);
        // Index 4 of the missed bomb drops by 10 each frame: 1000 - 42 × 10 = 580 after 42 frames,
        // and the next frame removes the bomb.
        assertEquals(580, (int) game.savedBombsO.get(0).get(4));
        driver.frames(1);
        assertTrue(game.savedBombsO.isEmpty());
    }

    @Test
    public void theFirstTickRaisesTheLevelAndTheEnemiesStrength() {
        tap(540, 1508);
        // The first frame of a new battle sets level 1 and raises the enemies' bonuses to 5 damage
        // and 30 health.
        assertEquals("Level 1", driver.canvas.textAt(30, 30));
        assertEquals(5, game.enemyDamageBonus);
        assertEquals(30, game.enemyHealthBonus);
    }

    @Test
    public void retryBackAndHiddenButtonsDoNothingBeforeTheEndAndNoSeventhShip() {
        battle(1000, Collections.emptyList(), Collections.emptyList());
        Scene level = driver.scene();
        // The end-screen buttons and the pause menu's button, tapped during play, change nothing.
        tap(415, 1170);
        tap(665, 1170);
        tap(1010, 300);
        assertSame(level, driver.scene());
        // Seven launches with 1000 coins make only six ships, so 1000 - 6 × 25 = 850 coins remain.
        for (int i = 0; i < 7; i++) {
            tap(140, 1800);
        }
        assertEquals(6, game.savedShipsO.size());
        assertEquals("850", coins());
    }
}
