/*
 * Fetches the holidays for one country, year and language from the holiday API and saves them
 * through HolidaysInsertTask in one HolidayRoomDatabase transaction. The inputs come from the work
 * request's input Data. Unlike the countries and languages workers, this one posts no load status,
 * so callers learn the outcome only from the returned Result. doWork holds a class-wide lock so
 * that runs in one process never overlap.
 */
package com.melsavo.renvovo.holiday;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result.Failure;
import androidx.work.ListenableWorker.Result.Retry;
import androidx.work.ListenableWorker.Result.Success;
import androidx.work.ListenableWorker.Result;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.holiday.holiday_api.Holiday;
import com.melsavo.renvovo.holiday.holiday_api.HolidaysResponse;
import com.melsavo.renvovo.repository.HolidayRoomDatabase;

import app.holiday.HolidayTypes;

import java.util.LinkedHashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import app.http.HttpHelper;
import app.http.AppLink;

import storage.HolidaysInsertTask;

public class HolidayEventsWorker
    extends Worker
{
    public static final Object lock = new Object();

    public HolidayEventsWorker(
        Context appContext,
        WorkerParameters params)
    {
        super(appContext, params);
    }

    public final Result loadHolidays()
    {
        int runAttemptCount = getRunAttemptCount();

        try
        {
            Data data = getInputData();
            // The value is read from the raw map with an instanceof check, so a missing or
            // non-Integer value becomes -1 and is rejected below, rather than 0 passing as a year.
            Object yearValue = data.getKeyValueMap().get("YEAR_KEY");
            int year = yearValue instanceof Integer ? (Integer) yearValue : -1;
            // getString returns null for a missing key, and these values go into the request and
            // the insert task unchanged.
            String countryCode = data.getString("HOLIDAY_COUNTRY_CODE_KEY");
            String subdivisionCode = data.getString("HOLIDAY_SUBDIVISION_CODE_KEY");
            String languageCode = data.getString("HOLIDAY_LANGUAGE_CODE_KEY");
            Object holidayTypeBitwiseValue = data.getKeyValueMap().get("HOLIDAY_TYPE_BITWISE_KEY");
            // A missing or non-Integer type mask defaults to 3. The holder built from it is only
            // passed on to the insert task.
            int holidayTypeBitwise = holidayTypeBitwiseValue instanceof Integer ? (Integer) holidayTypeBitwiseValue : 3;
            HolidayTypes holidayTypeBitwiseHolder = new HolidayTypes(holidayTypeBitwise);

            if (year < 0)
            {
                // This is thrown inside the try, so a bad year lands in the outer catch: Retry on
                // the first attempt and Failure after that.
                throw new IllegalArgumentException();
            }

            String url = HttpHelper.getUrl(AppLink.HOLIDAY_API) + "holidays";
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("key", "YOUR_HOLIDAY_API_KEY");
            params.put("country", countryCode);
            params.put("language", languageCode);
            params.put("year", Integer.toString(year));
            // Only the flag subdivisions=true is sent, not the subdivision code itself. The code
            // goes to the insert task.
            if (AppUtils.isBlank(subdivisionCode) == false)
            {
                params.put("subdivisions", "true");
            }

            HolidaysResponse holidaysResponse = (HolidaysResponse) HttpHelper.getJson(url, params, HolidaysResponse.class);
            if (holidaysResponse == null)
            {
                // Run count 0 gives 1 < 2, so Retry. Run count 1 gives 2, so Failure.
                if (runAttemptCount + 1 >= 2)
                {
                    return new Failure();
                }

                return new Retry();
            }

            List<Holiday> holidays = holidaysResponse.getHolidays();

            int statusCode = holidaysResponse.getStatus();
            // Unlike the other workers, an empty holiday list is accepted here. Only a null list
            // or a body status other than 200 is rejected.
            if (statusCode != HttpsURLConnection.HTTP_OK ||
                holidays == null)
            {
                if (runAttemptCount + 1 >= 2)
                {
                    return new Failure();
                }

                return new Retry();
            }

            // The task gets the full request context along with the list, so the stored rows can
            // be tied to the year, country, subdivision, language and type mask.
            HolidaysInsertTask task = new HolidaysInsertTask(
                HolidayRoomDatabase.getInstance().holidayEventDao(),
                year,
                holidays,
                holidayTypeBitwiseHolder,
                countryCode,
                subdivisionCode,
                languageCode);
            Boolean status = null;
            try
            {
                status = (Boolean) HolidayRoomDatabase.getInstance().runInTransaction(task);
            }
            catch (Exception e)
            {
                // A failed transaction leaves the status unset.
            }
            // Null covers a transaction that threw an exception as well as one that returned null.
            if (status == null || status == false)
            {
                if (runAttemptCount + 1 >= 2)
                {
                    return new Failure();
                }

                return new Retry();
            }

            return new Success();
        }
        catch (Exception ex)
        {
            // Any exception, including the bad-year one thrown above, follows the same two-attempt
            // rule.
            if (runAttemptCount + 1 >= 2)
            {
                return new Failure();
            }

            return new Retry();
        }
    }

    @Override
    public final Result doWork()
    {
        synchronized (lock)
        {
            return loadHolidays();
        }
    }
}
