package com.clevertap.android.signedcall.utils;

import android.app.job.JobScheduler;
import android.content.Context;

/** The job that reopens the signalling connection in the background. */
public class SocketJobServiceUtil {
    public static final int JOB_ID = 2024;

    public static void cancelJobService(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) scheduler.cancel(JOB_ID);
    }
}
