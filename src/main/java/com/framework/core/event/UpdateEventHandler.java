/*
 * Callbacks for an update process: overall and per-file progress with file index and count,
 * completion, and a failure message.
 */
package com.framework.core.event;

import com.game.common.util.Disposable2;

public abstract class UpdateEventHandler implements Disposable2
{
	public abstract void updateProgress(int totalPercent, int loadingIndex, int totalFiles, int percentFile, String resourceDescription);
	public abstract void updateComplete();
	public abstract void updateFailed(String message);
}
