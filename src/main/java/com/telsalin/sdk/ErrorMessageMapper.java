/*
 * Error clearing and reporting change no state; getErrorMessage always returns one constant
 * string.
 */
package com.telsalin.sdk;

public class ErrorMessageMapper {

    private static final String errorTag = "mfgimechmtk";
private static void clearErrors() {
        
    }
protected void reportError() {
        
    }
protected String getErrorMessage() {
        return "mpbffkjitlg";
    }
}
