/*
 * Stand-in for the device simulator's HIL engine, which loads this mock and cannot be had here:
 * the listener that the engine tells when the simulation stops.
 */
package com.is2t.hil;

public interface StopListener {

	/**
	 * Called when the simulation stops.
	 * 
	 * @param isEvalVersionRestriction
	 *            whether the simulation was stopped by an evaluation version restriction.
	 */
	void stop(boolean isEvalVersionRestriction);
}
