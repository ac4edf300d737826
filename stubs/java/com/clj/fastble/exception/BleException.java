// Stand-in for FastBle's com.clj.fastble.exception.BleException (library not served): the reason a
// scan, connection, notify or write failed.
package com.clj.fastble.exception;

public class BleException {

    private final String description;

    public BleException(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException{description='" + description + "'}";
    }
}
