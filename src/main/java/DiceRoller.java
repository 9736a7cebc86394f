import Arcana.ADDDice;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoundedRangeModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultEditorKit;
import javax.swing.undo.UndoManager;

/**
 * Dice roller
 */

public class DiceRoller extends JFrame {

	public final static Font DEFAULT_SYS_FONT = new Font("Courier", Font.PLAIN, 10);
	public final static Font DEFAULT_ROLL_FONT = new Font("Courier", Font.PLAIN, 36);
	public final static String DEFAULT_SYS_PROMPT = new String(">");
	public final static ADDDice DEFAULT_DIE = new ADDDice();
	
	// menubar and its button
	JMenuBar menuBar;
	JMenu fileMenu;
	JMenuItem aboutBoxMenuItem;
	JMenuItem quitMenuItem;
	JMenu editMenu;
	JMenuItem undoMenuItem;
	JMenuItem cutMenuItem;
	JMenuItem copyMenuItem;
	JMenuItem pasteMenuItem;
	JMenu optionsMenu;
	JMenuItem optionsMenuItem;
	JMenu rollMenu;
	JMenuItem rollMenuItem;
	
	// die buttons
	JButton rollBtn;
	JButton twoSidedBtn;
	JButton threeSidedBtn;
	JButton fourSidedBtn;
	JButton sixSidedBtn;
	JButton eightSidedBtn;
	JButton tenSidedBtn;
	JButton twelveSidedBtn;
	JButton twentySidedBtn;
	JButton thirtySidedBtn;
	JButton hundredSidedBtn;

	// checkboxes
	JCheckBox timesCheckBox;
	
	// labels
	JLabel rollLabel;
	
	// textfields and text areas
	JTextArea displayTextArea;
	JTextField dieTextField;
	JTextField timesTextField;

	// scrollpanes and scrollbars

	JScrollPane displayScrollPane;
	JScrollBar displayScrollBar;
	BoundedRangeModel scrollModel;
	// oldMax = previous maximum (will be used in a stateChanged to check
	//   if it's still same value)
	int oldMax;
		
	// panels
	JPanel devicePanel;
	JPanel buttonPanel;
	JPanel checkPanel;
	
	// fonts
	Font systemFont;
	Font rollFont;
	
	// string variable
	String systemPrompt;
	boolean systemPromptSwitch;
	
	// listeners
	ActionListener diceButtonListener;
	
	// dice
	ADDDice mainDie;
	
	// edits typed into the die and count fields, for Undo
	UndoManager undoManager;
	
