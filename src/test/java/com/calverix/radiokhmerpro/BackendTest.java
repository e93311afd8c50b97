/*
 * Subclasses reach the backend through the protected field to change its settings. It is started
 * before every test and stopped after it, so any changes a test makes end with that test.
 */
package com.calverix.radiokhmerpro;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Host;

/** Runs each test against a fresh backend replacement, with the app's state as on a new start. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Host.start();
    }

    @After
    public void stopBackend() {
        // JUnit runs this even when the test fails, so the backend is always stopped.
        backend.stop();
    }
}
