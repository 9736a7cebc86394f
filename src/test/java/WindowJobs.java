/*
 * Runs one set of window tests against whichever main window a subclass's open() builds, a new one
 * per test that is disposed afterwards. Tests reach the window's controls by reading its fields by
 * name, set text or click them as a user would, then read back the roll label and the display
 * area. Dialogs are answered from the test thread while the event thread waits inside the menu
 * item's listener.
 */
import static org.junit.Assert.*;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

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
		// getDeclaredField sees only fields declared by the window's own class, and get fails on a
		// private one, so the controls must be non-private fields of that class.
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

	// Picks the menu item on the event thread, as a user does, answers the dialog that it opens with
	// value (and input, where not null), and returns once the item's listener has ended. The dialog
	// must be owned by the window.
	JOptionPane answerDialog(String item, final int value, final Object input) throws Exception {
		final AbstractButton button = (AbstractButton) part(item);
		// The click runs later on the event thread because the listener waits in a modal dialog;
		// clicking here would stall the test thread until that dialog closed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
		JOptionPane pane = null;
		// Polls every 50 ms, up to about 5 s, for a showing dialog, taking its first content
		// component as the option pane.
		for (int i = 0; i < 100 && pane == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
		}
		assertSame(window, SwingUtilities.getWindowAncestor(pane).getOwner());
		final JOptionPane answered = pane;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The input goes in before the value, since setting the value closes the dialog.
				if (input != null)
					answered.setInputValue(input);
				answered.setValue(value);
			}
		});
		// This empty task runs only after the listener that opened the dialog has returned, so
		// waiting for it means the window has settled.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		return answered;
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
		// The expected line is the count, x, the die, the prompt, each roll followed by a comma,
		// then a full stop.
		assertTrue(display(), display().matches("3x,2d6\\+3:>\\d+,\\d+,\\d+,\\.\n"));
	}

	@Test
	public void emptyDieAddsNothingAndCountThatIsNoNumberSaysSo() throws Exception {
		// With no die text this click must add nothing, which the exact match below proves.
		click("rollBtn");
		field("dieTextField").setText("2d6+3");
		times("x");
		click("rollBtn");
		assertEquals("Times must be a whole number.\n", display());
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
		// Selecting first makes the next step a real change whatever state the box started in.
		box.setSelected(true);
		box.setSelected(false);
		assertFalse(field("timesTextField").isEnabled());
		box.setSelected(true);
		assertTrue(field("timesTextField").isEnabled());
	}

	@Test
	public void cutCopyPasteRoundTrip() throws Exception {
		JTextField die = field("dieTextField");
		// Waits up to about 5 s for the die field to hold focus, so the edit menu items act on it.
		for (int i = 0; i < 100 && !die.isFocusOwner(); i++) {
			die.requestFocusInWindow();
			Thread.sleep(50);
		}
		die.setText("2d6");
		die.selectAll();
		click("copyMenuItem");
		// Position 3 is the end of 2d6, so the paste appends the copy.
		die.setCaretPosition(3);
		click("pasteMenuItem");
		assertEquals("2d62d6", die.getText());
		die.selectAll();
		click("cutMenuItem");
		assertEquals("", die.getText());
		click("pasteMenuItem");
		assertEquals("2d62d6", die.getText());
	}

	@Test
	public void undoUndoesATypedEdit() throws Exception {
		click("undoMenuItem");
		field("dieTextField").replaceSelection("3");
		click("undoMenuItem");
		assertEquals("", field("dieTextField").getText());
	}

	@Test
	public void rollMenuRollsAsRollDoes() throws Exception {
		field("dieTextField").setText("2d6+3");
		((JMenu) part("rollMenu")).getItem(0).doClick();
		assertTrue(display(), display().matches("2d6\\+3:>\\d+\n"));
	}

	@Test
	public void aboutNamesTheWindow() throws Exception {
		JOptionPane about = answerDialog("aboutBoxMenuItem", JOptionPane.OK_OPTION, null);
		assertTrue(about.getMessage().toString().startsWith(window.getTitle()));
	}

	@Test
	public void optionsSetsThePromptAndCancelKeepsIt() throws Exception {
		answerDialog("optionsMenuItem", JOptionPane.OK_OPTION, "$");
		// Reopened and cancelled, the dialog must offer the prompt set by the first answer, and
		// cancelling must keep it.
		JOptionPane options = answerDialog("optionsMenuItem", JOptionPane.CANCEL_OPTION, null);
		assertEquals("$", options.getInitialSelectionValue());
		field("dieTextField").setText("2d6+3");
		click("rollBtn");
		assertTrue(display(), display().startsWith("2d6+3:$"));
	}
}
