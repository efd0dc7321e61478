/*
 * Creates one ShooterCanvas in the constructor and passes it, with this MIDlet, to a new
 * MainScreen on every start.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet
{
	private ShooterCanvas canvas;
	public static GameMidlet app;

	public GameMidlet()
	{
		app = this;
		Display.getDisplay(this);
		canvas = new ShooterCanvas(this);
	}

	protected void pauseApp() { }

	protected void startApp()
	{
		app = this;
		new MainScreen(this, canvas);
	}

	protected void destroyApp(final boolean unconditional)
	{
		// Destroying only clears the canvas's running flag.
		canvas.appRunning = false;
	}
}
