// Stand-in for the platform class com.galtefen.vdp.utils.Logger: handed on to java.util.logging.
package com.galtefen.vdp.utils;

public class Logger {

	private final java.util.logging.Logger logger;

	private Logger(String name) {
		logger = java.util.logging.Logger.getLogger(name);
	}

	public static Logger getLogger(String name) {
		return new Logger(name);
	}

	public void error(String message) {
		logger.severe(message);
	}
}
