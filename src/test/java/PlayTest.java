/*
 * Plays stage 1 and changes canvas fields and arrays by reflection to set up each case. Ship
 * movement and its edges, shooting, hits and lives, bombs and their charge bar, power-ups and game
 * over are covered. Most tests raise immunityTimer so stray bullets cannot kill the ship, spawn
 * enemies through the canvas's spawnEnemy, then poll a field until it reaches the expected value.
 * Scores worked out below assume a new game starting at 0, with 4 lives, 3 bombs and weapon level
 * 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** Play on stage 1, bombs, power-ups and game over. */
public class PlayTest extends PhoneCase
{
    /**
     * Every test starts once riseTimer reaches 0, that is, once the ship is fully in play.
     */
    @Before
    public void enterPlay() throws Exception
    {
        phone.play();
        assertTrue(phone.waitFor("riseTimer", 0, 2000));
    }

    private int get(String name) throws Exception
    {
        return ((Integer) phone.get(name)).intValue();
    }

    /** An enemy of the stage's own kind, made by the canvas's spawnEnemy; returns its slot. */
    private int spawn(int type, int x, int y, int phase, boolean dropsItem) throws Exception
    {
        // The slot is found again by type and x, which both tests keep unique.
        Phone.call(phone.canvas, "spawnEnemy", type, x, y, phase, dropsItem);
        int[] types = (int[]) phone.get("enemyType");
        int[] xs = (int[]) phone.get("enemyX");
        for(int i = 0; ; i++)
            if(types[i] == type && xs[i] == x)
                return i;
    }

    private boolean anyBullet() throws Exception
    {
        for(boolean active : (boolean[]) phone.get("bulletActive"))
            if(active)
                return true;
        return false;
    }

    private void hold(int key, String coordinate, int limit) throws Exception
    {
        // Holding the key runs the ship until the coordinate reaches its limit; the value after
        // release shows that it stopped there.
        phone.press(key);
        assertTrue(coordinate + " " + limit, phone.waitFor(coordinate, limit, 5000));
        phone.release(key);
        assertEquals(limit, get(coordinate));
    }

    @Test
    public void shipMovesAndStopsAtScreenEdges() throws Exception
    {
        phone.set("immunityTimer", 100000);
        // Ship centre limits: x runs from 3 to 173, y from 7 to 213.
        hold(-3, "playerX", 3);
        hold(54, "playerX", 173);
        hold(-1, "playerY", 7);
        hold(56, "playerY", 213);
    }

    @Test
    public void shotKillsEnemyAndAddsItsScore() throws Exception
    {
        phone.set("immunityTimer", 100000);
        // A type 2 enemy at x 88 stands in the ship's line of fire and is worth 150.
        spawn(2, 88, 60, 0, false);
        assertTrue(phone.waitFor("score", 150, 3000));
    }

    @Test
    public void hitCostsLifeAndShipReturnsImmune() throws Exception
    {
        // Lives go from 4 to 3; the ship is gone, then comes back with immunity already running.
        phone.hitShip();
        assertTrue(phone.waitFor("lives", 3, 1000));
        assertEquals(Boolean.FALSE, phone.get("playerAlive"));
        assertTrue(phone.waitFor("playerAlive", Boolean.TRUE, 3000));
        assertTrue(get("immunityTimer") > 0);
        assertEquals(3, get("lives"));
    }

    @Test
    public void bombClearsBulletsAndHurtsEnemies() throws Exception
    {
        phone.set("immunityTimer", 100000);
        // A bullet sits next to a type 5 enemy; one bomb from the stock of 3 leaves 2, clears
        // every bullet and starts the flash, and the enemy's 300 is scored.
        Phone.call(phone.canvas, "fireBullet", 5, 20, 20, 0, 0);
        spawn(5, 20, 30, 2, false);
        phone.key(48);
        assertEquals(2, get("bombs"));
        assertFalse(anyBullet());
        assertTrue(get("flashTimer") > 0);
        assertTrue(phone.waitFor("score", 300, 1000));
    }

    @Test
    public void bombRefusedWithoutBombs() throws Exception
    {
        phone.set("immunityTimer", 100000);
        // With no bombs, key 48 does nothing: the bullet stays and the flash timer stays at 0.
        phone.set("bombs", 0);
        Phone.call(phone.canvas, "fireBullet", 5, 20, 20, 0, 0);
        phone.key(48);
        assertEquals(0, get("bombs"));
        assertTrue(anyBullet());
        assertEquals(0, get("flashTimer"));
    }

    @Test
    public void chargeBarRefillsOneBomb() throws Exception
    {
        phone.set("immunityTimer", 100000);
        phone.set("bombs", 2);
        // A charge of 440 fills the bar, which turns into one bomb (2 to 3), and the charge is
        // back at 0 afterwards.
        phone.set("powerCharge", 440);
        assertTrue(phone.waitFor("bombs", 3, 1500));
        Thread.sleep(300);
        assertEquals(0, get("powerCharge"));
    }

    @Test
    public void powerUpRaisesWeaponThenGivesScore() throws Exception
    {
        phone.set("immunityTimer", 100000);
        // The enemy has 0 hp, so the first shot kills it for 300 and its item appears in effect
        // slot 0, which is then moved onto the ship.
        phone.setAt("enemyHp", spawn(5, 88, 40, 2, true), 0);
        assertTrue(phone.waitFor("score", 300, 3000));
        assertEquals(Boolean.TRUE, ((boolean[]) phone.get("effectActive"))[0]);
        phone.setAt("effectX", 0, get("playerX"));
        phone.setAt("effectY", 0, get("playerY"));
        assertTrue(phone.waitFor("weaponLevel", 2, 1000));
        // At level 4 a second item cannot raise the weapon and gives 1000 instead: 300 + 1000 =
        // 1300.
        phone.set("weaponLevel", 4);
        phone.setAt("effectX", 1, get("playerX"));
        phone.setAt("effectY", 1, get("playerY"));
        phone.setAt("effectActive", 1, Boolean.TRUE);
        assertTrue(phone.waitFor("score", 1300, 1000));
        assertEquals(4, get("weaponLevel"));
    }

    @Test
    public void lastLifeLostEndsGameAndReturnsToMenu() throws Exception
    {
        // Losing the last life ends the game, which returns to the main menu with no saved game to
        // continue.
        phone.set("lives", 1);
        phone.hitShip();
        assertTrue(phone.waitFor("lives", 0, 1000));
        phone.waitState(2, 8000);
        assertEquals(Boolean.FALSE, phone.get("canContinue"));
    }
}
