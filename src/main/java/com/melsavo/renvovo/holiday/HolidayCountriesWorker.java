/*
 * Fetches the country list from the holiday API, checks the reply and saves the countries to
 * HolidayRoomDatabase in one transaction, posting LOADING or FAILED to
 * CountriesState.countriesLoadStatus along the way. doWork runs loadCountries under a lock shared
 * by every instance, so two runs in one process never fetch and insert at the same time. Every
 * failure path follows the same rule: the first attempt asks for a retry, and any later attempt
 * fails.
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
import com.melsavo.renvovo.holiday.holiday_api.CountriesResponse;
import com.melsavo.renvovo.holiday.holiday_api.Country;
import com.melsavo.renvovo.repository.HolidayRoomDatabase;

import holidays.CountriesLoadStatus;
import holidays.CountriesState;

import java.util.LinkedHashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import app.http.HttpHelper;
import app.http.AppLink;

import storage.InsertTask;

public class HolidayCountriesWorker
    extends Worker
{
    /**
     * Static, so it orders runs across every instance of this worker in the process, not just one
     * instance.
     */
    public static final Object lock = new Object();

    public HolidayCountriesWorker(
        Context appContext,
        WorkerParameters params)
    {
        super(appContext, params);
    }

    public final Result loadCountries()
    {
        // Posted before the request is made, so observers see loading even if the request throws.
        CountriesState.countriesLoadStatus.postValue(CountriesLoadStatus.LOADING);

        // This is WorkManager's count of earlier runs: 0 on the first run and 1 on the first
        // retry.
        int runAttemptCount = getRunAttemptCount();

        try
        {
            String url = HttpHelper.getUrl(AppLink.HOLIDAY_API) + "countries";
            // A LinkedHashMap keeps the query parameters in the order they are inserted.
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("key", "YOUR_HOLIDAY_API_KEY");

            CountriesResponse countriesResponse = (CountriesResponse) HttpHelper.getJson(url, params, CountriesResponse.class);
            if (countriesResponse == null)
            {
                // First run: 0 + 1 = 1 < 2 gives Retry. Second run: 1 + 1 = 2 >= 2 gives Failure.
                // So the work makes at most two attempts.
                if (runAttemptCount + 1 >= 2)
                {
                    CountriesState.countriesLoadStatus.postValue(CountriesLoadStatus.FAILED);
                    return new Failure();
                }

                CountriesState.countriesLoadStatus.postValue(CountriesLoadStatus.LOADING);
                return new Retry();
            }

            List<Country> countries = countriesResponse.getCountries();

            // This status is the JSON body's "status" field, not the HTTP code. A body without
            // that field reads as 0 and fails the check against 200. An empty list also counts as
            // a failure.
            int statusCode = countriesResponse.getStatus();
            if (statusCode != HttpsURLConnection.HTTP_OK ||
                countries == null || countries.isEmpty())
            {
                if (runAttemptCount + 1 >= 2)
                {
                    CountriesState.countriesLoadStatus.postValue(CountriesLoadStatus.FAILED);
                    return new Failure();
                }

                CountriesState.countriesLoadStatus.postValue(CountriesLoadStatus.LOADING);
                return new Retry();
            }

            AppUtils.requireTrue(!countries.isEmpty());
            Boolean status = null;
            try
            {
                // The insert runs inside one Room transaction, and its Boolean result reports
                // whether saving succeeded.
                status = (Boolean) HolidayRoomDatabase.getInstance().runInTransaction(new InsertTask(0, countries));
            }
            catch (Exception e)
            {
                // A failed transaction leaves the status unset.
            }
            // Null means the transaction threw an exception or returned null. Both cases take the
            // same path as false.
            if (status == null || status == false)
            {
                if (runAttemptCount + 1 >= 2)
                {
                    CountriesState.countriesLoadStatus.postValue(CountriesLoadStatus.FAILED);
                    return new Failure();
                }

                CountriesState.countriesLoadStatus.postValue(CountriesLoadStatus.LOADING);
                return new Retry();
            }

            // No status is posted on success, so the last value observers saw stays LOADING.
            return new Success();
        }
        catch (Exception ex)
        {
            // Any exception from building the URL, fetching or parsing takes the same
            // retry-then-fail path.
            if (runAttemptCount + 1 >= 2)
            {
                CountriesState.countriesLoadStatus.postValue(CountriesLoadStatus.FAILED);
                return new Failure();
            }

            CountriesState.countriesLoadStatus.postValue(CountriesLoadStatus.LOADING);
            return new Retry();
        }
    }

    @Override
    public final Result doWork()
    {
        synchronized (lock)
        {
            return loadCountries();
        }
    }
}
