/*
 * Shared static generator, seeded once with the class-load time in milliseconds.
 */
package kids.English.learn123free.utils;

import java.util.Date;

public class Random {

	public static java.util.Random random = new java.util.Random(new Date().getTime());
	
}
