package app.player.engine;

/**
 * 可播放的源
 */
public abstract class PlayableSource {
}
