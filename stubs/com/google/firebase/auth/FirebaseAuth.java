// Stands in for Firebase Authentication: mail and password accounts held in memory; mails are recorded, not sent.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAuth {
    static final String NO_USER = "There is no user record corresponding to this identifier. The user may have been deleted.";
    static final String IN_USE = "The email address is already in use by another account.";
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    final Map<String, FirebaseUser> accounts = new HashMap<>();
    private final List<String> sentMails = new ArrayList<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** For tests and runs: the owner of the mail follows the link of the verification mail. Returns false for an unknown mail. */
    public static boolean confirmEmailVerification(String email) {
        synchronized (INSTANCE) {
            FirebaseUser user = INSTANCE.accounts.get(email);
            if (user != null) user.emailVerified = true;
            return user != null;
        }
    }

    /** For tests and runs: the mails sent so far, as "VERIFY_EMAIL mail" or "PASSWORD_RESET mail". */
    public static List<String> getSentMails() {
        synchronized (INSTANCE) {
            return new ArrayList<>(INSTANCE.sentMails);
        }
    }

    /** For tests: forgets all accounts, mails and the signed-in user, as a fresh install would. */
    public static void reset() {
        synchronized (INSTANCE) {
            INSTANCE.accounts.clear();
            INSTANCE.sentMails.clear();
            INSTANCE.currentUser = null;
        }
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(email)) return Tasks.forException(new FirebaseException(IN_USE));
        currentUser = new FirebaseUser(this, email, password);
        accounts.put(email, currentUser);
        return Tasks.forResult(new AuthResult() {
        });
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        try {
            currentUser = check(email, password);
            return Tasks.forResult(new AuthResult() {
            });
        } catch (FirebaseException e) {
            return Tasks.forException(e);
        }
    }

    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (!accounts.containsKey(email)) return Tasks.forException(new FirebaseAuthInvalidUserException(NO_USER));
        sentMails.add("PASSWORD_RESET " + email);
        return Tasks.forResult(null);
    }

    synchronized void sendVerification(String email) {
        sentMails.add("VERIFY_EMAIL " + email);
    }

    synchronized FirebaseUser check(String email, String password) throws FirebaseException {
        FirebaseUser user = accounts.get(email);
        if (user == null) throw new FirebaseAuthInvalidUserException(NO_USER);
        if (!user.password.equals(password)) throw new FirebaseAuthInvalidCredentialsException("The password is invalid or the user does not have a password.");
        return user;
    }
}
