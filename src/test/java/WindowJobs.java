import static org.junit.Assert.*;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of a main window, shared by DiceRollerTest and PolyhedraTest. Both windows keep the same
 * field names, which the tests reach by name. No test presses Quit or closes a window: both end the JVM.
 */
public abstract class WindowJobs {

	JFrame window;

	// creates the window as its main does
	abstract JFrame open();

	@Before
	public void openWindow() {
		window = open();
	}

	@After
	public void disposeWindow() {
		window.dispose();
	}

	Object part(String name) throws Exception {
		return window.getClass().getDeclaredField(name).get(window);
	}

	JTextField field(String name) throws Exception {
		return (JTextField) part(name);
	}

	void click(String name) throws Exception {
		((AbstractButton) part(name)).doClick();
	}

	String display() throws Exception {
		return ((JTextArea) part("displayTextArea")).getText();
	}

	String rollLabel() throws Exception {
		return ((JLabel) part("rollLabel")).getText();
	}

	void times(String count) throws Exception {
		((JCheckBox) part("timesCheckBox")).setSelected(true);
		field("timesTextField").setText(count);
	}

	@Test
	public void rollShowsOneRollInTheLabelAndTheDisplay() throws Exception {
		field("dieTextField").setText("2d6+3");
		click("rollBtn");
		int roll = Integer.parseInt(rollLabel());
		assertTrue(roll >= 5 && roll <= 15);
		assertEquals("2d6+3:>" + roll + "\n", display());
	}

	@Test
	public void timesRollsTheCountOnOneLine() throws Exception {
		field("dieTextField").setText("2d6+3");
		times("3");
		click("rollBtn");
		assertTrue(display(), display().matches("3x,2d6\\+3:>\\d+,\\d+,\\d+,\\.\n"));
	}

	@Test
	public void emptyDieAndCountThatIsNoNumberAddNothing() throws Exception {
		click("rollBtn");
		field("dieTextField").setText("2d6+3");
		times("x");
		click("rollBtn");
		assertEquals("", display());
	}

	@Test
	public void diceButtonRollsIntoTheLabelOnly() throws Exception {
		click("twentySidedBtn");
		int roll = Integer.parseInt(rollLabel());
		assertTrue(roll >= 1 && roll <= 20);
		assertEquals("", display());
	}

	@Test
	public void timesBoxEnablesAndDisablesTheCount() throws Exception {
		JCheckBox box = (JCheckBox) part("timesCheckBox");
		box.setSelected(true);
		box.setSelected(false);
		assertFalse(field("timesTextField").isEnabled());
		box.setSelected(true);
		assertTrue(field("timesTextField").isEnabled());
	}
}
