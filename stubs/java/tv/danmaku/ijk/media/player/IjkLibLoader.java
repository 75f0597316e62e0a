// Stand-in for ijkplayer (not served here): written from the app's callers; only the members they use.
package tv.danmaku.ijk.media.player;

/**
 * Loads the player's native libraries by name (the app passes none, so the system loader is meant).
 */
public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
