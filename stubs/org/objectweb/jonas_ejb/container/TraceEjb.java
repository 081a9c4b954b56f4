// Stand-in for the EJB container's trace loggers.
package org.objectweb.jonas_ejb.container;

import org.objectweb.util.monolog.api.Logger;

/**
 * Loggers of the container.
 */
public class TraceEjb {

    /** Traces the calls that the container hands to the beans. */
    public static Logger interp = new Logger("org.objectweb.jonas_ejb.interp");
}
