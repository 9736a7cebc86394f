/*
 * Checks ADDDice through its text form and its rolls: parsed text must print back unchanged, and
 * because rolls are random each check is a range or a rough count over many rolls.
 */
package Arcana;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class ADDDiceTest {

	static void assertRollsWithin(ADDDice die, int low, int high) {
		for (int i = 0; i < 200; i++) {
			int roll = die.roll();
			assertTrue(die + " rolled " + roll, roll >= low && roll <= high);
		}
	}

	@Test
	public void stringToDieReadsPlusMinusAndNoModifier() {
		String[] texts = {"2d6+3", "1d20-2", "3d8"};
		// Each range runs from count plus modifier to count times sides plus modifier, e.g. 1d20-2
		// gives -1 to 18.
		int[][] ranges = {{5, 15}, {-1, 18}, {3, 24}};
		for (int i = 0; i < texts.length; i++) {
			ADDDice die = new ADDDice().stringToDie(texts[i]);
			assertEquals(texts[i], die.toString());
			assertRollsWithin(die, ranges[i][0], ranges[i][1]);
		}
	}

	@Test
	public void rollUsesPassedValuesAndStoresNothing() {
		ADDDice die = new ADDDice().stringToDie("1d6");
		for (int i = 0; i < 50; i++) {
			// On a d6, roll(10) sums ten dice, 10 to 60, and roll(10, 100) adds 100 on top, 110 to
			// 160.
			int many = die.roll(10), more = die.roll(10, 100);
			assertTrue("roll(10) gave " + many, many >= 10 && many <= 60);
			assertTrue("roll(10, 100) gave " + more, more >= 110 && more <= 160);
		}
		assertEquals("1d6", die.toString());
	}

	@Test
	public void everyFaceIsEquallyLikely() {
		ADDDice die = new ADDDice();
		// The default die must be a plain d6 for indexes 1 to 6 to hold every roll; 6000 rolls
		// expect 1000 per face, give or take 150.
		int[][] counts = new int[3][7];
		for (int i = 0; i < 6000; i++) {
			counts[0][die.roll()]++;
			counts[1][die.roll(1)]++;
			counts[2][die.roll(1, 0)]++;
		}
		for (int face = 1; face <= 6; face++)
			for (int k = 0; k < 3; k++)
				assertTrue("face " + face + " came up " + counts[k][face] + " in 6000",
					counts[k][face] > 850 && counts[k][face] < 1150);
	}

	@Test
	public void dieOutsideTheSetIsRefused() {
		ADDDice die = new ADDDice(1, 8, 0);
		die.setDie(7);
		assertEquals(8, die.getDie());
		assertNotEquals(7, new ADDDice(1, 7, 0).getDie());
	}

	@Test(expected = RuntimeException.class)
	public void textWithNoDThrows() {
		new ADDDice().stringToDie("26");
	}

	@Test
	public void dieReadBackFromSerializationRolls() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(new ADDDice().stringToDie("2d6+3"));
		out.close();
		// Reading back must restore a die that still prints and rolls as before.
		ADDDice die = (ADDDice) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("2d6+3", die.toString());
		assertRollsWithin(die, 5, 15);
	}
}
