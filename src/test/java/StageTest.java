import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Jobs 3 and 8: stage select, the unlock chain of the result screen and the save in "LD". */
public class StageTest
{
    private Phone phone;

    @Before
    public void start() throws Exception
    {
        phone = new Phone();
        phone.menu();
    }

    @After
    public void stop() throws Exception
    {
        phone.stop();
    }

    @Test
    public void lockedStageDoesNotStartAndOpenOneDoes() throws Exception
    {
        phone.key(-5);
        assertEquals(106, phone.state());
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
}
