import org.junit.After;
import org.junit.Before;

/** Each test powers a phone on, starts the game and waits for the main menu; the game ends after it. */
public abstract class PhoneCase
{
    protected Phone phone;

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
}
