/*
 * Callback base with empty hooks; subclasses override only what their timer calls.
 */
package com.mobile.englishbasic.utils.reminder;

public abstract class RemindDelegate {
	public void runTask(int time) {
	};

	public void stopTask() {
	}

	public void runTask() {
	}
}
