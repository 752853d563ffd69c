/*
 * Stand-in for the device simulator's HIL engine, which loads this mock and cannot be had here:
 * it keeps the stop listeners and tells them when the simulation ends.
 */
package com.is2t.hil;

import java.util.ArrayList;
import java.util.List;

public class HIL {

	private static final HIL INSTANCE = new HIL();

	private final List<StopListener> stopListeners = new ArrayList<>();

	public static HIL getInstance() {
		return INSTANCE;
	}

	public void addStopListener(StopListener listener) {
		this.stopListeners.add(listener);
	}

	/**
	 * Ends the simulation: every stop listener is told, in the order they were added.
	 */
	public void stop() {
		for (StopListener listener : this.stopListeners) {
			listener.stop(false);
		}
	}
}
