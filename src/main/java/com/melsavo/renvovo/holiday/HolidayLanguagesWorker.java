/*
 * Fetches the language list from the holiday API, checks the reply and saves the languages to
 * HolidayRoomDatabase in one transaction, posting LOADING or FAILED to
 * LanguagesState.languagesLoadStatus along the way. doWork runs loadLanguages under a lock shared
 * by every instance, so overlapping runs in one process wait their turn. Each failure path retries
 * on the first attempt and fails on any later one.
 */
package com.melsavo.renvovo.holiday;

import androidx.work.ListenableWorker.Result.Failure;
import androidx.work.ListenableWorker.Result.Retry;
import androidx.work.ListenableWorker.Result.Success;
import androidx.work.ListenableWorker.Result;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.holiday.holiday_api.Language;
import com.melsavo.renvovo.holiday.holiday_api.LanguagesResponse;
import com.melsavo.renvovo.repository.HolidayRoomDatabase;

import holidays.LanguagesLoadStatus;
import holidays.LanguagesState;

import java.util.LinkedHashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import app.http.HttpHelper;
import app.http.AppLink;

import storage.InsertTask;

public class HolidayLanguagesWorker
    extends Worker
{
    /**
     * Static, so it orders runs across every instance of this worker in the process.
     */
    public static final Object lock = new Object();

    public HolidayLanguagesWorker(
        Context appContext,
        WorkerParameters params)
    {
        super(appContext, params);
    }

    public final Result loadLanguages()
    {
        // Posted before the request, so observers see loading even when the request throws.
        LanguagesState.languagesLoadStatus.postValue(LanguagesLoadStatus.LOADING);

        // Run count is 0 on the first run and 1 on the first retry.
        int runAttemptCount = getRunAttemptCount();

        try
        {
            String url = HttpHelper.getUrl(AppLink.HOLIDAY_API) + "languages";
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("key", "YOUR_HOLIDAY_API_KEY");

            LanguagesResponse languagesResponse = (LanguagesResponse) HttpHelper.getJson(url, params, LanguagesResponse.class);
            if (languagesResponse == null)
            {
                // Run count 0 gives 1 < 2, so Retry. Run count 1 gives 2 >= 2, so Failure. That
                // allows at most two attempts.
                if (runAttemptCount + 1 >= 2)
                {
                    LanguagesState.languagesLoadStatus.postValue(LanguagesLoadStatus.FAILED);
                    return new Failure();
                }

                LanguagesState.languagesLoadStatus.postValue(LanguagesLoadStatus.LOADING);
                return new Retry();
            }

            List<Language> languages = languagesResponse.getLanguages();

            // The JSON body's "status" field is checked, not the HTTP code. A missing field reads
            // as 0 and fails. An empty list also counts as a failure.
            int statusCode = languagesResponse.getStatus();
            if (statusCode != HttpsURLConnection.HTTP_OK ||
                languages == null || languages.isEmpty())
            {
                if (runAttemptCount + 1 >= 2)
                {
                    LanguagesState.languagesLoadStatus.postValue(LanguagesLoadStatus.FAILED);
                    return new Failure();
                }

                LanguagesState.languagesLoadStatus.postValue(LanguagesLoadStatus.LOADING);
                return new Retry();
            }

            AppUtils.requireTrue(!languages.isEmpty());
            Boolean status = null;
            try
            {
                // Uses the same InsertTask type as the countries worker, here built with first
                // argument 1 and the language list, inside one Room transaction.
                status = (Boolean) HolidayRoomDatabase.getInstance().runInTransaction(new InsertTask(1, languages));
            }
            catch (Exception e)
            {
                // A failed transaction leaves the status unset.
            }
            // Null means the transaction threw an exception or returned null, and it takes the
            // same path as false.
            if (status == null || status == false)
            {
                if (runAttemptCount + 1 >= 2)
                {
                    LanguagesState.languagesLoadStatus.postValue(LanguagesLoadStatus.FAILED);
                    return new Failure();
                }

                LanguagesState.languagesLoadStatus.postValue(LanguagesLoadStatus.LOADING);
                return new Retry();
            }

            // Success posts no status, so observers keep the last value they saw, LOADING.
            return new Success();
        }
        catch (Exception ex)
        {
            // Any exception from building the URL, fetching or parsing follows the same
            // two-attempt rule.
            if (runAttemptCount + 1 >= 2)
            {
                LanguagesState.languagesLoadStatus.postValue(LanguagesLoadStatus.FAILED);
                return new Failure();
            }

            LanguagesState.languagesLoadStatus.postValue(LanguagesLoadStatus.LOADING);
            return new Retry();
        }
    }

    @Override
    public final Result doWork()
    {
        synchronized (lock)
        {
            return loadLanguages();
        }
    }
}
