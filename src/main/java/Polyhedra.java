/*
 * Runs a Swing window that rolls dice for tabletop games and shows the results. One ADDDice held
 * in mainDie drives everything. The Roll button parses the die field into mainDie and rolls it
 * once, or a typed number of times, showing a single result in the big label and logging rolls to
 * a scrolling text area. The ten fixed-die buttons instead reset mainDie to one die of a fixed
 * size with no modifier, and update only the label. Menu items reuse the same actions, and one
 * UndoManager records edits to both input fields.
 */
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
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultEditorKit;
import javax.swing.undo.UndoManager;

/** 
 * Main window of the dice roller, built on the Swing class JFrame.
 */



public class Polyhedra extends JFrame {
	/**
	 * Applied once in the constructor to the log area and both text fields.
	 */
	public final static Font DEFAULT_SYS_FONT =
		new Font("Courier", Font.PLAIN, 10);
	public final static Font DEFAULT_ROLL_FONT =
		new Font("Courier", Font.PLAIN, 36);
	public final static String DEFAULT_SYS_PROMPT =
		new String(">");
	/**
	 * One shared static instance. mainDie starts out as this same object, so the dice buttons'
	 * setters change it until the first Roll assigns whatever stringToDie returns.
	 */
	public final static ADDDice DEFAULT_DIE =
		new ADDDice();
	/**
	 * Standard menu-bar and accompanying menus.
	 */
	JMenuBar menuBar;
	JMenu fileMenu, editMenu, optionsMenu, rollMenu;
	JMenuItem aboutBoxMenuItem, quitMenuItem,
	 	undoMenuItem, cutMenuItem, copyMenuItem, pasteMenuItem, 
	 	optionsMenuItem, rollMenuItem;
	/**
	 * Roll button and dice buttons.
	 */
	JButton rollBtn, twoSidedBtn, threeSidedBtn, fourSidedBtn, sixSidedBtn,
		eightSidedBtn, tenSidedBtn, twelveSidedBtn, twentySidedBtn,
		thirtySidedBtn, hundredSidedBtn;
	/**
	 * Roll-times check box
	 */
	JCheckBox timesCheckBox;
	/**
	 * Roll results window.
	 */
	JLabel rollLabel;
	/**
	 * Display window, and text fields and scroll pane and scroll model.
	 * 
	 * BoundedRangeModel is the smart interface to a scroll bar;
	 * scrollModel is a convenience reference.
	 */
	JTextArea displayTextArea;
	/**
	 * dieTextField holds the die text parsed on each Roll. timesTextField holds the roll count,
	 * read only while the Times box is checked.
	 */
	JTextField dieTextField, timesTextField;
	JScrollPane displayScrollPane;
	JScrollBar displayScrollBar;
	BoundedRangeModel scrollModel;
	/**
	 * Largest scroll maximum seen so far. It only rises, so the scroll listener jumps to the
	 * bottom only when content grows.
	 */
	int oldMax;
	/**
	 * Panels: die entry and roll display, dice buttons,
	 * roll-times checkbox holder.
	 */
	JPanel devicePanel, buttonPanel, checkPanel;
	/**
	 * Font and prompt settings; their default values are above.
	 */
	Font systemFont, rollFont;
	String systemPrompt;
	boolean systemPromptSwitch;
	ActionListener diceButtonListener;
	/**
	 * Current die for both the Roll button and the dice buttons, and the source of the label text
	 * that displayPrompt writes before each logged roll.
	 */
	ADDDice mainDie;
	/**
	 * Edits typed into the die and count fields, for Undo.
	 */
	UndoManager undoManager;
	
	
	
