// Stand-in for Firebase Storage, a working replacement: getReferenceFromUrl("gs://<bucket>/<path>") gives a
// reference to the file <root>/<path> on this machine, where <root> is the system property "storage.root"
// (default: the folder "stubs/data" under the working directory). The bucket name is kept but not used.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    /** The system property naming the folder that stands for the bucket. */
    public static final String ROOT_PROPERTY = "storage.root";

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private volatile long maxDownloadRetryTimeMillis = 600_000L;
    private volatile long maxOperationRetryTimeMillis = 120_000L;

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReferenceFromUrl(String fullUrl) {
        if (fullUrl == null || !fullUrl.toLowerCase(java.util.Locale.ROOT).startsWith("gs://")) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        String rest = fullUrl.substring("gs://".length());
        int slash = rest.indexOf('/');
        String bucket = slash < 0 ? rest : rest.substring(0, slash);
        String path = slash < 0 ? "" : rest.substring(slash + 1);
        if (bucket.isEmpty()) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        return new StorageReference(this, StorageReference.normalize(path));
    }

    public long getMaxDownloadRetryTimeMillis() {
        return maxDownloadRetryTimeMillis;
    }

    public void setMaxDownloadRetryTimeMillis(long maxDownloadRetryTimeMillis) {
        this.maxDownloadRetryTimeMillis = maxDownloadRetryTimeMillis;
    }

    public long getMaxOperationRetryTimeMillis() {
        return maxOperationRetryTimeMillis;
    }

    public void setMaxOperationRetryTimeMillis(long maxOperationRetryTimeMillis) {
        this.maxOperationRetryTimeMillis = maxOperationRetryTimeMillis;
    }

    /** The local folder standing for the bucket, read from the system property at each use. */
    File root() {
        return new File(System.getProperty(ROOT_PROPERTY, new File("stubs/data").getAbsolutePath()));
    }
}
