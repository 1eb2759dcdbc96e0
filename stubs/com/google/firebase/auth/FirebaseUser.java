// Stands in for Firebase Authentication's user: one account of the in-memory FirebaseAuth.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.UUID;

/**
 * An address already in use fails with a plain FirebaseException, where Firebase gives
 * FirebaseAuthUserCollisionException, and the new address gets no format check.
 */
public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid = UUID.randomUUID().toString().replace("-", "");
    private String email;
    final String password;
    boolean emailVerified;

    FirebaseUser(FirebaseAuth auth, String email, String password) {
        this.auth = auth;
        this.email = email;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public Task<Void> sendEmailVerification() {
        auth.sendVerification(email);
        return Tasks.forResult(null);
    }

    public Task<Void> reload() {
        synchronized (auth) {
            return auth.accounts.get(email) == this ? Tasks.forResult(null) : Tasks.forException(new FirebaseAuthInvalidUserException(FirebaseAuth.NO_USER));
        }
    }

    /** A changed mail is unverified again. */
    public Task<Void> updateEmail(String email) {
        synchronized (auth) {
            if (auth.accounts.containsKey(email)) return Tasks.forException(new FirebaseException(FirebaseAuth.IN_USE));
            auth.accounts.remove(this.email);
            auth.accounts.put(email, this);
            this.email = email;
            emailVerified = false;
            return Tasks.forResult(null);
        }
    }

    /**
     * Deletes at once, without the recent sign-in that Firebase can demand.
     */
    public Task<Void> delete() {
        synchronized (auth) {
            auth.accounts.remove(email);
            if (auth.getCurrentUser() == this) auth.signOut();
            return Tasks.forResult(null);
        }
    }

    public Task<AuthResult> reauthenticateAndRetrieveData(AuthCredential credential) {
        try {
            if (auth.check(credential.email, credential.password) != this) {
                throw new FirebaseAuthInvalidUserException("The supplied credentials do not correspond to the previously signed in user.");
            }
            return Tasks.forResult(new AuthResult() {
            });
        } catch (FirebaseException e) {
            return Tasks.forException(e);
        }
    }
}
