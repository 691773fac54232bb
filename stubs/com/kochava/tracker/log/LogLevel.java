// Stand-in for the Kochava tracker (com.kochava.tracker), which no registry serves: install attribution is not reported.
package com.kochava.tracker.log;

public enum LogLevel {
    NONE, ERROR, WARN, INFO, DEBUG, TRACE
}
