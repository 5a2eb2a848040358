package com.melsavo.renvovo.holiday;

import S2.m_2;
import S2.w_2;
import S2.x_2;
import S2.y_2;
import S2.z_2;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.melsavo.renvovo.Utils;
import com.melsavo.renvovo.holiday.holiday_api.Holiday;
import com.melsavo.renvovo.holiday.holiday_api.HolidaysResponse;
import com.melsavo.renvovo.repository.HolidayRoomDatabase;

import holidays.HolidayTypeBitwise;

import java.util.LinkedHashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import network.HttpUtils;
import network.Server;

import storage.HolidaysInsertTask;

/**
 * Downloads holidays for one country, language and year and stores them through
 * HolidaysInsertTask. Unlike the country and language workers, it publishes no load status.
 */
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

    public final z_2 loadHolidays()
    {
        int runAttemptCount = getRunAttemptCount();

        try
        {
            m_2 data = getInputData();
            Object yearValue = data.a_3.get("YEAR_KEY");
            // A missing or non-integer YEAR_KEY becomes -1, which the check below rejects.
            int year = yearValue instanceof Integer ? (Integer) yearValue : -1;
            String countryCode = data.c("HOLIDAY_COUNTRY_CODE_KEY");
            String subdivisionCode = data.c("HOLIDAY_SUBDIVISION_CODE_KEY");
            String languageCode = data.c("HOLIDAY_LANGUAGE_CODE_KEY");
            Object holidayTypeBitwiseValue = data.a_3.get("HOLIDAY_TYPE_BITWISE_KEY");
            // Defaults to 3 when the input has no integer under HOLIDAY_TYPE_BITWISE_KEY.
            int holidayTypeBitwise = holidayTypeBitwiseValue instanceof Integer ? (Integer) holidayTypeBitwiseValue : 3;
            HolidayTypeBitwise holidayTypeBitwiseHolder = new HolidayTypeBitwise(holidayTypeBitwise);

            if (year < 0)
            {
                // Caught by the outer handler, so a missing year still takes the retry-then-fail
                // path.
                throw new IllegalArgumentException();
            }

            String url = HttpUtils.getBaseUrl(Server.HOLIDAY_API) + "holidays";
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("key", "YOUR_HOLIDAY_API_KEY");
            params.put("country", countryCode);
            params.put("language", languageCode);
            params.put("year", Integer.toString(year));
            // The request only carries a flag. The subdivision code itself goes to the insert
            // task.
            if (Utils.isNullOrEmpty(subdivisionCode) == false)
            {
                params.put("subdivisions", "true");
            }

            HolidaysResponse holidaysResponse = (HolidaysResponse) HttpUtils.getResponse(url, params, HolidaysResponse.class);
            if (holidaysResponse == null)
            {
                // The attempt count starts at 0, so the second run (1+1=2) is final.
                if (runAttemptCount + 1 >= 2)
                {
                    return new w_2();
                }

                return new x_2();
            }

            List<Holiday> holidays = holidaysResponse.getHolidays();

            int statusCode = holidaysResponse.getStatus();
            // Only a null list is rejected. An empty holiday list passes and is still handed to
            // the insert task.
            if (statusCode != HttpsURLConnection.HTTP_OK ||
                holidays == null)
            {
                if (runAttemptCount + 1 >= 2)
                {
                    return new w_2();
                }

                return new x_2();
            }

            HolidaysInsertTask task = new HolidaysInsertTask(
                com.bumptech.glide.c_2.C(),
                year,
                holidays,
                holidayTypeBitwiseHolder,
                countryCode,
                subdivisionCode,
                languageCode);
            Boolean status = null;
            try
            {
                status = (Boolean) HolidayRoomDatabase.getInstance().v(task);
            }
            catch (Exception e)
            {
                // A failed transaction leaves the status unset.
            }
            if (status == null || status == false)
            {
                if (runAttemptCount + 1 >= 2)
                {
                    return new w_2();
                }

                return new x_2();
            }

            return new y_2();
        }
        catch (Exception ex)
        {
            if (runAttemptCount + 1 >= 2)
            {
                return new w_2();
            }

            return new x_2();
        }
    }

    @Override
    public final z_2 doWork()
    {
        synchronized (lock)
        {
            return loadHolidays();
        }
    }
}
