/* Stand-in for Google Analytics v3's StandardExceptionParser: a short text description of a throwable. */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {

    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    /** "<exception class simple name> (@<class>:<method>:<line>) {<thread name>}"; the place is left out when unknown. */
    public String getDescription(String threadName, Throwable t) {
        StringBuilder builder = new StringBuilder();
        builder.append(t == null ? "null" : t.getClass().getSimpleName());
        if (t != null && t.getStackTrace() != null && t.getStackTrace().length > 0) {
            StackTraceElement top = t.getStackTrace()[0];
            builder.append(" (@").append(top.getClassName()).append(':').append(top.getMethodName())
                    .append(':').append(top.getLineNumber()).append(')');
        }
        if (threadName != null) {
            builder.append(" {").append(threadName).append('}');
        }
        return builder.toString();
    }
}
