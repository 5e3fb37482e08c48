package kids.English.learn123free;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
