/*
 * Enqueues a one-off MyWorker and polls WorkManager until the request reports SUCCEEDED or ten
 * seconds pass.
 */
package com.alroren.core.fcm;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * MyWorker enqueued through WorkManager, which is set up here with its default configuration as the
 * work library's startup provider sets it up on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWorkerTest {

    @Test
    public void enqueuedWorkerSucceeds() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        WorkManager.initialize(app, new Configuration.Builder().build());
        WorkManager workManager = WorkManager.getInstance(app);
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MyWorker.class).build();
        // Waits for the enqueue operation itself to complete before polling the request's state.
        workManager.enqueue(request).getResult().get(10, TimeUnit.SECONDS);
        WorkInfo.State state = null;
        // Each round runs the main looper's pending tasks, because Robolectric's main looper does
        // not run posted work on its own, and then reads the request's state. A worker that never
        // succeeds leaves its last seen state for the assertion to report.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end && state != WorkInfo.State.SUCCEEDED; ) {
            shadowOf(Looper.getMainLooper()).idle();
            state = workManager.getWorkInfoById(request.getId()).get(10, TimeUnit.SECONDS).getState();
            Thread.sleep(20);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state);
    }
}
