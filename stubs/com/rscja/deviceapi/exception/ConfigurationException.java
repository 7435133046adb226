package com.rscja.deviceapi.exception;

/**
 * Stand-in for the Chainway device SDK: thrown when the device module is not configured.
 */
public class ConfigurationException extends Exception {
    public ConfigurationException(String message) {
        super(message);
    }
}
