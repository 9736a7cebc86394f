/*
 * Runs every WindowJobs test against a fresh DiceRoller window.
 */
import javax.swing.JFrame;

public class DiceRollerTest extends WindowJobs {

	JFrame open() {
		return new DiceRoller();
	}
}
