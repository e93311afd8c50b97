/*
 * Stand-in for Firebase Remote Config (its service can't be reached here): see README.md.
 * fetchAndActivate reads key=value lines from the properties file named by the system property
 * FILE, activates them and succeeds; with no readable file the task fails.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class FirebaseRemoteConfig {
    public static final String FILE = "radiokhmerpro.remoteconfig";

    private static FirebaseRemoteConfig instance;
    private final Properties active = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Boolean> fetchAndActivate() {
        // This stub reads a local file and returns a finished task, while the service fetches over
        // the network and completes later.
        try (Reader reader = new InputStreamReader(new FileInputStream(System.getProperty(FILE)), StandardCharsets.UTF_8)) {
            Properties fetched = new Properties();
            fetched.load(reader);
            active.clear();
            active.putAll(fetched);
            return Tasks.forResult(true);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public String getString(String key) {
        return active.getProperty(key, "");
    }
}
