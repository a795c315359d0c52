// Stand-in for the MP3 voice recorder com.czt.mp3recorder.MP3Recorder. There is no microphone here: start()
// creates the file, stop() fills it with silent MPEG-1 Layer III frames (mono, 44.1 kHz, 128 kbit/s) for the
// time recorded, so it is a valid MP3 to play or upload; the volume is always 0.
package com.czt.mp3recorder;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {

    /** One frame: 144 * 128000 / 44100 = 417 bytes, about 26 ms of sound. */
    private static final int FRAME_BYTES = 417;
    private static final double FRAME_MS = 1152 * 1000.0 / 44100;

    private final File mRecordFile;
    private FileOutputStream mOutput;
    private long mStartTime;

    public MP3Recorder(File recordFile) {
        mRecordFile = recordFile;
    }

    public void start() throws IOException {
        if (mOutput != null) {
            return;
        }
        mOutput = new FileOutputStream(mRecordFile);
        mStartTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (mOutput == null) {
            return;
        }
        try {
            int frames = Math.max(1, (int) ((SystemClock.elapsedRealtime() - mStartTime) / FRAME_MS));
            byte[] frame = new byte[FRAME_BYTES];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0xC0;
            for (int i = 0; i < frames; i++) {
                mOutput.write(frame);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                mOutput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mOutput = null;
        }
    }

    public int getRealVolume() {
        return 0;
    }
}
