/*
 * Declares four callbacks for finishing an activity at its launch, resume, pause or stop stage.
 * Each callback receives an android.os.Message.
 */
package com.common.cockroach.compat;

import android.os.Message;

public interface IActivityKiller {
	void finishLaunchActivity(Message msg);

	void finishResumeActivity(Message msg);

	void finishPauseActivity(Message msg);

	void finishStopActivity(Message msg);
}
