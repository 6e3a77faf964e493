/* Stand-in for the rights-management (RMS) SDK's exception of a failed protection operation. */
package com.microsoft.rightsmanagement.exceptions;

public class ProtectionException extends Exception {
    public ProtectionException(String tag, String message) {
        super(tag + ": " + message);
    }
}
