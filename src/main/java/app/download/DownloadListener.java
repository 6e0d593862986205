/*
 * Callback contract for reporting a download's progress, failure or success.
 */
package app.download;

public interface DownloadListener {
	void onProgress(float f);

	void onFailure();

	void onSuccess();
}
