/*
 * Drives stage 1 to its boss and checks the fight's rules through the canvas's fields and the boss
 * object's own fields and methods. The fight test cuts the formation table short, waits for the
 * boss, makes it easy to kill, and follows the clear through the result screen to the save and the
 * next stage. The other tests call damage, update and die on the pendingBoss object directly, and
 * force the exit timer of a last-stage clear.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/** The boss ends the stage, and its defeat leads through the result screen to the next stage. */
public class BossTest extends PhoneCase
{
    /**
     * Each test here starts in play (state 8) on stage 1.
     */
    @Before
    public void enterPlay() throws Exception
    {
        phone.play();
    }

    /**
     * True when any active slot of the bullet pool holds type 1, the kind fired by the boss's
     * aimed patterns 0, 5 and 9.
     */
    private boolean bossBullet() throws Exception
    {
        boolean[] active = (boolean[]) phone.get("bulletActive");
        int[] type = (int[]) phone.get("bulletType");
        for(int i = 0; i < active.length; i++)
            if(active[i] && type[i] == 1)
                return true;
        return false;
    }

    @Test
    public void bossFightEndsInResultScreenAndNextStage() throws Exception
    {
        assertTrue(phone.waitFor("patternLoaded", Boolean.TRUE, 3000));
        // Jumping to the last entry of patternData ends the formation table at once, and the huge
        // immunity keeps the ship alive through the fight.
        phone.set("patternStep", ((int[]) phone.get("patternData")).length - 1);
        phone.set("immunityTimer", 100000);
        for(long end = System.currentTimeMillis() + 6000; phone.get("boss") == null && System.currentTimeMillis() < end; )
            Thread.sleep(20);
        Object boss = phone.get("boss");
        for(long end = System.currentTimeMillis() + 6000; !bossBullet() && System.currentTimeMillis() < end; )
            Thread.sleep(20);
        assertTrue("the boss fires", bossBullet());
        // With only 30 life left, a few player shots push it below 0, and from then on the canvas
        // calls die.
        Phone.setField(boss, "life", 30);
        assertTrue("shot down", phone.waitFor("stageCleared", Boolean.TRUE, 8000));
        phone.waitState(12, 8000);
        // The explosion counter has reached the 40 frames that die put in hitTimer.
        assertEquals(Integer.valueOf(40), Phone.field(boss, "hitFrames"));
        // Confirming the result screen moves to stage 2 and writes this five-byte record into
        // record 1 of store "LD".
        phone.key(-6);
        assertEquals(Integer.valueOf(2), phone.get("stage"));
        RecordStore store = RecordStore.openRecordStore("LD", false);
        assertArrayEquals(new byte[] {2, 1, 2, 0, 0}, store.getRecord(1));
        phone.waitState(8, 5000);
    }

    @Test
    public void bossTakesNoDamageUntilInPlace() throws Exception
    {
        // Before update brings it down to y 50, hittable is false, so damage leaves life at 1200.
        Object boss = phone.get("pendingBoss");
        Phone.call(boss, "damage", 60);
        assertEquals(Integer.valueOf(1200), Phone.field(boss, "life"));
        // Once it is at y 50, update takes the else branch and sets hittable, so 1200 - 60 = 1140.
        Phone.setField(boss, "y", 50);
        Phone.call(boss, "update");
        Phone.call(boss, "damage", 60);
        assertEquals(Integer.valueOf(1140), Phone.field(boss, "life"));
    }

    @Test
    public void bossDiesOnce() throws Exception
    {
        Object boss = phone.get("pendingBoss");
        Phone.setField(boss, "y", 50);
        Phone.call(boss, "update");
        // The first call clears hittable, so the second call returns at once and leaves the zeroed
        // hitTimer alone.
        Phone.call(boss, "die");
        assertEquals(Integer.valueOf(40), phone.get("hitTimer"));
        assertEquals(Boolean.TRUE, phone.get("stageCleared"));
        phone.set("hitTimer", 0);
        Phone.call(boss, "die");
        assertEquals(Integer.valueOf(0), phone.get("hitTimer"));
    }

    @Test
    public void lastStageClearShowsEndingThenMenu() throws Exception
    {
        // With exitTimer at 1 and stageCleared set, the timer runs out on the next frame, and
        // after stage 6 that leads to state 13 rather than the result screen 12.
        phone.set("stage", 6);
        phone.set("exitTimer", 1);
        phone.set("stageCleared", Boolean.TRUE);
        phone.waitState(13, 1000);
        Thread.sleep(200);
        phone.key(-6);
        assertEquals(2, phone.state());
        assertNotNull(phone.get("titleImage"));
    }
}
