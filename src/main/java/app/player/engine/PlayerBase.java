package app.player.engine;

/**
 * 播放器
 */
public abstract class PlayerBase {
}
