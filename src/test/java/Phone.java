import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Test harness: MicroEmulator starts GameMidlet without a display, as the phone does, and the
 * tests play it with key codes sent through the emulator. The MIDlet's classes come from the
 * emulator's own class loader, so the canvas is read and set by reflection.
 */
class Phone
{
    MIDletAccess midlet;
    Object canvas;

    /** Powers the phone on and starts the game, which shows its canvas. */
    Phone() throws Exception
    {
        Headless.main(new String[] {"GameMidlet"});
        attach();
    }

    /** Ends this run of the game and starts it again on the same phone, record stores kept. */
    void restart() throws Exception
    {
        stop();
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        attach();
    }

    private void attach() throws Exception
    {
        canvas = null;
        for(int i = 0; i < 100 && canvas == null; i++, Thread.sleep(50))
        {
            midlet = MIDletBridge.getMIDletAccess();
            canvas = midlet.getDisplayAccess().getCurrent();
        }
    }

    void menu() throws Exception
    {
        waitState(2, 8000);
    }

    /** From the main menu through stage select into play on stage 1, the loading bar cut short. */
    void play() throws Exception
    {
        key(-5);
        key(-5);
        set("transitionTimer", 60);
        waitState(8, 2000);
    }

    void stop() throws Exception
    {
        midlet.destroyApp(true);
    }

    DisplayAccess display()
    {
        return midlet.getDisplayAccess();
    }

    void press(int code) throws Exception
    {
        display().keyPressed(code);
        Thread.sleep(120);
    }

    void release(int code) throws Exception
    {
        display().keyReleased(code);
        Thread.sleep(120);
    }

    void key(int code) throws Exception
    {
        press(code);
        release(code);
    }

    /** Puts an enemy bullet on the ship and ends its immunity. */
    void hitShip() throws Exception
    {
        set("immunityTimer", 0);
        call(canvas, "fireBullet", 5, get("playerX"), get("playerY"), 0, 0);
    }

    int state() throws Exception
    {
        return ((Integer) get("state")).intValue();
    }

    void waitState(int state, long ms) throws Exception
    {
        for(long end = System.currentTimeMillis() + ms; state() != state && System.currentTimeMillis() < end; )
            Thread.sleep(20);
        if(state() != state)
            throw new AssertionError("state " + state() + ", not " + state);
    }

    /** Waits until field name of the canvas holds value, or ms have passed. */
    boolean waitFor(String name, Object value, long ms) throws Exception
    {
        for(long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20))
            if(value.equals(get(name)))
                return true;
        return false;
    }

    Object get(String name) throws Exception
    {
        return field(canvas, name);
    }

    void set(String name, Object value) throws Exception
    {
        Field f = find(canvas.getClass(), name);
        f.set(canvas, value);
    }

    /** Sets element i of the canvas's array field name. */
    void setAt(String name, int i, Object value) throws Exception
    {
        java.lang.reflect.Array.set(get(name), i, value);
    }

    static Object field(Object owner, String name) throws Exception
    {
        return find(owner.getClass(), name).get(owner);
    }

    static void setField(Object owner, String name, Object value) throws Exception
    {
        find(owner.getClass(), name).set(owner, value);
    }

    /** Calls the method name of owner that takes args.length arguments. */
    static Object call(Object owner, String name, Object... args) throws Exception
    {
        for(java.lang.reflect.Method m : owner.getClass().getDeclaredMethods())
            if(m.getName().equals(name) && m.getParameterTypes().length == args.length)
            {
                m.setAccessible(true);
                return m.invoke(owner, args);
            }
        throw new NoSuchMethodException(name);
    }

    private static Field find(Class c, String name) throws Exception
    {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** The colour of one pixel of the phone's screen as last painted. */
    static int pixel(int x, int y)
    {
        J2SEMutableImage screen = (J2SEMutableImage) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
        return ((BufferedImage) screen.getImage()).getRGB(x, y) & 0xffffff;
    }
}
