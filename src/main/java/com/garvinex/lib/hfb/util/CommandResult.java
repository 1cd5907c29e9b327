/*
 * A plain holder of a command's outcome; the fields start at 0 and null until set.
 */
package com.garvinex.lib.hfb.util;

/**
 * Outcome of a shell command: exit code, standard output and error output.
 */
public class CommandResult {
	public int resultCode;
	public String successMsg;
	public String errMsg;
}
