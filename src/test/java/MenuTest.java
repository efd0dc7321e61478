/*
 * Checks the main menu's five entries, their wrap-around and the screens they open. The visit and
 * exit prompts end the MIDlet, and the test collects the platform requests that the emulator
 * reports as messages. Entries are numbered 1 to 5 in menuIndex, and their states are 106, 118,
 * 10, 3 and 101 in that order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/** The main menu and the screens it opens. */
public class MenuTest extends PhoneCase
{
    /** What the phone was asked to open: the emulator shows such requests as messages. */
    private static final List<String> requests = new Vector<String>();

    /**
     * Registered once when the class loads, so requests fills across all tests and each check
     * removes what it has read.
     */
    static
    {
        Message.addListener(new MessageListener()
        {
            public void showMessage(int level, String title, String text, Throwable throwable)
            {
                requests.add(text);
            }
        });
    }

    /**
     * The game has ended when appRunning is false and the emulator holds no display.
     */
    private void assertEnded() throws Exception
    {
        assertEquals(Boolean.FALSE, phone.get("appRunning"));
        assertNull(phone.display());
    }

    private void assertChannelRequested() throws Exception
    {
        // Waits up to 1 s (50 x 20 ms), then takes the oldest request so the next check starts
        // from an empty list.
        for(int i = 0; i < 50 && requests.isEmpty(); i++)
            Thread.sleep(20);
        assertTrue(requests.toString(), requests.remove(0).endsWith((String) phone.get("serverUrl")));
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception
    {
        int[] screens = {106, 118, 10, 3, 101};
        for(int i = 0; i < screens.length; i++)
        {
            // -5 and -6 both open an entry; forcing state 2 and pressing 54 then moves on to the
            // next one.
            phone.key(i % 2 == 0 ? -5 : -6);
            assertEquals(screens[i], phone.state());
            phone.set("state", 2);
            phone.key(54);
        }
    }

    @Test
    public void entriesWrapAtBothEnds() throws Exception
    {
        // The menu starts on entry 1, so -3 wraps back to 5 and -4 wraps forward to 1.
        phone.key(-3);
        assertEquals(Integer.valueOf(5), phone.get("menuIndex"));
        phone.key(-4);
        assertEquals(Integer.valueOf(1), phone.get("menuIndex"));
    }

    @Test
    public void aboutGoesBackToMenu() throws Exception
    {
        phone.set("menuIndex", 4);
        phone.key(-5);
        assertEquals(3, phone.state());
        assertEquals(0x074a74, Phone.pixel(170, 100));
        phone.key(-7);
        assertEquals(2, phone.state());
    }

    @Test
    public void visitPromptGoesBackOrOpensChannelAndEnds() throws Exception
    {
        phone.set("menuIndex", 2);
        phone.key(-5);
        phone.key(-7);
        assertEquals(2, phone.state());
        phone.key(-5);
        assertEquals(118, phone.state());
        // Only the press is sent, because once the game has ended display() is null and the
        // release in key() would fail.
        phone.press(-6);
        assertChannelRequested();
        assertEnded();
    }

    @Test
    public void exitPromptGoesBackOrEndsWithEitherKey() throws Exception
    {
        phone.set("menuIndex", 5);
        phone.key(-5);
        // On screen 101, -6 goes back to the menu and -7 goes on to 105, where either key ends the
        // game.
        phone.key(-6);
        assertEquals(2, phone.state());
        phone.key(-5);
        phone.key(-7);
        assertEquals(105, phone.state());
        phone.press(-7);
        assertEnded();
        assertTrue(requests.isEmpty());
        // The restart keeps the record stores, and the second run checks that -6 on 105 asks for
        // the channel before ending.
        phone.restart();
        phone.menu();
        phone.set("menuIndex", 5);
        phone.key(-5);
        phone.key(-7);
        phone.press(-6);
        assertChannelRequested();
        assertEnded();
    }
}
