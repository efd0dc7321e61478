import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet
{
	private ShooterCanvas gameState;
	public static GameMidlet app;

	public GameMidlet()
	{
		app = this;
		Display.getDisplay(this);
		gameState = new ShooterCanvas(this);
	}

	protected void pauseApp() { }

	protected void startApp()
	{
		app = this;
		// startApp runs again after each pause, so every resume builds a new MainScreen.
		new MainScreen(this, gameState);
	}

	protected void destroyApp(final boolean unconditional)
	{
		gameState.appRunning = false;
	}
}
