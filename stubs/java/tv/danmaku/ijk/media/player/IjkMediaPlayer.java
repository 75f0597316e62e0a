// Stand-in for ijkplayer (not served here): written from the app's callers; only the members they use.
package tv.danmaku.ijk.media.player;

/**
 * The native ijk player is not available here (no native libraries can be shipped or loaded),
 * so its static set-up calls do nothing. The app's video view plays through
 * android.media.MediaPlayer instead (see {@link AndroidMediaPlayer}); VedioActivity already
 * selects that player in its preferences.
 */
public final class IjkMediaPlayer {

    private IjkMediaPlayer() {
    }

    /**
     * Would load the native libraries once; nothing to load here.
     */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    /**
     * Would start native profiling of the named library; no native code runs here.
     */
    public static void native_profileBegin(String libName) {
    }

    /**
     * Would end native profiling; no native code runs here.
     */
    public static void native_profileEnd() {
    }
}
