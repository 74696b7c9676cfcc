/*
 * Runs a jar in a child Java process and passes this program's arguments on to it, showing a
 * splash window while it starts. Every 100 ms it reads whatever the child has written to stdout
 * and stderr, line by line. Stdout lines update the splash status, stderr lines go to an error
 * window created on first use, and a CLOSE_SPLASH line ends this launcher.
 */
package org.norraro.jarRunner;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class JarRunner {

	private static Splash splash;
	private static JTextArea errorText;

	public static void main(String [] args) {
		makeSplash();

		// Three fixed slots come before the forwarded arguments, so args {"a.grin"} becomes java
		// -jar <jar> a.grin.
		String [] command = new String [args.length + 3];
		command[0] = "java";
		command[1] = "-jar";
		command[2] = "grinedit-app-alpha0.20.jar";

		for (int i = 0 ; i < args.length ; ++i) {
			command[i + 3] = args[i];
		}

		try {
			Process p = new ProcessBuilder(command).start();

			// Poll the child's output until it asks us to close the splash
			while (true) {
				// Reading only what available() reports keeps each poll from blocking, so a silent
				// stream cannot hold up the other.
				relay(p.getInputStream(), false);
				relay(p.getErrorStream(), true);

				Thread.sleep(100);
			}

		} catch (IOException e) {
			e.printStackTrace();
			makeErrorDialog().append(e + "\n");
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	private static void makeSplash() {
		splash = new Splash();
	}

	private static void relay (InputStream stream, boolean isErr) {
		try {
			// A chunk may stop mid-line, so one output line can reach addOutput as two pieces in
			// separate polls.
			int available = stream.available();
			if (available > 0) {
				byte [] data = new byte[available];
				stream.read(data);
				addOutput (new String(data), isErr);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private static void addOutput(String output, boolean isErr) {
		for (String line : output.split("\n")) {
			System.out.println("{" + line + "}");

			if (line.indexOf("processing new jar") != -1) {
				// The group keeps only the text after the last backslash: 'C:\lib\foo.jar' yields
				// foo.jar.
				Pattern pattern = Pattern.compile(".*processing new jar, '.*?([^\\\\]+\\.jar)'.*$", Pattern.DOTALL);
				Matcher matcher = pattern.matcher(line);
				if (matcher.matches()) {
					splash.updateStatus("processing new jar: " + matcher.group(1));
				}
			} else if (line.indexOf("CLOSE_SPLASH") != -1) {
				// This is the only normal way out of the polling loop in main.
				System.exit(0);
			} else if (! isErr) {
				splash.updateStatus(line);
			} else {
				makeErrorDialog().append(line + "\n");
			}
		}
	}

	/**
	 * The window is built once and then reused, and closing it ends the launcher.
	 */
	private static JTextArea makeErrorDialog() {
		if (errorText == null) {
			JFrame frame = new JFrame("Error");
			errorText = new JTextArea();
			frame.getContentPane().add(new JScrollPane(errorText));
			frame.setSize(600, 200);
			frame.setLocationRelativeTo(null);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setVisible(true);
		}
		return errorText;
	}

}
