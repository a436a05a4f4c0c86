/*
 * Unchecked exception for a failed configuration load; ConfigProccesor throws it when a load run
 * fails.
 */
package com.garlalin.common.config.exception;

public class LoadConfigErrorException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public LoadConfigErrorException(String message) {
        super(message);
    }

    public LoadConfigErrorException(Throwable e) {
        super(e);
    }

    public LoadConfigErrorException(String message, Throwable cause) {
        super(message, cause);
    }

}
