/*
 * Checks stage select, which stages the result screen opens, and how the "LD" save carries them
 * into the next start. Each stageNUnlocked field holds N once that stage is open and 0 before, and
 * confirming the result screen (state 12) moves on to the next stage. The tests force stage and
 * state directly, then use stage select (106), loading (14) and play (8) to see the effect.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** Stage select, the unlock chain of the result screen and the save in "LD". */
public class StageTest extends PhoneCase
{
    @Test
    public void lockedStageDoesNotStartAndOpenOneDoes() throws Exception
    {
        phone.key(-5);
        assertEquals(106, phone.state());
        // Stage 2 starts locked, so select stays on 106.
        phone.key(-2);
        phone.key(-5);
        assertEquals(106, phone.state());
        phone.key(-7);
        assertEquals(2, phone.state());
        phone.key(-5);
        phone.key(-1);
        phone.key(-5);
        assertEquals(14, phone.state());
        phone.waitState(8, 5000);
        assertEquals(Integer.valueOf(1), phone.get("stage"));
    }

    @Test
    public void newGameAfterLeavingBossFightDrawsItsEnemies() throws Exception
    {
        phone.play();
        // Quitting a boss fight from the in-game menu must not keep the new game from loading its
        // enemy images.
        phone.set("bossActive", Boolean.TRUE);
        phone.key(-6);
        phone.key(-2);
        phone.key(-2);
        phone.key(-5);
        assertEquals(103, phone.state());
        phone.key(-6);
        phone.waitState(2, 2000);
        phone.key(-5);
        phone.key(-5);
        assertEquals(14, phone.state());
        assertNotNull(((Object[]) phone.get("enemyImages"))[1]);
    }

    private int flag(int n) throws Exception
    {
        return ((Integer) phone.get("stage" + n + "Unlocked")).intValue();
    }

    private void confirmResult(int stage) throws Exception
    {
        // The result screen is forced for a given stage, and -6 then moves to the next stage.
        phone.set("stage", stage);
        phone.set("state", 12);
        phone.key(-6);
        assertEquals(stage + 1, ((Integer) phone.get("stage")).intValue());
    }

    @Test
    public void resultConfirmOpensStagesOneAfterAnother() throws Exception
    {
        phone.play();
        // Stage 3 is still locked, so confirming it opens nothing; confirming 1 opens 2, and only
        // then does confirming 2 open 3.
        confirmResult(3);
        assertEquals(1, flag(1));
        assertEquals(0, flag(4));
        confirmResult(1);
        assertEquals(2, flag(2));
        assertEquals(0, flag(3));
        confirmResult(2);
        assertEquals(3, flag(3));
    }

    @Test
    public void savedStageIsOpenAtNextStart() throws Exception
    {
        phone.play();
        confirmResult(1);
        // The restart reads the save, so stage 2 is open and can be started right away.
        phone.restart();
        phone.menu();
        assertEquals(2, flag(2));
        phone.key(-5);
        phone.key(-2);
        phone.key(-5);
        assertEquals(14, phone.state());
        assertEquals(Integer.valueOf(2), phone.get("stage"));
    }
}
