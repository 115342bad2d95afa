/*
 * Caches the push token in shared preferences and keeps a registration flag for each MQTT host.
 * getToken returns the cached token or, when none is stored, blocks until Firebase supplies one
 * and caches it. setToken stores, replaces or removes the token, and any change clears the flag
 * for the current host, so the new token must be registered again.
 */
package net.obtatia.common.push;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import net.obtatia.common.Logger;
import net.obtatia.common.mqtt.MqttConfig;
import net.obtatia.data.util.StringUtils;

public abstract class PushTokenManager {
    private SharedPreferences prefs;
    private MqttConfig mqttConfig;

    public PushTokenManager(SharedPreferences prefs, MqttConfig mqttConfig) {
        this.prefs = prefs;
        this.mqttConfig = mqttConfig;
    }

    /**
     * Taking the task's monitor pairs this with the wait in getToken. The result argument is not
     * used.
     */
    private static void notifyWaiters(Task shared, Task result) {
        synchronized (shared) {
            shared.notifyAll();
        }
    }

    public void setToken(String token) {
        SharedPreferences.Editor editor;
        if (StringUtils.isEmpty(token)) {
            editor = prefs.edit().remove("token");
        } else {
            // On a fresh install, getToken fetches and caches the Firebase token first. If that
            // equals the given token, the method returns early and the registration flag is left
            // untouched.
            String currentToken = getToken();
            if (currentToken != null && currentToken.equals(token))
                return;

            editor = prefs.edit().putString("token", token);
        }
        editor.apply();
        setRegistered(false);
    }

    public void setRegistered(boolean registered) {
        String host = mqttConfig.getHost();
        // Example: with current host h, the key is "registered/h", so switching hosts leaves each
        // host's flag separate.
        prefs.edit().putBoolean(String.format("registered/%s", host), registered).apply();
    }

    public boolean hasToken() {
        return prefs.getString("token", null) != null;
    }

    public String getToken() {
        String token = prefs.getString("token", null);
        if (token == null) {
            final Task<InstanceIdResult> result = FirebaseInstanceId.getInstance().getInstanceId();
            try {
                // block until the task completes; the completion listener wakes this thread
                result.addOnCompleteListener(task -> notifyWaiters(result, task));
                synchronized (result) {
                    // isComplete is checked under the lock before each wait. A task that finished
                    // first is never waited on, and a spurious wakeup waits again. Listeners added
                    // without an executor run on the main thread, so the wait depends on that
                    // thread being free.
                    while (!result.isComplete())
                        result.wait();
                }

                if (result.isSuccessful()) {
                    InstanceIdResult idResult = result.getResult();
                    token = idResult.getToken();
                    prefs.edit().putString("token", token).apply();
                } else {
                    Logger.logErrorWithException("getInstanceId failed", result.getException());
                }
            } catch (InterruptedException e) {
                // An interrupt ends the wait and the method returns null without caching anything.
                // The interrupt status is restored for the caller to see.
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
        return token;
    }
}
