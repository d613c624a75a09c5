/*
 * Plays an Ogg Speex file: decode() walks the Ogg pages, rebuilds packets from their lacing
 * segments, reads the sample rate from the first packet to open a streaming AudioTrack, skips the
 * second, and decodes every later packet into 16-bit PCM for the track. The last page's granule
 * position caps the samples written. Whatever happens, decode() then frees the decoder and track
 * and posts MediaPlay to the main thread.
 */
package com.selterio.xmpp;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 播放 speexenc 写出的 Ogg Speex 文件：逐个数据包经 Speex 解码，写入 AudioTrack；
 * 放完后在主线程回调 OnMediaListener.MediaPlay。
 */
public class SpeexDecoder {

	public interface OnMediaListener {
		/** 播放结束 */
		void MediaPlay(SpeexDecoder aDecoder);
	}

	/** Speex 头里采样率的位置 */
	static final int HEADER_RATE_OFFSET = 36;

	protected final File srcFile;
	protected OnMediaListener mediaListener;

	public SpeexDecoder(File srcFile) {
		this.srcFile = srcFile;
	}

	public void setOnMediaListener(OnMediaListener listener) {
		mediaListener = listener;
	}

	/**
	 * 第一个数据包是 Speex 头，第二个是注释，其后每包一帧语音
	 */
	public void decode() throws IOException {
		Speex speex = new Speex();
		speex.init();
		DataInputStream in = null;
		AudioTrack track = null;
		try {
			in = new DataInputStream(new FileInputStream(srcFile));
			short[] pcm = new short[speex.getFrameSize()];
			byte[] out = new byte[pcm.length * 2];
			ByteArrayOutputStream packet = new ByteArrayOutputStream();
			int packetNo = 0;
			// Running total of samples already written to the track, checked against the end
			// granule.
			long written = 0;
			byte[] header = new byte[27];
			while (readPage(in, header)) {
				// the last page's granule position is the length of the sound in samples
				long end = (header[5] & 4) != 0
						? ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN).getLong(6) : Long.MAX_VALUE;
				// Byte 26 of the 27-byte page header is the segment count; the lacing table that
				// follows gives each segment's length, 0 to 255.
				byte[] lacing = new byte[header[26] & 0xff];
				in.readFully(lacing);
				for (byte segment : lacing) {
					byte[] data = new byte[segment & 0xff];
					in.readFully(data);
					packet.write(data);
					// A segment of exactly 255 bytes means the packet goes on in the next segment,
					// e.g. a 300-byte packet is laced as 255 then 45 and only completes after the
					// 45.
					if ((segment & 0xff) == 255) {
						continue;
					}
					byte[] bytes = packet.toByteArray();
					packet.reset();
					if (packetNo == 0) {
						int rate = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt(HEADER_RATE_OFFSET);
						// The buffer is at least one decoded frame in bytes, so a single write of
						// a frame always fits.
						int size = Math.max(AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_OUT_MONO,
								AudioFormat.ENCODING_PCM_16BIT), out.length);
						track = new AudioTrack(AudioManager.STREAM_MUSIC, rate, AudioFormat.CHANNEL_OUT_MONO,
								AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
						track.play();
					} else if (packetNo > 1) {
						// Clamps the decoded count to what the end granule still allows: with end
						// 4000 and 3900 written, a 160-sample frame gives only 100; on pages that
						// are not last, end is Long.MAX_VALUE and nothing is cut.
						int samples = (int) Math.max(0, Math.min(speex.decode(bytes, pcm, bytes.length), end - written));
						for (int i = 0; i < samples; i++) {
							// Each sample is stored little-endian, low byte first.
							out[2 * i] = (byte) pcm[i];
							out[2 * i + 1] = (byte) (pcm[i] >> 8);
						}
						track.write(out, 0, samples * 2);
						written += samples;
					}
					packetNo++;
				}
			}
		} finally {
			if (in != null) {
				in.close();
			}
			speex.close();
			if (track != null) {
				track.stop();
				track.release();
			}
			if (mediaListener != null) {
				// This runs in finally, so the listener is told even when the file cannot be
				// opened or a read fails.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						mediaListener.MediaPlay(SpeexDecoder.this);
					}
				});
			}
		}
	}

	/** 读一个 Ogg 页头，文件读完时返回 false */
	static boolean readPage(DataInputStream in, byte[] header) throws IOException {
		try {
			// A file that ends partway through a header also throws EOFException here and counts
			// as the end.
			in.readFully(header);
		} catch (EOFException e) {
			return false;
		}
		// Every page must start with the capture pattern OggS; anything else aborts decode with an
		// IOException.
		if (header[0] != 'O' || header[1] != 'g' || header[2] != 'g' || header[3] != 'S') {
			throw new IOException("not an Ogg page");
		}
		return true;
	}
}
