/*
 * Drives the menu scene through GameDriver one frame at a time. Each test starts from a freshly
 * launched game that is already on the menu. It feeds in touches and back presses, advances
 * frames, and then checks what the canvas drew, which sounds played, which scene is current, and
 * what the game host and its preferences hold. Touches take effect only on the next frame, so the
 * tap helper always steps one frame. Tests about saved values write or change preferences,
 * relaunch to reload them, and must then call game() again, because a relaunch replaces the
 * driver.
 */
package com.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu, its options and upgrades, how to play and the credits. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Every test gets its own driver, launched and already moved on to the menu. relaunch() swaps
     * this field for a new one, so an AssetHost taken before a relaunch must not be used after it.
     */
    private GameDriver driver = new GameDriver().launch().toMenu();

    private AssetHost game() {
        return driver.game();
    }

    private boolean shown(int image) {
        // An image counts as shown when canvas.find gives a position for the host's bitmap at that
        // index rather than null.
        return driver.canvas.find(game().bitmaps[image]) != null;
    }

    private void tap(int x, int y) {
        // The tests rely on this one frame after the tap before they check a scene or flag, since
        // the touch only acts on the game's next frame.
        driver.tap(x, y);
        driver.frames(1);
    }

    private void relaunch() {
        driver = driver.relaunch().toMenu();
    }

    @Test
    public void planesCrossThenExplodeTogetherAndStartAgain() {
        // These are the start positions of the two movers, taken before this test runs any frame;
        // element 0 of the result is the x coordinate.
        int[] right = driver.canvas.find(game().moverBitmaps[0]);
        int[] left = driver.canvas.find(game().moverBitmaps[1]);
        // After 50 frames mover 0 must be more than 400 px to the right and mover 1 more than 400
        // px to the left, and after the next 50 no sound may have played yet.
        driver.frames(50);
        assertTrue(driver.canvas.find(game().moverBitmaps[0])[0] > right[0] + 400);
        assertTrue(driver.canvas.find(game().moverBitmaps[1])[0] < left[0] - 400);
        driver.frames(50);
        assertEquals(Collections.emptyList(), driver.sounds());

        // Frame 101 is the explosion: sound 4 plays twice in that one frame, the movers are found
        // at (63 − 70, 894 − 70) and (1035 − 70, 894 − 70), and exactly two draw records hold
        // Rect(0, 0, 64, 64) as their fourth element.
        driver.frames(1);
        assertEquals(Arrays.asList(4, 4), driver.sounds());
        assertArrayEquals(new int[] {63 - 70, 894 - 70}, driver.canvas.find(game().moverBitmaps[0]));
        assertArrayEquals(new int[] {1035 - 70, 894 - 70}, driver.canvas.find(game().moverBitmaps[1]));
        assertEquals(2, driver.canvas.drawn.stream().filter(d -> new Rect(0, 0, 64, 64).equals(d.length > 3 ? d[3] : null)).count());
        // Fifteen frames later a record holds the 64-px cell at (192, 192), and two frames after
        // that no record has more than three elements.
        driver.frames(15);
        assertTrue(driver.canvas.drawn.stream().anyMatch(d -> new Rect(192, 192, 256, 256).equals(d.length > 3 ? d[3] : null)));
        driver.frames(2);
        assertTrue(driver.canvas.drawn.stream().noneMatch(d -> d.length > 3));
    }

    @Test
    public void buttonsShowPressedOnTouchDownAndActOnTouchUpWithAClick() {
        // A press alone swaps image 11 for image 12 and plays sound 5 at once, but the scene stays
        // the menu.
        driver.touch(MotionEvent.ACTION_DOWN, 540, 1820);
        driver.frames(1);
        assertTrue(shown(12));
        assertFalse(shown(11));
        assertEquals(Arrays.asList(5), driver.sounds());
        assertTrue(driver.scene() instanceof MenuScreen);

        // The release adds no second sound, and the credits scene only takes over on the following
        // frame.
        driver.touch(MotionEvent.ACTION_UP, 540, 1820);
        assertEquals(Arrays.asList(5), driver.sounds());
        driver.frames(1);
        assertTrue(driver.scene() instanceof CreditsScene);
    }

    @Test
    public void optionsShowsAndHidesTheSoundAndMusicButtons() {
        // The button at (123, 1826) toggles the options: images 4 and 24 appear on the first tap
        // and go away on the second.
        assertFalse(shown(4) || shown(24));
        tap(123, 1826);
        assertTrue(shown(4) && shown(24));
        tap(123, 1826);
        assertFalse(shown(4) || shown(24));
    }

    @Test
    public void soundOffMutesTheEffectsIsSavedAndComesBack() {
        // The options are opened, then (123, 1696) mutes, shows image 5 and writes true under
        // sessizeal straight away.
        tap(123, 1826);
        tap(123, 1696);
        assertTrue(game().muted);
        assertTrue(shown(5));
        assertTrue(game().prefs.getBoolean("sessizeal", false));
        // This call drains the list, so the next check sees only the options tap, which stays
        // silent while muted.
        driver.sounds();
        tap(123, 1826);
        assertEquals(Collections.emptyList(), driver.sounds());

        // The muted flag comes back from preferences after a relaunch, and the options button then
        // shows image 5 again.
        relaunch();
        assertTrue(game().muted);
        tap(123, 1826);
        assertTrue(shown(5));
        // Sound is turned back on and false is stored. The two 5s are this tap and the options tap
        // after it; the options tap before it, still muted, added none.
        tap(123, 1696);
        assertFalse(game().muted);
        assertFalse(game().prefs.getBoolean("sessizeal", true));
        tap(123, 1826);
        assertEquals(Arrays.asList(5, 5), driver.sounds());
    }

    @Test
    public void musicOffPausesTheTrackIsSavedAndTheOtherScenesKeepToIt() {
        // Music plays from the start on the menu. (123, 1583) in the open options turns it off,
        // pauses the track at once and stores true under muzikkapali.
        assertTrue(game().music.isPlaying());
        tap(123, 1826);
        tap(123, 1583);
        assertTrue(game().musicOff);
        assertFalse(game().music.isPlaying());
        assertTrue(shown(25));
        assertTrue(game().prefs.getBoolean("muzikkapali", false));

        // After a relaunch the flag is read back, and none of how-to-play (967, 1826), credits
        // (540, 1820) or the level screen (540, 1508) starts the track within two frames.
        relaunch();
        assertTrue(game().musicOff);
        assertFalse(game().music.isPlaying());
        tap(967, 1826);
        driver.frames(2);
        assertFalse(game().music.isPlaying());
        driver.back();
        tap(540, 1820);
        driver.frames(2);
        assertFalse(game().music.isPlaying());
        driver.back();
        tap(540, 1508);
        driver.frames(2);
        assertTrue(driver.scene() instanceof LevelScreen);
        assertFalse(game().music.isPlaying());

        // Clearing the flag by hand, with no tap, makes the track play within one frame, so the
        // flag is checked as frames run and not only on a tap.
        game().musicOff = false;
        driver.frames(1);
        assertTrue(game().music.isPlaying());
    }

    @Test
    public void bestScoreButtonShowsTheCounterUntilTheNextTouch() {
        // Preferences are read at launch, so the score is put first and the game relaunched. The
        // button at (473, 309) then shows image 13 with "42" at (536, 355), and any later touch,
        // here (540, 700), hides it again.
        game().prefs.put("puan", "42");
        relaunch();
        assertFalse(shown(13));
        tap(473, 309);
        assertTrue(shown(13));
        assertEquals("42", driver.canvas.textAt(536, 355));
        tap(540, 700);
        assertFalse(shown(13));
    }

    @Test
    public void upgradePanelBuysUpgradesWithCoinsAndCloses() {
        // The 700 coins are loaded by the relaunch. The panel at (610, 309) replaces image 0 with
        // image 14 and shows the coin total, the power cost of 100 and "Level 1".
        game().prefs.put("para", "700");
        relaunch();
        tap(610, 309);
        assertTrue(shown(14));
        assertFalse(shown(0));
        assertEquals("700", driver.canvas.textAt(540, 650));
        assertEquals("100", driver.canvas.textAt(285, 1150));
        assertEquals("Level 1", driver.canvas.textAt(280, 835));

        // Each row gives level, coins, power cost and damage bonus after one tap on (285, 930).
        // 700 − 100 gives 600 at level 2 with a cost of 200; 600 − 200 gives 400 at level 3 with a
        // cost of 600. The third row repeats the second because that tap, with 400 coins and a
        // cost of 600, changes nothing. The bonus is also stored as text under gucupgrade.
        int[][] power = {{2, 600, 200, 15}, {3, 400, 600, 30}, {3, 400, 600, 30}};
        for (int[] expected : power) {
            tap(285, 930);
            assertEquals(expected[0], game().powerLevel);
            assertEquals(expected[1], game().coins);
            assertEquals(expected[2], game().powerCost);
            assertEquals(expected[3], game().damageBonus);
            assertEquals(String.valueOf(expected[3]), game().prefs.getString("gucupgrade", ""));
        }
        assertEquals("Level 3", driver.canvas.textAt(280, 835));
        // Health at (540, 930) costs 100 here: 400 − 100 leaves 300, the next cost becomes 200,
        // and the bonus of 50 is stored under canupgrade.
        tap(540, 930);
        assertEquals(2, game().healthLevel);
        assertEquals(300, game().coins);
        assertEquals(200, game().healthCost);
        assertEquals(50, game().healthBonus);
        assertEquals("50", game().prefs.getString("canupgrade", ""));

        // Both bonuses come back after a relaunch. The panel closes either through (540, 1315) or
        // through the back key plus one frame, and each way brings image 0 back.
        relaunch();
        assertEquals(30, game().damageBonus);
        assertEquals(50, game().healthBonus);
        tap(610, 309);
        tap(540, 1315);
        assertFalse(shown(14));
        assertTrue(shown(0));
        tap(610, 309);
        driver.back();
        driver.frames(1);
        assertFalse(shown(14));
        assertTrue(shown(0));
    }

    /** The scene opened by the button at (x, y) goes back to the menu by its corner and by the back key. */
    private void returnsToTheMenu(int x, int y) {
        // The scene must already be open. After the corner tap it is reopened through (x, y), so
        // the back key is tested from a fresh entry, and the back press needs one frame before the
        // scene changes.
        tap(100, 80);
        assertTrue(driver.scene() instanceof MenuScreen);
        tap(x, y);
        driver.back();
        driver.frames(1);
        assertTrue(driver.scene() instanceof MenuScreen);
    }

    @Test
    public void howToPlayReturnsToTheMenuByItsCornerOrTheBackKey() {
        tap(967, 1826);
        assertTrue(driver.scene() instanceof HowToPlayScene);
        returnsToTheMenu(967, 1826);
    }

    @Test
    public void creditsScrollUpStartOverAndReturnToTheMenu() {
        // The text moves up 5 px a frame (50 px over 10 frames). After skip(1401) and one frame it
        // sits at y = −5045, and the very next frame puts it back at 2020, below the 1920-px
        // screen, to scroll again.
        tap(540, 1820);
        assertTrue(driver.scene() instanceof CreditsScene);
        int y = driver.canvas.find("This game is developed")[1];
        driver.frames(10);
        assertEquals(y - 50, driver.canvas.find("This game is developed")[1]);
        driver.skip(1401);
        driver.frames(1);
        assertEquals(-5045, driver.canvas.find("This game is developed")[1]);
        driver.frames(1);
        assertEquals(2020, driver.canvas.find("This game is developed")[1]);
        returnsToTheMenu(540, 1820);
    }

    @Test
    public void aTouchOnAButtonsEdgeOrOnAHiddenButtonDoesNothing() {
        // (360, 1508) is one pixel left of where the level button answers, and (123, 1696) hits
        // the sound button while the options are closed. Neither tap changes the scene, mutes or
        // plays a sound, while (361, 1508) opens the level screen.
        tap(360, 1508);
        tap(123, 1696);
        assertTrue(driver.scene() instanceof MenuScreen);
        assertFalse(game().muted);
        assertEquals(Collections.emptyList(), driver.sounds());
        tap(361, 1508);
        assertTrue(driver.scene() instanceof LevelScreen);
    }
}
