/*
 * Shows a still frame of a video as a VideoView's background until real rendering begins, and
 * starts playback as soon as the view is prepared. loadVideo grabs the frame with a
 * MediaMetadataRetriever and then hands the path to the view. The info listener removes the
 * background when the rendering event arrives.
 */
package media;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.widget.VideoView;

import java.io.IOException;

import app.util.StrBuilder;

public class VideoThumbnail {
    public MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    public VideoView videoView;

    @SuppressLint({"CheckResult"})
    public VideoThumbnail(VideoView videoView) {
        this.videoView = videoView;
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override // android.media.MediaPlayer.OnPreparedListener
            public void onPrepared(MediaPlayer mp) {
                // Playback begins automatically once the view finishes preparing after
                // setVideoPath.
                mp.start();
            }
        });
        this.videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override // android.media.MediaPlayer.OnInfoListener
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Drop the preview background once video rendering starts
                if (what == 3) {
                    VideoThumbnail.this.videoView.setBackgroundColor(0);
                    return true;
                }
                // Every info event is reported as handled, not only the rendering one.
                return true;
            }
        });
    }

    public void loadVideo(String videoURL) {
        // The frame is grabbed only when StrBuilder.isValidPath accepts the URL; the view is given
        // the path either way.
        if (StrBuilder.isValidPath(videoURL)) {
            try {
                this.retriever.setDataSource(videoURL);
                // The time is in microseconds, so this asks for a frame at the very start of the
                // video.
                Bitmap bitmap = this.retriever.getFrameAtTime(1L);
                this.videoView.setBackground(new BitmapDrawable((Resources) null, bitmap));
            } finally {
                try {
                    this.retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A released retriever cannot be reused, so a fresh one is made for the next call,
                // even if grabbing the frame threw.
                this.retriever = new MediaMetadataRetriever();
            }
        }
        this.videoView.setVideoPath(videoURL);
    }
}
