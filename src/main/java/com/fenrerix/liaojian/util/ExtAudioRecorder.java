/*
 * Captures 8000 Hz mono 16-bit PCM and writes it to a WAV file. prepare creates the AudioRecord
 * and opens the file behind 44 placeholder bytes. start spawns a thread that reads 0.2-second
 * blocks, updates the peak level and appends each block while counting dataSize. stop ends and
 * joins that thread, then writes the real header over the placeholder. maxAmplitude is written by
 * the recording thread and read and reset by getMaxAmplitude on the caller's thread.
 */
package com.fenrerix.liaojian.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone as 16-bit mono PCM into a WAV file. Use once: setOutputFile, prepare,
 * start, stop, release. Recording ends by itself after ten minutes.
 */
public class ExtAudioRecorder {
	private static final int RATE = 8000;
	/**
	 * 8000 samples a second times 2 bytes times 600 seconds gives 9,600,000 bytes, which is ten
	 * minutes.
	 */
	private static final int MAX_BYTES = RATE * 2 * 600;

	private AudioRecord recorder;
	private RandomAccessFile out;
	private String path;
	private Thread thread;
	private volatile boolean recording;
	private volatile int maxAmplitude;
	private int dataSize;

	/** Only uncompressed WAV recording is offered, whatever compressed says. */
	public static ExtAudioRecorder getInstanse(boolean compressed) {
		return new ExtAudioRecorder();
	}

	public void setOutputFile(String path) {
		this.path = path;
	}

	public void prepare() {
		int buf = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, Math.max(buf, RATE / 5 * 2));
		try {
			out = new RandomAccessFile(path, "rw");
			out.setLength(0);
			out.write(new byte[44]);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void start() {
		// Returns without recording when prepare was skipped or failed.
		if (recorder == null || out == null || recorder.getState() != AudioRecord.STATE_INITIALIZED) {
			return;
		}
		recorder.startRecording();
		recording = true;
		thread = new Thread() {
			public void run() {
				byte[] b = new byte[RATE / 5 * 2];
				while (recording && dataSize < MAX_BYTES) {
					int n = recorder.read(b, 0, b.length);
					if (n < 0) {
						break;
					}
					// Steps two bytes per sample; an odd final byte is skipped.
					for (int i = 0; i + 1 < n; i += 2) {
						// Little-endian sample: bytes 0x34 then 0x12 give 0x1234, which is 4660.
						int v = Math.abs((short) ((b[i + 1] << 8) | (b[i] & 0xff)));
						if (v > maxAmplitude) {
							maxAmplitude = v;
						}
					}
					try {
						out.write(b, 0, n);
						dataSize += n;
					} catch (IOException e) {
						break;
					}
				}
			}
		};
		thread.start();
	}

	/** The peak level since the last call, 0 to 32767. */
	public int getMaxAmplitude() {
		int m = maxAmplitude;
		maxAmplitude = 0;
		return m;
	}

	public void stop() {
		recording = false;
		if (thread != null) {
			try {
				// Joining first makes dataSize final and ensures nothing else writes to the file
				// while the header goes in.
				thread.join();
			} catch (InterruptedException e) {
			}
			thread = null;
		}
		if (recorder != null && recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
			recorder.stop();
		}
		if (out != null) {
			try {
				out.seek(0);
				out.write(header(dataSize));
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			out = null;
		}
	}

	public void release() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}

	/** RIFF/WAVE header for PCM data of the given size. */
	private static byte[] header(int size) {
		byte[] h = new byte[44];
		put(h, 0, "RIFF");
		// The RIFF size counts everything after this field, which is 36 header bytes plus the
		// data; one second of 16000 bytes gives 16036.
		le(h, 4, 36 + size, 4);
		put(h, 8, "WAVEfmt ");
		le(h, 16, 16, 4);
		le(h, 20, 1, 2);
		le(h, 22, 1, 2);
		le(h, 24, RATE, 4);
		// A byte rate of 16000 and a block align of 2 follow from one channel of 2-byte samples.
		le(h, 28, RATE * 2, 4);
		le(h, 32, 2, 2);
		le(h, 34, 16, 2);
		put(h, 36, "data");
		le(h, 40, size, 4);
		return h;
	}

	private static void put(byte[] h, int at, String s) {
		for (int i = 0; i < s.length(); i++) {
			h[at + i] = (byte) s.charAt(i);
		}
	}

	private static void le(byte[] h, int at, int v, int len) {
		for (int i = 0; i < len; i++) {
			// Writes the low byte first; 16036 is 0x3EA4, stored as A4 3E 00 00.
			h[at + i] = (byte) (v >> (8 * i));
		}
	}
}
