// Stand-in for the logging API's levels: only the level that the project logs at.
package org.objectweb.util.monolog.api;

/**
 * Logging levels, given as java.util.logging level values.
 */
public class BasicLevel {
    public static final int DEBUG = java.util.logging.Level.FINE.intValue();
}
