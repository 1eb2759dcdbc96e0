// Stands in for Firebase Authentication's exception of the same name.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidUserException extends FirebaseException {
    FirebaseAuthInvalidUserException(String message) {
        super(message);
    }
}
