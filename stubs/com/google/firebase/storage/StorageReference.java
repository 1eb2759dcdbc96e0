// Stands in for Firebase Storage's reference: a path in the folder named by the system property firebase.storage.dir.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.io.File;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String path) {
        return new StorageReference(this.path.isEmpty() ? path : this.path + "/" + path);
    }

    /** A file:// Uri of the stored file; a missing file fails the task. */
    public Task<Uri> getDownloadUrl() {
        String folder = System.getProperty("firebase.storage.dir");
        File file = new File(folder == null ? "" : folder, path);
        if (folder != null && file.isFile()) return Tasks.forResult(Uri.fromFile(file.getAbsoluteFile()));
        return Tasks.forException(new FirebaseException("Object does not exist at location."));
    }
}
