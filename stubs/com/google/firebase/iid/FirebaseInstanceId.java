// Stand-in for Firebase Instance ID's FirebaseInstanceId: there is no Firebase server to issue a
// token here, so getInstanceId() gives a failed Task that says so.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE: no Firebase Instance ID service"));
    }
}
