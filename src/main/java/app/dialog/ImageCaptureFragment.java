/*
 * Launches the system camera to take one picture into a URI from ImageUtils, and hands a
 * successful result to background work tracked in the activity-scoped CameraViewModel. onCreate
 * reads its settings from the fragment arguments and subscribes resultObserver to the view model's
 * attachResult. It fires the capture intent only on a first start. onActivityResult either queues
 * an OpenPageRunnable on ImageUtils.executor or finishes the activity. A launched flag written
 * back into the arguments keeps the camera from starting twice when the fragment is recreated.
 */
package app.dialog;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import app.attachment.CameraViewModel;
import app.attachment.ImageUtils;
import app.cloud.account.OpenPageRunnable;
import androidx.lifecycle.ViewModelProvider;
import app.archive.DispatchingObserver;

import com.melsavo.renvovo.AppFolder;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.widget.AppWidgetIdType;

import java.util.List;
import java.util.concurrent.Future;

public class ImageCaptureFragment extends androidx.fragment.app.Fragment {
    public final DispatchingObserver resultObserver;
    public String label;
    public CameraViewModel cameraViewModel;
    public YearMonthDay yearMonthDay;
    public int appWidgetId;
    public AppWidgetIdType appWidgetIdType;
    public boolean launched;

    public ImageCaptureFragment() {
        super();
        label = null;
        yearMonthDay = null;
        // Stays INVALID_APPWIDGET_ID unless onCreate finds an id in the arguments.
        appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
        appWidgetIdType = null;
        resultObserver = new DispatchingObserver(this, 15);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set, so the
        // getArguments result below is non-null.
        requireArguments();
        Bundle arguments = getArguments();
        label = arguments.getString("INTENT_EXTRA_LABEL");
        yearMonthDay = arguments.getParcelable("INTENT_EXTRA_YEAR_MONTH_DAY");
        appWidgetId = arguments.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        appWidgetIdType = arguments.getParcelable("INTENT_EXTRA_APP_WIDGET_ID_TYPE");
        // Reads the previous flag, then marks the arguments as launched; arguments survive
        // recreation, so a restored fragment sees true and skips the launch.
        launched = arguments.getBoolean("_INTENT_EXTRA_LAUNCHED", false);
        arguments.putBoolean("_INTENT_EXTRA_LAUNCHED", true);
        androidx.fragment.app.FragmentActivity activity = requireActivity();
        // Scoped to the activity, so the same view model, its futures and attachResult outlive
        // this fragment when it is recreated.
        cameraViewModel = (CameraViewModel) new ViewModelProvider(activity).get(CameraViewModel.class);
        // Clears observers owned by this fragment before adding resultObserver, so resultObserver
        // is its only one.
        cameraViewModel.attachResult.removeObservers(this);
        cameraViewModel.attachResult.observe(this, resultObserver);

        // Each failed check shows a toast and finishes the host activity, returning before any
        // intent is sent. The order is permission, data directory, camera folder, then output URI.
        if ((savedInstanceState == null) && !launched) {
            if (!cameraViewModel.hasCameraPermission()) {
                AppUtils.showLongToastResource(R.string.permission_denied);
                activity.finish();
                return;
            }
            if (!AppUtils.hasDataDirectory()) {
                AppUtils.showLongToastResource(R.string.no_data_directory);
                activity.finish();
                return;
            }
            if (!AppUtils.isAttachmentAvailable(AppFolder.Camera)) {
                AppUtils.showLongToastResource(R.string.no_data_directory);
                activity.finish();
                return;
            }
            Uri imageUri = ImageUtils.getCameraImageUri();
            if (imageUri == null) {
                AppUtils.showLongToastResource(R.string.no_data_directory);
                activity.finish();
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // On API 19 and below, read and write access to the output URI is also granted to every package
            // that resolves the intent. The grants are revoked in e1 when the result is not OK.
            if (Build.VERSION.SDK_INT <= 19) {
                Context context = requireContext();
                PackageManager packageManager = context.getPackageManager();
                List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resolveInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    context.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }
            // Request code 5 must match the case handled in onActivityResult.
            startActivityForResult(intent, 5);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case 5:
                // On success the activity is not finished here; the future goes into the view
                // model and notifyFuturesChanged is called.
                if (resultCode == Activity.RESULT_OK) {
                    Future future = ImageUtils.executor.submit(new OpenPageRunnable(this, 15));
                    cameraViewModel.futures.add(future);
                    cameraViewModel.notifyFuturesChanged();
                }
                else {
                    // Counterpart of the API 19 grant loop in onCreate; the revoke runs only while
                    // camera permission is held and fetches the URI again from ImageUtils.
                    if (Build.VERSION.SDK_INT <= 19) {
                        if (cameraViewModel.hasCameraPermission()) {
                            Context context = requireContext();
                            Uri imageUri = ImageUtils.getCameraImageUri();
                            context.revokeUriPermission(imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                    }
                    // Any non-OK result, including a cancelled capture, ends the host activity.
                    androidx.fragment.app.FragmentActivity activity = requireActivity();
                    activity.finish();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
