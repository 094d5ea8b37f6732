package com.privelor.ideago.callback;

/**
 * Callback taking any number of untyped arguments.
 */
public interface VarargsCallback {

	/**
	 * Arguments and result are untyped; each implementer decides what it expects.
	 */
	public abstract Object call(final Object ... args);
}
