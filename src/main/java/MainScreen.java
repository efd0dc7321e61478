import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Puts the game canvas on the MIDlet's display. GameMidlet builds one on every start and resume.
 */
public class MainScreen
{
	public MainScreen(MIDlet midlet, ShooterCanvas canvas)
	{
		Display.getDisplay(midlet).setCurrent(canvas);
	}
}
