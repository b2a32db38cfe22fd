package com.valmeto.ilm.tdms.recexec.logging;

/**
 * Holds the one logger that the programs share. Main adds a file handler to it beside the xml.
 */
public class Logger {
	public static final java.util.logging.Logger fLogger = java.util.logging.Logger
			.getLogger("com.valmeto.ilm.tdms.recexec");
}
