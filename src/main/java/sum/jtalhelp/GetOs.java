/*
 * Reports whether the JVM's os.name property begins with Windows.
 */
package sum.jtalhelp;

public final class GetOs {

	public static boolean isWindows() {
		return System.getProperty("os.name").startsWith("Windows");
	}

}
