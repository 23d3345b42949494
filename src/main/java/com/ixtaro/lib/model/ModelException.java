package com.ixtaro.lib.model;

/**
 * Failure of a model call. errCode is the server or device code, -1 when there is none.
 */
public class ModelException extends Exception {

    public int errCode = -1;

    public ModelException(String message) {
        super(message);
    }

    public ModelException(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public ModelException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
