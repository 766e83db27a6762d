/*
 * Checked exception with an empty form and a message-and-cause form.
 */
package com.talrevio.remotexplorer.common;

public class RootConfigurationException extends Exception {

    /**
     * Constructor
     */
    public RootConfigurationException() {
    }

    public RootConfigurationException(String msg, Throwable cause) {
        super(msg, cause);
    }
    
}
