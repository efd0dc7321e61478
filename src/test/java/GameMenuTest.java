/*
 * Walks the in-game menu with key codes and checks each choice by the canvas's state number.
 * Selection moves with -1 and -2 or 56 and wraps around four entries. Entry 0 resumes play, 1
 * opens help (10), 2 opens prompt 103, and 3 opens screen 101. The help screen takes a digit
 * sequence that turns on endless lives, and a hidden canvas pauses in state 1230 until a key is
 * pressed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.Test;

/** The in-game menu, the help screen's key sequence and the pause screen. */
public class GameMenuTest extends PhoneCase
{
    @Test
    public void helpScreenFlashesBehindItsText() throws Exception
    {
        // From main menu entry 1, two presses of -4 reach entry 3, the help screen.
        phone.key(-4);
        phone.key(-4);
        phone.key(-5);
        assertEquals(10, phone.state());
        // Setting the timer makes the screen flash, and the test polls up to 40 frames of 20 ms
        // for pure blue at one pixel.
        phone.set("cheatFlashTimer", 20);
        boolean flashed = false;
        for(int i = 0; i < 40 && !flashed; i++, Thread.sleep(20))
            flashed = Phone.pixel(170, 100) == 0x0000ff;
        assertTrue(flashed);
    }

    private void expect(int key, int state) throws Exception
    {
        phone.key(key);
        assertEquals(state, phone.state());
    }

    @Test
    public void inGameMenuResumesHelpsExitsAndReturnsToMenu() throws Exception
    {
        phone.play();
        // The selection carries over after a screen closes, so each -2 here steps to the next
        // entry: 0 resumes, 1 helps, 2 prompts and 3 opens 101, and -1 steps back from 3 to 2.
        expect(-6, 116);
        expect(-5, 8);
        expect(-6, 116);
        phone.key(-2);
        expect(-5, 10);
        expect(-7, 116);
        phone.key(-2);
        expect(-5, 103);
        expect(-7, 116);
        phone.key(-2);
        expect(-5, 101);
        expect(-6, 116);
        phone.key(-1);
        expect(-5, 103);
        // Confirming prompt 103 with -6 leaves play for the main menu and drops the saved game.
        phone.key(-6);
        phone.waitState(2, 2000);
        assertEquals(Boolean.FALSE, phone.get("canContinue"));
    }

    @Test
    public void inGameMenuChoiceWrapsAtBothEnds() throws Exception
    {
        phone.play();
        phone.key(-6);
        // -1 from entry 0 wraps to 3, and 56 from 3 wraps to 0.
        phone.key(-1);
        assertEquals(Integer.valueOf(3), phone.get("menuSelection"));
        phone.key(56);
        assertEquals(Integer.valueOf(0), phone.get("menuSelection"));
    }

    @Test
    public void helpKeySequenceGivesEndlessLives() throws Exception
    {
        phone.set("menuIndex", 3);
        phone.key(-5);
        // The sequence must be typed on the help screen that menu entry 3 opened.
        for(int key : new int[] {50, 50, 56, 56, 52, 54, 52, 54, 53})
            phone.key(key);
        assertEquals(Boolean.TRUE, phone.get("cheatEnabled"));
        expect(-7, 2);
        phone.set("menuIndex", 1);
        phone.play();
        assertTrue(phone.waitFor("riseTimer", 0, 2000));
        phone.hitShip();
        assertTrue(phone.waitFor("playerAlive", Boolean.FALSE, 1000));
        // A hit normally drops lives from 4 to 3 (see PlayTest), but with the cheat on the count
        // stays 4.
        assertEquals(Integer.valueOf(4), phone.get("lives"));
    }

    @Test
    public void hiddenCanvasPausesUntilAKey() throws Exception
    {
        phone.play();
        // Showing another screen hides the canvas, which pauses in state 1230, and on return key
        // 53 resumes play.
        phone.display().setCurrent(new Form("call"));
        phone.waitState(1230, 1000);
        phone.display().setCurrent((Displayable) phone.canvas);
        expect(53, 8);
    }
}
