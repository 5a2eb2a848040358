/*
 * Serves both as a LiveData mapping function and as a Google sign-in success listener. The mode
 * fixed at construction picks the branch of apply. Mode 1 chains a mode-2 step to filter
 * subdivisions. Modes 3 and 4 turn a page request into a database query whose start row is a
 * multiple of 512. Mode 4 chains a step that falls to the default branch and stamps accountId onto
 * each note. onSuccess builds Credentials from the signed-in email and accountId. When those
 * differ from the last stored token info, it replaces any tagged SignupWorker work with a new
 * network-bound request.
 */
package app.signup;

import androidx.lifecycle.LiveData;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import android.os.Build;

import androidx.lifecycle.Transformations;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.melsavo.renvovo.AppOptions;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Defaults;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.notification.SignupWorker;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import app.events.EventTaskHandler;

import app.model.HolidaySubdivision;
import app.model.NoteBundle;
import app.model.PageResultMapper;
import model.PageInfo;

import app.pagelist.PageKey;

import app.notes.DatabaseHolder;
import app.notes.HolidayRepository;

import app.demo.Feature;
import app.demo.ShopHelper;

import app.theme2.ThemeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import androidx.arch.core.util.Function;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The behaviour depends on mode. accountId means something different in each mode: a country
 * code in 1, search text in 2 and 5, and a token in t.
 */
public final class SignupStep implements Function, OnSuccessListener {
    /**
     * Selects the branch in apply; any value other than 1 to 4, including 5, takes the default
     * branch.
     */
    public final int mode;
    /**
     * Read by every branch of apply and by onSuccess, each with its own meaning as the class
     * comment lists.
     */
    public final String accountId;

    public SignupStep(String id, int mode) {
        this.mode = mode;
        this.accountId = id;
    }

    /**
     * The input's type depends on mode, and each branch casts it directly, so input of the wrong
     * type throws ClassCastException.
     */
    @Override
    public Object apply(Object input) {
        switch (this.mode) {
            // Input is the search text and accountId is the code given to getSubdivisions; the
            // returned LiveData refilters each value the repository emits.
            case 1: {
                String name = (String) input;
                // Looks up the subdivisions, then filters them with a mode-2 step whose accountId is
                // the incoming name.
                return Transformations.map(HolidayRepository.getSubdivisions(accountId), new SignupStep(name, 2));
            }
            case 2: {
                List<HolidaySubdivision> list = (List<HolidaySubdivision>) input;
                String name = accountId;
                // A blank search returns the incoming list itself, unfiltered.
                if (AppUtils.isBlank(name)) {
                    return list;
                }

                ArrayList<HolidaySubdivision> filteredList = new ArrayList<>();

                for (HolidaySubdivision e: list) {
                    // Matching is a case-insensitive substring test, name first, then code; for
                    // example "bav" would match a subdivision named "Bavaria" through its name
                    // alone.
                    if (AppUtils.containsIgnoreCase(e.getName(), name)) {
                        filteredList.add(e);
                        // A subdivision matching both its name and its code is still added only once.
                        continue;
                    }

                    if (AppUtils.containsIgnoreCase(e.getCode(), name)) {
                        filteredList.add(e);
                    }
                }

                // No matches yields null rather than an empty list, so observers must handle null
                // while a blank search still gets the full list.
                if (filteredList.isEmpty()) {
                    filteredList = null;
                }

                return filteredList;
            }
            case 3: {
                PageInfo e = (PageInfo) input;
                // Each page spans 512 rows; for example pageIndex 2 gives startIndex 1024, and the
                // queries below receive 1025.
                int startIndex = e.pageIndex * 512;
                int icon = e.iconIndex;
                boolean validIconIndex = ThemeHelper.isValidIconIndex(icon);
                int color = e.color;
                boolean fullyOpaque = ThemeHelper.isFullyOpaque(color);

                // accountId is passed as the last argument of whichever of the three queries runs.
                String name = accountId;
                LiveData liveData;
                // A fully opaque color with a valid icon queries by both, an opaque color alone
                // queries by color, and a non-opaque color ignores the icon and queries
                // everything.
                if (fullyOpaque) {
                    if (validIconIndex) {
                        liveData = RenvoVoRoomDatabase.getInstance().noteDao().getPageByIconAndColor(icon, color, startIndex + 1, name);
                    } else {
                        liveData = RenvoVoRoomDatabase.getInstance().noteDao().getPageByColor(color, startIndex + 1, name);
                    }
                } else {
                    liveData = RenvoVoRoomDatabase.getInstance().noteDao().getPageOfAll(startIndex + 1, name);
                }

                // Each result is wrapped by an EventTaskHandler in mode 6 that is bound to this
                // PageInfo.
                return Transformations.map(liveData, new EventTaskHandler(e, 6));
            }
            case 4: {
                // Here accountId picks the database through DatabaseHolder, and the search text
                // comes from the PageKey instead.
                PageKey pageKey = (PageKey) input;
                String name = pageKey.name;

                int startIndex = pageKey.index * 512;
                LiveData liveData;
                // A blank name runs the unfiltered query; both branches end in a PageResultMapper
                // bound to the same PageKey.
                if (AppUtils.isBlank(name)) {
                    liveData = Transformations.map(DatabaseHolder.INSTANCE.getDatabase(accountId).noteDao().getNotesByTitleLiveData(startIndex + 1),
                            new PageResultMapper(pageKey, 0));
                } else {
                    // Escape LIKE wildcards before wrapping the search text
                    String pattern = "%" + name.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
                    // Backslashes are escaped before % and _, so the backslashes added for those
                    // are not doubled; "a_b" becomes "%a\_b%". Results first pass through a mode-5
                    // step, which takes the default branch and sets each note's contentKey to the
                    // search text.
                    liveData = Transformations.map(Transformations.map(DatabaseHolder.INSTANCE.getDatabase(accountId).noteDao().searchNotesByTitleLiveData(startIndex + 1, pattern),
                            new SignupStep(name, 5)), new PageResultMapper(pageKey, 0));
                }

                return liveData;
            }
            // Mutates each note in place and returns the same list instance.
            default: {
                List<NoteBundle> list = (List<NoteBundle>) input;
                String name = accountId;
                for (NoteBundle e: list) {
                    e.getNote().contentKey = name;
                }

                return list;
            }
        }
    }

