/*
 * Tests the launcher two ways: one test runs it as a separate JVM and checks its exit code and
 * echoed output, and the other drives its private static methods by reflection and reads its
 * private fields. The helpers call, status and field reach those private members by name.
 */
package org.norraro.jarRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Scanner;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class JarRunnerTest {

	@Test(timeout = 60000)
	public void startsTheAppAndClosesWhenItSaysSo() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process p = new ProcessBuilder(java, "-cp", "target/classes", "org.norraro.jarRunner.JarRunner", "pom.xml")
				.redirectErrorStream(true).start();
		// The "\A" delimiter makes next() return all output up to end of stream, so this blocks
		// until the child closes it; the timeout bounds that wait.
		String console = new Scanner(p.getInputStream()).useDelimiter("\\A").next();

		assertEquals(console, 0, p.waitFor());
		assertTrue(console, console.contains("{Opening pom.xml}"));
		assertTrue(console, console.contains("{CLOSE_SPLASH}"));
	}

	@Test
	public void showsProgressAndCollectsErrors() throws Exception {
		call("makeSplash");

		call("addOutput", "Loading plug-ins\n", false);
		assertEquals("Loading plug-ins", status());

		call("addOutput", "*sys-package-mgr*: processing new jar, 'C:\\grin\\lib\\x.jar'\n", true);
		assertEquals("processing new jar: x.jar", status());
		// The package-manager line, though passed as error output, only updates the status and
		// opens no error window.
		assertNull(field(JarRunner.class, "errorText", null));

		call("addOutput", "first failure\nsecond failure\n", true);
		JTextArea errorText = (JTextArea) field(JarRunner.class, "errorText", null);
		assertEquals("first failure\nsecond failure\n", errorText.getText());
		assertEquals("Error", ((JFrame) SwingUtilities.getWindowAncestor(errorText)).getTitle());
		assertEquals("processing new jar: x.jar", status());

		// A NUL character makes starting the process fail, and that failure is expected to land in
		// the error text.
		JarRunner.main(new String [] {"\0"});
		assertTrue(errorText.getText(), errorText.getText().endsWith("invalid null character in command\n"));
	}

	/**
	 * Each declared method with that name is invoked statically with the same arguments.
	 */
	private static void call(String name, Object... args) throws Exception {
		for (Method method : JarRunner.class.getDeclaredMethods()) {
			if (method.getName().equals(name)) {
				method.setAccessible(true);
				method.invoke(null, args);
			}
		}
	}

	private static String status() throws Exception {
		// Reads the static splash instance first, then its status label.
		return ((JLabel) field(Splash.class, "status", field(JarRunner.class, "splash", null))).getText();
	}

	private static Object field(Class<?> type, String name, Object owner) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

}
