// Stand-in for the logging API's logger: hands each message on to java.util.logging.
package org.objectweb.util.monolog.api;

import java.util.logging.Level;

/**
 * Named logger that writes through the java.util.logging logger of the same name.
 */
public class Logger {

    private final java.util.logging.Logger target;

    public Logger(String name) {
	target = java.util.logging.Logger.getLogger(name);
    }

    public void log(int level, Object message) {
	target.log(Level.parse(Integer.toString(level)), String.valueOf(message));
    }
}
