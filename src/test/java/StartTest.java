/*
 * Starts the game on a fresh phone without PhoneCase, so it can see the first state (1) before the
 * main menu. It checks that the canvas is the game's own and that the menu's and play's images are
 * loaded, even when a key is pressed during start-up.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Test;

/** The phone starts GameMidlet, which shows the canvas and reaches the main menu. */
public class StartTest
{
    /**
     * Each test powers on its own phone, and stop ends it.
     */
    private Phone phone;

    @After
    public void stop() throws Exception
    {
        phone.stop();
    }

    @Test
    public void startShowsSplashThenLoadingThenMenu() throws Exception
    {
        phone = new Phone();
        assertEquals("ShooterCanvas", phone.canvas.getClass().getName());
        assertEquals(1, phone.state());
        phone.menu();
        assertNotNull(phone.get("titleImage"));
        assertNotNull(phone.get("menuImage"));
        assertNotNull(phone.get("arrowImage"));
    }

    @Test
    public void keyDuringStartUpStillLoadsEveryImage() throws Exception
    {
        phone = new Phone();
        // Key 53 pressed during start-up must not skip any image loading, down to the last enemy
        // shot image.
        phone.key(53);
        phone.menu();
        assertNotNull(phone.get("titleImage"));
        assertNotNull(phone.get("playerImage"));
        assertNotNull(((Object[]) phone.get("enemyShotImages"))[5]);
        assertNotNull(phone.get("itemImage"));
    }
}
