// Stand-in for the GRINEdit application (grinedit-app-alpha0.20.jar), which this
// project does not hold. It prints what the launcher reads off the real app.

import java.io.File;

public class GrinEditApp {

	public static void main(String [] args) throws InterruptedException {
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			System.err.println("*sys-package-mgr*: processing new jar, '" + new File(entry).getAbsolutePath() + "'");
		}

		for (String arg : args) {
			if (! new File(arg).exists()) {
				System.err.println("Cannot open " + arg + ": no such file");
				return;
			}
			System.out.println("Opening " + arg);
		}

		Thread.sleep(1000);
		System.out.println("CLOSE_SPLASH");
	}

}
