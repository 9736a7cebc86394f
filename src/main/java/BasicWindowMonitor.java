import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener of the main windows: closing the window ends the program, as File > Quit does.
 */

public class BasicWindowMonitor extends WindowAdapter {

	public void windowClosing(WindowEvent we) {
		// Closes the window, then quits the whole JVM.
		we.getWindow().dispose();
		System.exit(0);
	}
}
