package com.alroren.core.fcm;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * MyWorker hosted through work-runtime's own API, the way WorkManager's WorkerWrapper runs a
 * worker: the default WorkerFactory builds it by name and startWork runs doWork on the background
 * executor. (WorkManager.enqueue itself needs androidx.core 1.6+, the build serves 1.3.2.)
 */
@RunWith(RobolectricTestRunner.class)
public class MyWorkerTest {

    @Test
    public void workerRunsToSuccess() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ExecutorService background = Executors.newSingleThreadExecutor();
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, background, new WorkManagerTaskExecutor(background),
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        ListenableWorker worker = WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(app, MyWorker.class.getName(), params);
        assertTrue(worker instanceof MyWorker);
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get(10, TimeUnit.SECONDS));
        background.shutdown();
    }
}
