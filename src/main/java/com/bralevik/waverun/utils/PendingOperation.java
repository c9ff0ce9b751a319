/*
 * Pairs one of the two operation codes with an optional payload, so a request can be kept and
 * acted on later; the one-argument constructor leaves the payload null.
 */
package com.bralevik.waverun.utils;

public class PendingOperation {
    public static final int START_MATCH     = 1;
    public static final int SHOW_MATCH_RESULTS = 2;

    private int operationCode;
    private Object data;

    public PendingOperation(int operationCode) {
        this(operationCode, null);
    }

    public PendingOperation(int operationCode, Object data) {
        this.operationCode = operationCode;
        this.data = data;
    }

    public int getCode() {
        return operationCode;
    }

    public Object getData() {
        return data;
    }
}