	public DiceRoller() {
		
		// The superclass constructor with the name argument.
		super("Dice Roller");
		// Register our window listener.
		addWindowListener(new BasicWindowMonitor());

		// this insets will be used all over our layouts
		Insets objectInsets = new Insets(2, 2, 2, 2);
		
		// mainDie starts as the same object as the static DEFAULT_DIE, so until the Roll button
		// assigns a new die, the die buttons' setters change DEFAULT_DIE itself.
		mainDie = DEFAULT_DIE;
		undoManager = new UndoManager();
		
		
		setSystemPromptSwitch(false);
		setSystemPrompt(DEFAULT_SYS_PROMPT);
		systemFont = DEFAULT_SYS_FONT;
		rollFont = DEFAULT_ROLL_FONT;

		
		menuBar = new JMenuBar();
		menuBar.setBorder(new BevelBorder(BevelBorder.RAISED));

		fileMenu = new JMenu("File");
		fileMenu.setMnemonic('F');
		aboutBoxMenuItem = new JMenuItem ("About\u2026");
		fileMenu.add(aboutBoxMenuItem);
		aboutBoxMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				JOptionPane.showMessageDialog(DiceRoller.this, getTitle() + "\nRolls dice for tabletop games.");
			}
		});
		quitMenuItem = new JMenuItem("Quit");
		fileMenu.add(quitMenuItem);
		quitMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Quits the whole JVM, not just this window.
				System.exit(0);
			}
		});

		editMenu = new JMenu("Edit");
		undoMenuItem = new JMenuItem("Undo");
		editMenu.add(undoMenuItem);
		undoMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (undoManager.canUndo())
					undoManager.undo();
			}
		});
		// Swing's text actions work on the text field or area that last had focus.
		cutMenuItem = new JMenuItem("Cut");
		editMenu.add(cutMenuItem);
		cutMenuItem.addActionListener(new DefaultEditorKit.CutAction());
		copyMenuItem = new JMenuItem("Copy");
		editMenu.add(copyMenuItem);
		copyMenuItem.addActionListener(new DefaultEditorKit.CopyAction());
		pasteMenuItem = new JMenuItem("Paste");
		editMenu.add(pasteMenuItem);
		pasteMenuItem.addActionListener(new DefaultEditorKit.PasteAction());

		optionsMenu = new JMenu("Options");
		optionsMenuItem = new JMenuItem("Options\u2026");
		optionsMenu.add(optionsMenuItem);
		optionsMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Cancel gives null and keeps the old prompt.
				String prompt = JOptionPane.showInputDialog(DiceRoller.this, "System prompt:", getSystemPrompt());
				if (prompt != null)
					setSystemPrompt(prompt);
			}
		});

		rollMenu = new JMenu("Roll");
		rollMenuItem = new JMenuItem("Roll\u2026");
		rollMenu.add(rollMenuItem);
		rollMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				rollBtn.doClick();
			}
		});
		
		
		menuBar.add(fileMenu);
		menuBar.add(editMenu);
		menuBar.add(optionsMenu);
		menuBar.add(rollMenu);
		// Buttons, textfields, and textarea GUI, listeners, etc
		//   are defined here
		rollBtn = new JButton("Roll");
		rollBtn.addActionListener(new ActionListener()	{
			public void actionPerformed(ActionEvent ae)	{
				
				// Only an exactly empty field skips the roll; whitespace is still passed to
				// stringToDie.
				if (!"".equals(dieTextField.getText())) 	{
					// Whatever stringToDie returns becomes mainDie, and later die-button presses
					// change that object in place.
					mainDie = mainDie.stringToDie(dieTextField.getText());
			
					if (!timesCheckBox.getModel().isSelected()) 	{
						int roll;
						roll = mainDie.roll();
						setRollLabel("" + roll);
						displayPrompt();
						displayPrintLine("" + roll);
					} 	else 	{
						try 	{
							// otherwise roll die # of times
							// A blank or non-numeric count throws here, before anything is
							// printed, and the catch below prints a line saying so. A count of zero
							// or less skips the loop but still prints a line such as "0x,<die>:>.".
							int numberOfRolls = Integer.parseInt(timesTextField.getText());
							int rollHolder;
							
							// print the times
							displayPrint(numberOfRolls + "x,");
							displayPrompt();			
							
							for (int i = 0; i < numberOfRolls; i++) 	{
								rollHolder = mainDie.roll();
								displayPrint(rollHolder+",");
							}
							displayPrint(".");
							displayEndline();
						}
						catch (NumberFormatException nfe) {
							displayPrintLine("Times must be a whole number.");
						}
					}
				}
			}
		});	
		
		diceButtonListener = new ActionListener()	{
			public void actionPerformed(ActionEvent ae)	{
				String com = ae.getActionCommand();
				// Each button's action command defaults to its label text, so these strings must
				// match the dice buttons' labels below exactly, or a press does nothing.
				if (com.compareTo("1d2") == 0) 	{
					mainDie.setCoefficient(1);
					mainDie.setDie(2);
					mainDie.setModifier(0);
					// roll and display result
					setRollLabel("" + mainDie.roll());
				} else if (com.compareTo("1d3") == 0) 	{
					mainDie.setCoefficient(1);
					mainDie.setDie(3);
					mainDie.setModifier(0);
					// roll and display result
					setRollLabel("" + mainDie.roll());
				} else if (com.compareTo("1d4") == 0) 	{
					mainDie.setCoefficient(1);
					mainDie.setDie(4);
					mainDie.setModifier(0);
					// roll and display result
					setRollLabel("" + mainDie.roll());					
				} else if (com.compareTo("1d6") == 0) 	{
					mainDie.setCoefficient(1);
					mainDie.setDie(6);
					mainDie.setModifier(0);
					// roll and display result
					setRollLabel("" + mainDie.roll());					
				} else if (com.compareTo("1d8") == 0) 	{
					mainDie.setCoefficient(1);
					mainDie.setDie(8);
					mainDie.setModifier(0);
					// roll and display result
					setRollLabel("" + mainDie.roll());					
				} else if (com.compareTo("1d10") == 0) 	{
					mainDie.setCoefficient(1);
					mainDie.setDie(10);
					mainDie.setModifier(0);
					// roll and display result
					setRollLabel("" + mainDie.roll());					
				} else if (com.compareTo("1d12") == 0) 	{
					mainDie.setCoefficient(1);
					mainDie.setDie(12);
					mainDie.setModifier(0);
					// roll and display result
					setRollLabel("" + mainDie.roll());
				} else if (com.compareTo("1d20") == 0) 	{
					mainDie.setCoefficient(1);
					mainDie.setDie(20);
					mainDie.setModifier(0);
					// roll and display result
					setRollLabel("" + mainDie.roll());
				} else if (com.compareTo("1d30") == 0) 	{
					mainDie.setCoefficient(1);
					mainDie.setDie(30);
					mainDie.setModifier(0);
					// roll and display result
					setRollLabel("" + mainDie.roll());
				} else if (com.compareTo("1d100") == 0) 	{
					mainDie.setCoefficient(1);
					mainDie.setDie(100);
					mainDie.setModifier(0);
					// roll and display result
					setRollLabel("" + mainDie.roll());
				}
			}
		};
		
		
		twoSidedBtn = new JButton("1d2");
		twoSidedBtn.addActionListener (diceButtonListener);
		threeSidedBtn = new JButton("1d3");
		threeSidedBtn.addActionListener (diceButtonListener);
		fourSidedBtn = new JButton("1d4");
		fourSidedBtn.addActionListener (diceButtonListener);
		sixSidedBtn = new JButton("1d6");
		sixSidedBtn.addActionListener (diceButtonListener);
		eightSidedBtn = new JButton("1d8");
		eightSidedBtn.addActionListener (diceButtonListener);
		tenSidedBtn = new JButton("1d10");
		tenSidedBtn.addActionListener (diceButtonListener);
		twelveSidedBtn = new JButton("1d12");
		twelveSidedBtn.addActionListener (diceButtonListener);
		twentySidedBtn = new JButton("1d20");
		twentySidedBtn.addActionListener (diceButtonListener);
		thirtySidedBtn = new JButton("1d30");
		thirtySidedBtn.addActionListener (diceButtonListener);
		hundredSidedBtn = new JButton("1d100");
		hundredSidedBtn.addActionListener (diceButtonListener);

		// The label shows "0000" until the first roll.
		rollLabel = new JLabel("0000");
		rollLabel.setFont(rollFont);
		rollLabel.setHorizontalAlignment(SwingConstants.CENTER);
		rollLabel.setVerticalAlignment(SwingConstants.CENTER);

		// begin the textarea
		displayTextArea = new JTextArea();
		displayTextArea.setEditable(false);
		displayTextArea.setLineWrap(true);
		displayTextArea.setWrapStyleWord(true);
		displayTextArea.setFont(systemFont);
		displayScrollPane = new JScrollPane(displayTextArea);
		// With horizontal scrolling off and line wrap on, long lists of rolls wrap instead of
		// widening the area.
		displayScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		displayScrollBar = displayScrollPane.getVerticalScrollBar();
		scrollModel = displayScrollBar.getModel();
		oldMax = 0;

		// keep the display scrolled to the bottom whenever it grows
		scrollModel.addChangeListener(new ChangeListener()	{
				public void stateChanged(ChangeEvent ce) {
					BoundedRangeModel sourceModel = (BoundedRangeModel)ce.getSource();
					int newMax = sourceModel.getMaximum();
					// oldMax never decreases, so after the maximum shrinks, the view scrolls again
					// only once the maximum passes its earlier peak.
					if (newMax > oldMax) {
						// BoundedRangeModel limits value to maximum minus extent, so asking for
						// the maximum puts the view at the bottom.
						scrollModel.setValue(newMax);
						oldMax = newMax;
					}
				}
		});
		
		dieTextField = new JTextField();
		dieTextField.setFont(systemFont);
		timesTextField = new JTextField();
		timesTextField.setFont(systemFont);
		timesTextField.setEnabled(false);
		dieTextField.getDocument().addUndoableEditListener(undoManager);
		timesTextField.getDocument().addUndoableEditListener(undoManager);
		
		// checktextbutton GUI, listeners, etc are defined here
		timesCheckBox = new JCheckBox("Times:", false);
		timesCheckBox.addItemListener(new ItemListener() 	{
			public void itemStateChanged(ItemEvent ie) 	{
				if (ie.getStateChange() == ItemEvent.SELECTED) 	{
					timesTextField.setEnabled(true);
				}
				if (ie.getStateChange() == ItemEvent.DESELECTED) 	{
					timesTextField.setEnabled(false);
				}
			}
		});

		TitledBorder dieTitle = new TitledBorder("Die");
		dieTitle.setTitleJustification(TitledBorder.LEFT);
		dieTitle.setTitlePosition(TitledBorder.TOP);
		dieTextField.setBorder(dieTitle);

		TitledBorder rollTitle = new TitledBorder("Roll");
		rollTitle.setTitleJustification(TitledBorder.LEFT);
		rollTitle.setTitlePosition(TitledBorder.TOP);
		rollLabel.setBorder(rollTitle);

		checkPanel = new JPanel(new GridLayout(2,1));
		checkPanel.add(timesCheckBox);
		checkPanel.add(timesTextField);

		devicePanel = new JPanel();
		devicePanel.setLayout(new GridBagLayout());
		
		// One constraints object is reused for every cell. GridBagLayout copies it on add, so each
		// block below sets every field it depends on.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.gridwidth = 1;
		// Weights are relative: the columns share extra width 80:20 and the rows share extra
		// height 25:75.
		c.weightx = 80;
		c.weighty = 25;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = objectInsets;
		devicePanel.add(dieTextField, c);
		
		c.gridx = 1;
		c.gridy = 0;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.weightx = 20;
		c.weighty = 25;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = objectInsets;
		devicePanel.add(rollBtn, c);

		c.gridx = 0;
		c.gridy = 1;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.weightx = 80;
		c.weighty = 75;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = objectInsets;
		devicePanel.add(rollLabel, c);
		
		c.gridx = 1;
		c.gridy = 1;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.weightx = 20;
		c.weighty = 75;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.NORTH;
		c.insets = objectInsets;
		devicePanel.add(checkPanel, c);

		buttonPanel = new JPanel();
		// Ten buttons fill 2 rows of 5. With a nonzero row count GridLayout adds columns for any
		// more buttons.
		buttonPanel.setLayout(new GridLayout(2,5,5,5));
		buttonPanel.add(twoSidedBtn);
		buttonPanel.add(threeSidedBtn);
		buttonPanel.add(fourSidedBtn);
		buttonPanel.add(sixSidedBtn);
		buttonPanel.add(eightSidedBtn);
		buttonPanel.add(tenSidedBtn);
		buttonPanel.add(twelveSidedBtn);
		buttonPanel.add(twentySidedBtn);
		buttonPanel.add(thirtySidedBtn);
		buttonPanel.add(hundredSidedBtn);

		this.setJMenuBar(menuBar);
		// Determine our content pane and add the panels to it.
		Container progFrameContentPane = this.getContentPane();
		progFrameContentPane.add(devicePanel, BorderLayout.NORTH);
		progFrameContentPane.add(displayScrollPane, BorderLayout.CENTER);
		progFrameContentPane.add(buttonPanel, BorderLayout.SOUTH);
		// The size is set before the frame is shown, so it first appears at 385 by 440.
		this.setSize(new Dimension(385, 440));
		this.setVisible(true);
		// Focus is requested after setVisible, once the field is showing, so typing goes straight
		// to the die field.
		dieTextField.requestFocus();
	}

	// return the string that stores the current systemprompt
	public String getSystemPrompt() {
		return systemPrompt;
	}

	// return a boolean for the status of SystemPrompt
	public boolean getSystemPromptSwitch() {
		return systemPromptSwitch;
	}

	// return the font that stores the system's standard font
	public Font getSystemFont() {
		return systemFont;
	}

	// return the font that stores the large roll font
	public Font getRollFont() {
		return rollFont;
	}
	
	// store the system prompt (">" by default) used on the display
	public void setSystemPrompt(String prompt) {
		systemPrompt = prompt;
	}

	public void setSystemPromptSwitch(boolean bool) {
		systemPromptSwitch = bool;
	}

	public void setSystemFont(Font font) {
		// stores the standard system font
		
		this.systemFont = font;
	}

	public void setRollFont(Font font) {
		// sets the roll's results font
		
		this.rollFont = font;
	}
	
	public void setRollLabel(String newValue) {
		rollLabel.setText(newValue);
		rollLabel.repaint();
	}
	
	/**
	 * Display the current die and the stored system prompt on the textarea display
	 *   
	 */
	public void displayPrompt() {
		// Writes "<die>:" followed by the system prompt, with no line break. The roll or the list
		// of rolls is appended to the same line.
		displayTextArea.append(mainDie.toString() + ":");
		displayTextArea.append(getSystemPrompt());

	}

	public void displayPrint(String strToDisp) {
		// append strToDisp to the display
		displayTextArea.append(strToDisp);
	}

	/**
	 * Used for a single roll, where the prompt and result make up one complete line.
	 */
	public void displayPrintLine(String strToDisp) {
		// append strToDisp to the display, followed by a line break
		displayTextArea.append(strToDisp + "\n");
		
	}

	/**
	 * Ends a line started by displayPrompt and displayPrint.
	 */
	public void displayEndline() {
		displayTextArea.append("\n");
	
	}

	public static void main(String[] args) {

		new DiceRoller();
	}

}
