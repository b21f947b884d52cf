package com.pcmdecoder.lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the audio-jack skin tester's PCM decoder (a device, not rebuilt here).
 * The real library records from the headset jack and decodes the tester's signal; this one
 * holds the handler it is given and posts the readings it is handed, in the message form the
 * app's handler reads: what == 2 with "Water", "Oil" and "TX" floats in the data bundle.
 */
public class AudioProcess {

	private Handler handler;
	private boolean running;

	public void setHandle(Handler handler) {
		this.handler = handler;
	}

	public void start() {
		running = true;
	}

	public void stop() {
		running = false;
	}

	/** Hands in one reading from the tester; ignored while not started, as a stopped recorder hears nothing. */
	public boolean deliver(float water, float oil, float tx) {
		if (!running || handler == null) {
			return false;
		}
		Bundle bundle = new Bundle();
		bundle.putFloat("Water", water);
		bundle.putFloat("Oil", oil);
		bundle.putFloat("TX", tx);
		Message message = handler.obtainMessage(2);
		message.setData(bundle);
		return handler.sendMessage(message);
	}
}
