package com.talrevio.remotexplorer.common;

/**
 * Exception thrown when remote application requests a context information that is not found 
 */
public class NoSuchContextException extends Exception {
    
    /**
     * Constructor
     */
    public NoSuchContextException() {
    }

    /**
     * Constructor
     * @param message Message to include in exception
     * @param cause   Reason for initial exception
     */
    public NoSuchContextException(String message, Throwable cause) {
        // Keeps the original exception as the cause so its stack trace is preserved.
        super(message, cause);
    }
}
