/*
 * A Runnable that performs one playback for a PcmPlayer, started by its handler's message 1. It
 * reads the player's path and statusListener and writes its audioTrack, playing and stopRequested
 * fields directly, so the player's handler sees this run's state. The file is streamed in chunks
 * after its first 44 bytes until a short read or a stop request. Then onStopped or onFinished is
 * reported and the track is released.
 */
package media;

import android.media.AudioTrack;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class PlaybackTask implements Runnable {
    public final PcmPlayer player;

    public PlaybackTask(PcmPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Marks the player busy before any work, so the handler's retry loop keeps waiting while
        // this task runs.
        this.player.playing = true;
        DataInputStream dis;

        // Initialize the data input stream
        try {
            String path = this.player.path;
            dis = new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
            dis.skip(44); // Skip the 44-byte header
        } catch (Exception e) {
            this.player.playing = false;
            // An unopenable file clears playing and reports onError; no track is created.
            this.player.statusListener.onError(e.getMessage());
            return;
        }

        // Prepare the audio track
        int bufferSize = AudioTrack.getMinBufferSize(
                16000,
                4,
                2
        );
        this.player.audioTrack = new AudioTrack(
                3,
                16000,
                4,
                2,
                bufferSize,
                1
        );
        // One chunk of the track's minimum buffer size, reused on every pass.
        byte[] audioData = new byte[bufferSize];

        try {
            this.player.audioTrack.play();
        } catch (IllegalStateException e) {
            // Recreate the AudioTrack if it could not start
            if (this.player.audioTrack != null) {
                try {
                    this.player.audioTrack.stop();
                    this.player.audioTrack.release();
                } catch (IllegalStateException ignored) {}
            }
            this.player.audioTrack = new AudioTrack(
                    3,
                    16000,
                    4,
                    2,
                    bufferSize,
                    1
            );
            this.player.audioTrack.play();
        }

        // Notify playback started
        if (this.player.statusListener != null) {
            this.player.statusListener.onStarted();
        }

        int bytesRead;
        // Clears the stop request that the handler set to end the previous playback, so this run
        // is not cut short by it.
        this.player.stopRequested = false;

        do {
            bytesRead = 0;
            try {
                // Read data from the input stream
                while (dis.available() > 0 && bytesRead < bufferSize) {
                    audioData[bytesRead] = dis.readByte();
                    bytesRead++;
                }
            } catch (IOException e) {
                // A read error is reported but the partial chunk is still written below.
                this.player.statusListener.onError(e.getMessage());
            }

            // Write data to audio track
            this.player.audioTrack.write(audioData, 0, bytesRead);

        } while (bytesRead == bufferSize && !this.player.stopRequested);

        // Close the input stream
        try {
            dis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Notify playback stopped or finished
        if (this.player.stopRequested) {
            // The listener hears the outcome before the track is stopped and playing is cleared.
            this.player.statusListener.onStopped();
        } else {
            this.player.statusListener.onFinished();
        }

        // Stop and release the audio track
        this.player.audioTrack.stop();
        this.player.audioTrack.release();
        this.player.playing = false;
        this.player.playing = false;
    }
}
