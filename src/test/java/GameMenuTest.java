import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Jobs 10, 11 and 15: the in-game menu, the help screen's key sequence and the pause screen. */
public class GameMenuTest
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
    public void helpScreenFlashesBehindItsText() throws Exception
    {
        phone.key(-4);
        phone.key(-4);
        phone.key(-5);
        assertEquals(10, phone.state());
        phone.set("cheatFlashTimer", 20);
        boolean flashed = false;
        for(int i = 0; i < 40 && !flashed; i++, Thread.sleep(20))
            flashed = Phone.pixel(170, 100) == 0x0000ff;
        assertTrue(flashed);
    }
}
