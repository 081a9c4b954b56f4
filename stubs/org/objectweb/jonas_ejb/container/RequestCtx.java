// Stand-in for the EJB container's request context: what one call on an EJB object carries.
package org.objectweb.jonas_ejb.container;

import javax.transaction.Transaction;

/**
 * Context of one request, opened by preInvoke and closed by postInvoke.
 */
public class RequestCtx {

    /** The caller's transaction; no transaction manager runs here, so it stays null. */
    public Transaction currTx;

    /** The system exception that the request ended with, if any. */
    public Throwable sysExc;
}