    /**
     * A null account or a blank email ends the call with nothing scheduled.
     */
    @Override
    public void onSuccess(Object result) {
        GoogleSignInAccount account = (GoogleSignInAccount) result;
        if (account != null) {
            String email = account.getEmail();
            if (!AppUtils.isBlank(email)) {
                // The enabled flag reflects whether the MultiSync category is available at sign-in
                // time.
                boolean enabled = ShopHelper.isCategoryAvailable(Feature.MultiSync);
                String token = accountId;
                Credentials credentials = new Credentials(email, token, enabled);
                // If the new credentials equal the stored token info, no work is cancelled or
                // enqueued.
                if (!AppUtils.objectsEqual(credentials, AppOptions.INSTANCE.getGoogleDriveLastTokenInfo())) {
                    // Replace any pending signup work with a fresh request
                    WorkManager.getInstance(RenvoVoApplication.instance).cancelAllWorkByTag("com.melsavo.renvovo.notification.SignupWorker");

                    HashMap<String, Object> dataMap = new HashMap<>();
                    dataMap.put("TOKEN_KEY", token);
                    dataMap.put("ENABLED_KEY", enabled);
                    // The worker reads the token and flag under the keys TOKEN_KEY and
                    // ENABLED_KEY.
                    Data data = new Data(dataMap);
                    // The data is serialized once here, and the returned bytes are discarded.
                    Data.toByteArrayInternal(data);

                    NetworkType networkType = NetworkType.CONNECTED;
                    Constraints constraints = new Constraints.Builder().setRequiredNetworkType(networkType).build();

                    OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(SignupWorker.class);
                    builder.setConstraints(constraints);
                    // setBackoffCriteria returns the same builder, so the later calls configure
                    // this request; retry delays grow linearly from Defaults.RETRY_DELAY_MILLIS.
                    OneTimeWorkRequest.Builder backoffBuilder = builder.setBackoffCriteria(BackoffPolicy.LINEAR, Defaults.RETRY_DELAY_MILLIS, TimeUnit.MILLISECONDS);
                    // The tag matches the one cancelled above, so the next change replaces this
                    // request.
                    backoffBuilder.addTag("com.melsavo.renvovo.notification.SignupWorker");
                    backoffBuilder.setInputData(data);
                    OneTimeWorkRequest workRequest = backoffBuilder.build();

                    // Enqueued only after the cancel above, so at most this request carries the
                    // tag from this path.
                    WorkManager.getInstance(RenvoVoApplication.instance).enqueue(workRequest);
                }
            }
        }
    }
}
