/*
 * Holds shared Firebase access for the app. Storage and Auth instances are fetched once when the
 * class loads. The database is fetched on each call, with offline persistence switched on before
 * its first use. The storage references are built from paths, and the MP3 path depends on the
 * region flag SplashActivity sets.
 */
package at.garrador.jagdverband.jagdverband;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class Utils {
    private static FirebaseDatabase mDatabase;
    private static FirebaseStorage mStorage = FirebaseStorage.getInstance();
    private static FirebaseAuth mAuth = FirebaseAuth.getInstance();
    /**
     * Firebase allows setPersistenceEnabled only before any other use of the database instance, so
     * this flag limits it to the first getDatabase call. It is not synchronised.
     */
    static boolean calledAlready = false;


    public static FirebaseDatabase getDatabase() {
        if (!calledAlready) {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
            calledAlready = true;
        }
        return FirebaseDatabase.getInstance();
    }

    public static FirebaseStorage getStorage() {

        return mStorage;
    }

    public static StorageReference getImageReference() {
        return mStorage.getReference().child("bilder");

    }

    public static StorageReference getMp3Reference() {
        // IS_KTN is read on every call, so the result follows whatever SplashActivity has set. KTN
        // uses the "mp3" child; other regions use the storage root.
        if (SplashActivity.IS_KTN)
            return mStorage.getReference().child("mp3");
        else
            return mStorage.getReference();


    }

    public static FirebaseAuth getAuth() {
        return mAuth;

    }
}
