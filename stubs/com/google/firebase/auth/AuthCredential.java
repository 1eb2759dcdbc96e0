// Stands in for Firebase Authentication's credential: a mail and password pair made by EmailAuthProvider.
package com.google.firebase.auth;

public class AuthCredential {
    final String email;
    final String password;

    AuthCredential(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
