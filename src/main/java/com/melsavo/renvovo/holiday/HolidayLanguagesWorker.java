package com.melsavo.renvovo.holiday;

import S2.w_2;
import S2.x_2;
import S2.y_2;
import S2.z_2;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.melsavo.renvovo.Utils;
import com.melsavo.renvovo.holiday.holiday_api.Language;
import com.melsavo.renvovo.holiday.holiday_api.LanguagesResponse;
import com.melsavo.renvovo.repository.HolidayRoomDatabase;

import holidays.LanguagesLoadStatus;
import holidays.LanguagesState;

import java.util.LinkedHashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import network.HttpUtils;
import network.Server;

import storage.InsertTask;

/**
 * Downloads the language list and stores it in the holiday database, publishing progress through
 * LanguagesState.languagesLoadStatus. The second attempt is the last one.
 */
public class HolidayLanguagesWorker
    extends Worker
{
    /**
     * Static, so overlapping runs of this worker in one process are serialized.
     */
    public static final Object lock = new Object();

    public HolidayLanguagesWorker(
        Context appContext,
        WorkerParameters params)
    {
        super(appContext, params);
    }

    public final z_2 loadLanguages()
    {
        // Set before the request so observers see LOADING even if an exception follows.
        LanguagesState.languagesLoadStatus.i(LanguagesLoadStatus.LOADING);

        int runAttemptCount = getRunAttemptCount();

        try
        {
            String url = HttpUtils.getBaseUrl(Server.HOLIDAY_API) + "languages";
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("key", "YOUR_HOLIDAY_API_KEY");

            LanguagesResponse languagesResponse = (LanguagesResponse) HttpUtils.getResponse(url, params, LanguagesResponse.class);
            if (languagesResponse == null)
            {
                // The attempt count starts at 0. The first run (0+1=1) keeps LOADING, and the
                // second run (1+1=2) reports FAILED.
                if (runAttemptCount + 1 >= 2)
                {
                    LanguagesState.languagesLoadStatus.i(LanguagesLoadStatus.FAILED);
                    return new w_2();
                }

                LanguagesState.languagesLoadStatus.i(LanguagesLoadStatus.LOADING);
                return new x_2();
            }

            List<Language> languages = languagesResponse.getLanguages();

            int statusCode = languagesResponse.getStatus();
            // A missing status field stays 0 and fails this test. An empty language list counts as
            // a failed request.
            if (statusCode != HttpsURLConnection.HTTP_OK ||
                languages == null || languages.isEmpty())
            {
                if (runAttemptCount + 1 >= 2)
                {
                    LanguagesState.languagesLoadStatus.i(LanguagesLoadStatus.FAILED);
                    return new w_2();
                }

                LanguagesState.languagesLoadStatus.i(LanguagesLoadStatus.LOADING);
                return new x_2();
            }

            Utils.check(!languages.isEmpty());
            Boolean status = null;
            try
            {
                status = (Boolean) HolidayRoomDatabase.getInstance().v(new InsertTask(1, languages));
            }
            catch (Exception e)
            {
                // A failed transaction leaves the status unset.
            }
            // A false result and an exception from the transaction both land here.
            if (status == null || status == false)
            {
                if (runAttemptCount + 1 >= 2)
                {
                    LanguagesState.languagesLoadStatus.i(LanguagesLoadStatus.FAILED);
                    return new w_2();
                }

                LanguagesState.languagesLoadStatus.i(LanguagesLoadStatus.LOADING);
                return new x_2();
            }

            return new y_2();
        }
        catch (Exception ex)
        {
            if (runAttemptCount + 1 >= 2)
            {
                LanguagesState.languagesLoadStatus.i(LanguagesLoadStatus.FAILED);
                return new w_2();
            }

            LanguagesState.languagesLoadStatus.i(LanguagesLoadStatus.LOADING);
            return new x_2();
        }
    }

    @Override
    public final z_2 doWork()
    {
        synchronized (lock)
        {
            return loadLanguages();
        }
    }
}
