/*
 * Unchecked exception LocalConfigLoader throws when a key, after env-prefix stripping, is loaded
 * twice.
 */
package com.garlalin.common.config.exception;

public class MultipleKeysException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public MultipleKeysException(String message) {
        super(message);
    }

    public MultipleKeysException(Throwable e) {
        super(e);
    }

    public MultipleKeysException(String message, Throwable cause) {
        super(message, cause);
    }

}
