package kids.English.learn123free.config;

public class NumbersConfig {

	/**
	 * 1 is the free build and 0 the paid one; this is the free app.
	 */
	public static int VERSION = 1;
	
}
