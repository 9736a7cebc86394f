/*
 * Runs every WindowJobs test against a fresh Polyhedra window.
 */
import javax.swing.JFrame;

public class PolyhedraTest extends WindowJobs {

	JFrame open() {
		return new Polyhedra();
	}
}