	/**
	 * Builds every menu, button, field and panel, wires their listeners, then sizes and shows the
	 * frame. The listeners read fields such as dieTextField and timesCheckBox that are assigned
	 * later in this constructor. That works because they run only on user action, after
	 * construction has finished.
	 */
	public Polyhedra() {
		super("Polyhedra");
		
		addWindowListener(new BasicWindowMonitor());
		
		// One Insets object is shared by all four grid cells below, giving a 2-pixel margin on
		// each side.
		Insets objectInsets = new Insets(2, 2, 2, 2);
		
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
		aboutBoxMenuItem = new JMenuItem("About\u2026");
		fileMenu.add(aboutBoxMenuItem);
		aboutBoxMenuItem.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					JOptionPane.showMessageDialog(Polyhedra.this,
						getTitle() +"\nRolls dice for tabletop games.");
				}
			}
		);
		quitMenuItem = new JMenuItem("Quit");
		fileMenu.add(quitMenuItem);
		quitMenuItem.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					System.exit(0);
				}
			}
		);

		editMenu = new JMenu("Edit");
		undoMenuItem = new JMenuItem("Undo");
		editMenu.add(undoMenuItem);
		undoMenuItem.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					// The canUndo check avoids the exception UndoManager throws when there is
					// nothing left to undo.
					if(undoManager.canUndo())
						undoManager.undo();
				}
			}
		);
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
		optionsMenuItem.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					// Cancel gives null and keeps the old prompt.
					String prompt = JOptionPane.showInputDialog(Polyhedra.this,
						"System prompt:", getSystemPrompt());
					if(prompt != null)
						setSystemPrompt(prompt);
				}
			}
		);

		rollMenu = new JMenu("Roll");
		rollMenuItem = new JMenuItem("Roll\u2026");
		rollMenu.add(rollMenuItem);
		rollMenuItem.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					// doClick runs the Roll button's own listener and shows a brief press, so the
					// menu and the button behave identically.
					rollBtn.doClick();
				}
			}
		);

		menuBar.add(fileMenu);
		menuBar.add(editMenu);
		menuBar.add(optionsMenu);
		menuBar.add(rollMenu);

		rollBtn = new JButton("Roll");
		rollBtn.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					/**
					 * Main roll button functionality.
					 */
					int rollHolder, numberOfRolls;
					// An empty die field makes Roll do nothing at all. Text that is only spaces is
					// not empty and still goes to stringToDie.
					if(!dieTextField.getText().equals("")) {
						mainDie =
							mainDie.stringToDie(dieTextField.getText());
						// Unchecked means a single roll: the result goes to the label and to one
						// log line, such as the die text, a colon, the prompt, then 7.
						if(timesCheckBox.getModel().isSelected() != true) {
							rollHolder = mainDie.roll();
							setRollLabel("" +rollHolder);
							displayPrompt();
							displayPrintLine("" +rollHolder);
						}
						else {
							// A count that is not an integer prints a line saying so, and nothing
							// else, because the parse runs before any output. A count of zero or
							// less prints only the header, prompt and "." line.
							try {
								numberOfRolls =
									Integer.parseInt(timesTextField.getText());
								// For a count of 3 and prompt ">", the log gets "3x," then the die
								// text, ":>", then something like "4,1,6,." and a newline. Here
								// the header comes before the prompt. The label is not updated in
								// this branch.
								displayPrint("" +numberOfRolls +"x,");
								displayPrompt();
								for(int i = 0; i < numberOfRolls; i++) {
									rollHolder = mainDie.roll();
									displayPrint("" +rollHolder +",");
								}
								displayPrint(".");
								displayEndline();
							}
							catch (NumberFormatException nfe){
								displayPrintLine("Times must be a whole number.");
							}
						}
					}
				}
			}
		);
		
		diceButtonListener = new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				String com = ae.getActionCommand();
				// compareTo returning 0 means an exact string match. Each branch sets one die of
				// that size with modifier 0 and shows its roll only in the label, not the log. A
				// command that matches no branch does nothing.
				if(com.compareTo("1d2") == 0) {
					mainDie.setCoefficient(1);
					mainDie.setDie(2);
					mainDie.setModifier(0);
					setRollLabel("" +(mainDie.roll()));
				}
				else if(com.compareTo("1d3") == 0) {
					mainDie.setCoefficient(1);
					mainDie.setDie(3);
					mainDie.setModifier(0);
					setRollLabel("" +(mainDie.roll()));
				}
				else if(com.compareTo("1d4") == 0) {
					mainDie.setCoefficient(1);
					mainDie.setDie(4);
					mainDie.setModifier(0);
					setRollLabel("" +(mainDie.roll()));
				}
				else if(com.compareTo("1d6") == 0) {
					mainDie.setCoefficient(1);
					mainDie.setDie(6);
					mainDie.setModifier(0);
					setRollLabel("" +(mainDie.roll()));
				}
				else if(com.compareTo("1d8") == 0) {
					mainDie.setCoefficient(1);
					mainDie.setDie(8);
					mainDie.setModifier(0);
					setRollLabel("" +(mainDie.roll()));
				}
				else if(com.compareTo("1d10") == 0) {
					mainDie.setCoefficient(1);
					mainDie.setDie(10);
					mainDie.setModifier(0);
					setRollLabel("" +(mainDie.roll()));
				}
				else if(com.compareTo("1d12") == 0) {
					mainDie.setCoefficient(1);
					mainDie.setDie(12);
					mainDie.setModifier(0);
					setRollLabel("" +(mainDie.roll()));
				}
				else if(com.compareTo("1d20") == 0) {
					mainDie.setCoefficient(1);
					mainDie.setDie(20);
					mainDie.setModifier(0);
					setRollLabel("" +(mainDie.roll()));
				}
				else if(com.compareTo("1d30") == 0) {
					mainDie.setCoefficient(1);
					mainDie.setDie(30);
					mainDie.setModifier(0);
					setRollLabel("" +(mainDie.roll()));
				}
				else if(com.compareTo("1d100") == 0) {
					mainDie.setCoefficient(1);
					mainDie.setDie(100);
					mainDie.setModifier(0);
					setRollLabel("" +(mainDie.roll()));
				}
			}
		};
		// With no action command set, a JButton reports its label text. So each label here must
		// match one of the strings the listener tests.
		twoSidedBtn = new JButton("1d2");
		twoSidedBtn.addActionListener(diceButtonListener);
		threeSidedBtn = new JButton("1d3");
		threeSidedBtn.addActionListener(diceButtonListener);
		fourSidedBtn = new JButton("1d4");
		fourSidedBtn.addActionListener(diceButtonListener);
		sixSidedBtn = new JButton("1d6");
		sixSidedBtn.addActionListener(diceButtonListener);
		eightSidedBtn = new JButton("1d8");
		eightSidedBtn.addActionListener(diceButtonListener);
		tenSidedBtn = new JButton("1d10");
		tenSidedBtn.addActionListener(diceButtonListener);
		twelveSidedBtn = new JButton("1d12");
		twelveSidedBtn.addActionListener(diceButtonListener);
		twentySidedBtn = new JButton("1d20");
		twentySidedBtn.addActionListener(diceButtonListener);
		thirtySidedBtn = new JButton("1d30");
		thirtySidedBtn.addActionListener(diceButtonListener);
		hundredSidedBtn = new JButton("1d100");
		hundredSidedBtn.addActionListener(diceButtonListener);

		rollLabel = new JLabel("0000");
		rollLabel.setFont(rollFont);
		rollLabel.setHorizontalAlignment(SwingConstants.CENTER);
		rollLabel.setVerticalAlignment(SwingConstants.CENTER);

		displayTextArea = new JTextArea();
		displayTextArea.setEditable(false);
		// Wrapping by word, together with never showing a horizontal scroll bar, keeps long
		// multi-roll lines inside the visible width.
		displayTextArea.setLineWrap(true);
		displayTextArea.setWrapStyleWord(true);
		displayTextArea.setFont(systemFont);	
		displayScrollPane = new JScrollPane(displayTextArea);
		displayScrollPane.setHorizontalScrollBarPolicy(
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// The vertical bar's model is kept so the listener below can move the view when the text
		// area grows.
		displayScrollBar = displayScrollPane.getVerticalScrollBar();
		scrollModel = displayScrollBar.getModel();
		oldMax = 0;
		
		// Keep the display scrolled to the bottom as new text is added.
		scrollModel.addChangeListener(
			new ChangeListener(){
				public void stateChanged(ChangeEvent ce) {
					BoundedRangeModel sourceModel =
						 (BoundedRangeModel)ce.getSource();
					int newMax = sourceModel.getMaximum();
					// Scrolling by the user changes only the value, not the maximum, so it is left
					// alone. When a new line lifts the maximum from, say, 100 to 120, the value is
					// set to 120. The model then clamps it to maximum minus extent, which shows
					// the last line.
					if(newMax > oldMax) {
						scrollModel.setValue(newMax);
						oldMax = newMax;
					}
				}
			}
		);
		
		dieTextField = new JTextField();
		dieTextField.setFont(systemFont);
		timesTextField = new JTextField();
		timesTextField.setFont(systemFont);
		timesTextField.setEnabled(false);
		// Both documents feed the same UndoManager, so Undo reverses the most recent edit in
		// either field, in the order the edits were made.
		dieTextField.getDocument().addUndoableEditListener(undoManager);
		timesTextField.getDocument().addUndoableEditListener(undoManager);
		
		timesCheckBox = new JCheckBox("Times:", false);
		timesCheckBox.addItemListener(
			new ItemListener(){
				public void itemStateChanged(ItemEvent ie){
					// Keeps the count field enabled only while the box is checked. It starts
					// disabled to match the box's initial unchecked state.
					if(ie.getStateChange() == ItemEvent.SELECTED) {
						timesTextField.setEnabled(true);
					}
					if(ie.getStateChange() == ItemEvent.DESELECTED) {
						timesTextField.setEnabled(false);
					}
				}
			}
		); 
		
		TitledBorder dieTitle = new TitledBorder("Die");
		dieTitle.setTitleJustification(TitledBorder.LEFT);
		dieTitle.setTitlePosition(TitledBorder.TOP);
		dieTextField.setBorder(dieTitle);
		TitledBorder rollTitle = new TitledBorder("Roll");
		rollTitle.setTitleJustification(TitledBorder.LEFT);
		rollTitle.setTitlePosition(TitledBorder.TOP);
		rollLabel.setBorder(rollTitle);
		
		checkPanel = new JPanel(new GridLayout(2, 1));
		checkPanel.add(timesCheckBox);
		checkPanel.add(timesTextField);
		

		devicePanel = new JPanel();
		devicePanel.setLayout(new GridBagLayout());
		// This one constraints object is reused for every cell. GridBagLayout copies the
		// constraints when add is called, so changing c afterwards does not affect components
		// already added.
		GridBagConstraints c = new GridBagConstraints();
		
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.gridwidth = 1;
		// Column weights of 80 and 20 give most spare width to the die field and label. Row
		// weights of 25 and 75 give most spare height to the label row.
		c.weightx = 80.0;
		c.weighty = 25.0;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = objectInsets;
		devicePanel.add(dieTextField, c);
		
		c.gridx = 1;
		c.gridy = 0;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.weightx = 20.0;
		c.weighty = 25.0;
		// NONE keeps the Roll button at its preferred size instead of stretching across its cell.
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = objectInsets;
		devicePanel.add(rollBtn, c);

		c.gridx = 0;
		c.gridy = 1;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.weightx = 80.0;
		c.weighty = 75.0;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = objectInsets;
		devicePanel.add(rollLabel, c);
		
		c.gridx = 1;
		c.gridy = 1;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.weightx = 20.0;
		c.weighty = 75.0;
		c.fill = GridBagConstraints.NONE;
		// NORTH pins the checkbox and count field to the top of their taller cell, beside the
		// label.
		c.anchor = GridBagConstraints.NORTH;
		c.insets = objectInsets;
		devicePanel.add(checkPanel, c);

		buttonPanel = new JPanel();
		// Two rows of five buttons with 5-pixel gaps hold exactly the ten dice buttons added
		// below, filling the grid row by row in order.
		buttonPanel.setLayout(new GridLayout(2, 5, 5, 5));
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

		setJMenuBar(menuBar);
		Container progFrameContentPane = getContentPane();
		
		progFrameContentPane.add(devicePanel, BorderLayout.NORTH);
		progFrameContentPane.add(displayScrollPane, BorderLayout.CENTER);
		progFrameContentPane.add(buttonPanel, BorderLayout.SOUTH);
		
		// The size is set before setVisible so the frame first appears at 385 by 440.
		setSize(new Dimension(385, 440));
		setVisible(true);
		// Requested after the frame is shown, so typing can go straight into the die field.
		dieTextField.requestFocus();
	}
	
	
	
	public String getSystemPrompt(){
		return systemPrompt;
	}
	
	public boolean getSystemPromptSwitch(){
		return systemPromptSwitch;
	}
	
	public Font getSystemFont(){
		return systemFont;
	}
	
	public Font getRollFont(){
		return rollFont;
	}
	
	/**
	 * Takes effect on the next displayPrompt call. Text already logged keeps the old prompt.
	 */
	public void setSystemPrompt(String prompt){
		systemPrompt = prompt;
	}
	
	public void setSystemPromptSwitch(boolean bool){
		systemPromptSwitch = bool;
	}
	
	/**
	 * Only stores the value. The text area and fields keep the font they were given in the
	 * constructor.
	 */
	public void setSystemFont(Font font){
		systemFont = font;
	}
	
	public void setRollFont(Font font){
		rollFont = font;
	}
	
	/**
	 * Used by both the Roll button and the dice buttons, so the label always shows the latest
	 * single result.
	 */
	public void setRollLabel(String newValue) {
		rollLabel.setText(newValue);
		rollLabel.repaint();
	}
	
	/**
	 * Writes the die's text, a colon and the prompt, with no newline. Callers then append the roll
	 * results on the same line.
	 */
	public void displayPrompt() {
		displayTextArea.append(mainDie.toString() +":");
		displayTextArea.append(getSystemPrompt());
	}
	
	public void displayPrint(String strToDisp) {
		displayTextArea.append(strToDisp);
	}
	
	/**
	 * Appends a trailing newline, so the next output starts a fresh line. displayPrint does not
	 * add one.
	 */
	public void displayPrintLine(String strToDisp) {
		displayTextArea.append(strToDisp +"\n");
	}
	
	public void displayEndline() {
		displayTextArea.append("\n");
	}
	
	
	
	/**
	 * Constructing the frame is enough to show it, because the constructor calls setVisible
	 * itself.
	 */
	public static void main(String[] args) {
		new Polyhedra();
	}
}
