/*
 * Immutable pair of a TrackState and its integer index, set once in the constructor.
 */
package app.ui.audio;

import app.player.track.TrackState;

// 保存音轨及其位置
public final class IndexedTrack {
    public final int index;
    public final TrackState track;

    public IndexedTrack(int index, TrackState track) {
        this.index = index;
        this.track = track;
    }
}
