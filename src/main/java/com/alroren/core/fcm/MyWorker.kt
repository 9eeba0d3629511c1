/*
 * WorkManager worker whose doWork only writes one debug log line and returns success, so
 * WorkManager never retries it.
 */
package com.alroren.core.fcm

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters

class MyWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    companion object MyWorkerCompanion {
        private val logTag = "MyWorker"
    }

    override fun doWork(): Result {
        Log.d(logTag, "Performing long running task in scheduled job")
        return Result.success()
    }
}
