package com.garlalin.common.config.exception;

/**
 * Raised when a configuration setting is missing or invalid.
 */
public class ParamErrorException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ParamErrorException(String message) {
        super(message);
    }

}
