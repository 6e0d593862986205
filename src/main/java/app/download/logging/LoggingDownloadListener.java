/*
 * Wraps another DownloadListener and logs each callback at error level before forwarding it to
 * that listener with the same argument. The log line is written first, so it appears even if the
 * delegate throws.
 */
package app.download.logging;

import android.util.Log;

import app.download.DownloadListener;

public final class LoggingDownloadListener implements DownloadListener {

	/**
	 * Receives every forwarded call; a null delegate makes each callback throw after logging.
	 */
	public final DownloadListener delegate;

	public LoggingDownloadListener(DownloadListener delegate) {

		this.delegate = delegate;
	}

	@Override
	public void onProgress(float f) {
		Log.e("kkkkkkkkkkkkkkkk", "...........onProgress....f.............." + f);
		delegate.onProgress(f);

	}

	@Override
	public void onFailure() {
		Log.e("kkkkkkkkkkkkkkkk", "..........onFailure..........");
		delegate.onFailure();
	}

	@Override
	public void onSuccess() {
		Log.e("kkkkkkkkkkkkkkkk", "..........onSuccess..........");
		delegate.onSuccess();
	}
}
