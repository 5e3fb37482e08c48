/*
 * Static platform flag that Actions compares against the two platform constants.
 */
package kids.English.learn123free.config;

public class NumbersOS {

	public static int VERSION;
	public static final int ANDROID_VERSION = 0;
	public static final int BB10_VERSION = 1;
	
}
