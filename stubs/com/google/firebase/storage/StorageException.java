// Stand-in for Firebase Storage's StorageException: the error codes and messages of the real one for the
// failures the local stand-in can meet (object absent, too large, local read/write error).
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {
    private static final long serialVersionUID = 1L;

    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;

    StorageException(int errorCode, Throwable cause) {
        super(messageFor(errorCode), cause);
    }

    private static String messageFor(int errorCode) {
        if (errorCode == ERROR_OBJECT_NOT_FOUND) {
            return "Object does not exist at location.";
        }
        return "An unknown error occurred, please check the HTTP result code and inner exception for server response.";
    }
}
