/*
 * Packs many unrelated helpers into one class. Each constructor records a role number in kind and
 * stores that role's collaborators in the untyped fields holder, slot and target. Each method
 * casts those fields to the types it expects and never reads kind, so a method only works on an
 * instance built by the matching constructor; any other pairing fails with a ClassCastException.
 * The roles are: a weak-reference cache of engine resources; a rewinding image header reader; a
 * tint-aware TypedArray reader; a calendar style; a lifecycle event poster; biometric availability
 * checks; push notification display; an auth-token binder call; an ad listener binding; and a
 * class-keyed object encoder. Roles that hand out a TypedArray need recycleArray once reading is
 * done.
 */
package app.notes;

import android.accounts.Account;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MenuItem;
import androidx.core.graphics.drawable.IconCompat;
import com.bumptech.glide.load.ImageHeaderParser;
import com.google.android.gms.auth.TokenData;
import com.google.android.gms.internal.ads.Y9;
import com.google.android.gms.internal.ads.dk;
import com.google.android.gms.internal.ads.nm;
import com.google.android.gms.internal.ads.p4_2;
import com.google.android.gms.internal.ads.w4_2;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import app.accessibility.AccessibilityDelegateCompat;
import app.adclient.AdCallbackWrapper;
import app.adclient.RemoteAdListener;
import app.appcompat.FontResultCallback;
import app.appcompat.ResourceDrawableCache;
import app.archive.ArchiveFragment;
import app.archive.FragmentCallbacks;
import app.archive.NoteActionModeCallback;
import app.async.Task;
import app.async.TaskCancelListener;
import app.async.TaskCompletion;
import app.authenticators.AuthenticatorUtils;
import app.authtoken.GoogleAuthException;
import app.authtoken.TokenDataFactory;
import app.background.BaseQuery;
import app.background.RoomDatabase;
import app.cache.MemoryCache;
import app.checks.Preconditions;
import app.compat.ColorResolver;
import app.config.ConfigProvider;
import app.config.Defaults;
import app.cryptoutil.CryptoHelper;
import app.cryptoutil.HardwareHandshake;
import app.deviceutil.DbUtil;
import app.drawables.DrawableResolver;
import app.encoders.Encoder;
import app.encoders.EncoderException;
import app.encoders.FallbackEncoder;
import app.encoding.EncodingContext;
import app.engine.Engine;
import app.engine.EngineResource;
import app.engine.Resource;
import app.engine.ResourceListener;
import app.engine.ResourceStore;
import app.engine.ResourceWeakRef;
import app.engine.ThreadFactoryImpl;
import app.fetch.ImageFetchTask;
import app.fingerprint.FingerprintHelper;
import app.fonts.FontLoader;
import app.headers.ImageTypeParser;
import app.imaging.ImageReader;
import app.imaging.RewindableStream;
import app.inject.ValueProvider;
import app.keys.CacheKey;
import app.lifecycle.ObserverRunnable;
import app.location.LocationState;
import app.messaging.ImageDownload;
import app.messaging.NotificationFactory;
import app.messaging.NotificationPayload;
import app.model.ListUpdate;
import app.model.NoteBundle;
import app.model.NoteDao;
import app.notedata.NoteDataOps;
import app.notes3.CallbackDispatcher;
import app.notes3.ListCallback;
import app.notes3.NoteListAdapter;
import app.notes3.NoteListFragment;
import app.notifications.BigPictureStyle;
import app.notifications.NotificationBuilderCompat;
import app.params.KeyParams;
import app.platform.PlatformServices;
import app.platformutil.ThreadUtils;
import app.pool.BufferPool;
import app.pools.SimplePool;
import app.producers.CombinedResult;
import app.producers.ConfigInfo;
import app.producers.LogInfo;
import app.producers.Producer;
import app.producers.SessionInfo;
import app.producers.SessionProducer;
import app.requests.PendingRequests;
import app.slots.PoolSlot;
import app.sqlite.SqlStatement;
import app.styleables.DatePickerStyleable;
import app.tasks.ReferenceCleaner;
import app.telemetry.MultiCallback;
import app.validation.Checks;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Out for good: library code that the shrinker merged into
 * Dispatcher2, kept verbatim as the nested class below; not built.
 */
public final class Dispatcher2Internals {

/**
 * Library code that the shrinker had merged into Dispatcher2: Glide's engine, active resources,
 * buffer pools and stream rewinder, AppCompat's tinted attribute reader, Material's calendar
 * style, the lifecycle service dispatcher, BiometricManager's checks, Firebase Messaging's
 * notification display, Play services' auth token fetch, location state, a Mobile Ads listener
 * and an object encoder. No app code uses it; out for good: kept verbatim here, not built.
 */
public final class Dispatcher2 implements ImageReader, TaskCancelListener, ListCallback, ValueProvider, Producer
{
  /**
   * Role number written by the constructors, for example 3 for the image reader, 8 for biometrics,
   * 9 for lifecycle, 14 for notifications and 16 for the TypedArray reader; no method consults it.
   */
  public int kind;
  /**
   * Meaning depends on the role: for example a Context for the TypedArray reader, a HashMap of
   * weak references for the resource cache, an executor for notifications, or the lock object that
   * the ad listener methods synchronize on.
   */
  public Object holder;
  public Object slot;
  public Object target;

  /**
   * Only 17 and 19 have their own setup; every other value, such as 5, builds the resource cache,
   * so an unexpected number silently starts a background thread.
   */
  public Dispatcher2(int kind)
  {
    this.kind = kind;
    switch (kind) {
      // The bare Object becomes the monitor that setListener and attachListener lock, so callback
      // and listener updates never interleave.
      case 17:
        this.holder = new Object();
        return;
      // Two pools plus a fixed array of 32 slots; the array does not grow.
      case 19:
        this.holder = new SimplePool();
        this.slot = new SimplePool();
        this.target = new PoolSlot[32];
        return;
      default: {
        // The dedicated single thread runs a ReferenceCleaner built around this instance,
        // alongside the map and the queue that cacheResource registers each weak reference with.
        Executor executor = Executors.newSingleThreadExecutor(new ThreadFactoryImpl(0));
        this.holder = new HashMap<>();
        this.slot = new ReferenceQueue<>();
        executor.execute(new ReferenceCleaner(this, 2));
        return;
      }
    }
  }

  /**
   * The caller owns the TypedArray's lifetime through this object and must end with recycleArray;
   * getColorStateList, getDrawable, getDrawableIfKnown and getFont resolve ids against the stored
   * Context.
   */
  public Dispatcher2(Context context, TypedArray array)
  {
    this.kind = 16;
    this.holder = context;
    this.slot = array;
  }

  public Dispatcher2(AccessibilityDelegateCompat delegate)
  {
    this.kind = 13;
    // The shared default handshake and key parameters are read once here and stored beside the
    // delegate.
    HardwareHandshake handshake = Defaults.handshake;
    KeyParams keyParams = Defaults.keyParams;
    this.holder = delegate;
    this.slot = handshake;
    this.target = keyParams;
  }

  public Dispatcher2(BufferPool byteArrayPool, InputStream inputStream, List list)
  {
    this.kind = 3;
    // Both null checks run before the rewinder wraps the stream, so a null pool or parser list
    // throws before any wrapping happens; the stream itself is not checked here.
    Preconditions.checkNotNull(byteArrayPool, "Argument must not be null");
    this.slot = byteArrayPool;
    Preconditions.checkNotNull(list, "Argument must not be null");
    this.target = (List)list;
    this.holder = new com.bumptech.glide.load.data.InputStreamRewinder(inputStream, byteArrayPool);
  }

  public Dispatcher2(Context context)
  {
    this.kind = 10;
    // Styled attributes come from the theme attribute that NoteAdHelper resolves for the calendar
    // class name; a missing resource id reads as 0.
    TypedArray styledAttrs = context.obtainStyledAttributes(NoteAdHelper.getRequiredThemeAttribute(2130969403, context, com.google.android.material.datepicker.MaterialCalendar.class.getCanonicalName()), DatePickerStyleable.calendarAttrs);
    com.google.android.material.datepicker.c_2.a(context, styledAttrs.getResourceId(3, 0));
    // Of the attribute indexes read, only 1, 8 and 9 are kept, in target, holder and slot.
    this.target = com.google.android.material.datepicker.c_2.a(context, styledAttrs.getResourceId(1, 0));
    com.google.android.material.datepicker.c_2.a(context, styledAttrs.getResourceId(2, 0));
    com.google.android.material.datepicker.c_2.a(context, styledAttrs.getResourceId(4, 0));
    ColorStateList colorStateList = ParcelReader.resolveColorStateListFromArray(context, styledAttrs, 6);
    this.holder = com.google.android.material.datepicker.c_2.a(context, styledAttrs.getResourceId(8, 0));
    com.google.android.material.datepicker.c_2.a(context, styledAttrs.getResourceId(7, 0));
    this.slot = com.google.android.material.datepicker.c_2.a(context, styledAttrs.getResourceId(9, 0));
    Paint paint = new Paint();
    paint.setColor(colorStateList.getDefaultColor());
    // Recycling comes last because a recycled TypedArray cannot be read again.
    styledAttrs.recycle();
  }

  /**
   * Notification role: the executor downloads the image, the context reaches system services, and
   * the callback supplies the message's keys.
   */
  public Dispatcher2(Context context, MultiCallback multiCallback, ExecutorService executorService)
  {
    this.kind = 14;
    this.holder = executorService;
    this.slot = context;
    this.target = multiCallback;
  }

  public Dispatcher2(Engine engine, MemoryCache memoryCache, ResourceStore resourceStore)
  {
    // Engine role: engine in target, memory cache in slot, resource store in holder.
    this.kind = 2;
    this.target = engine;
    this.slot = memoryCache;
    this.holder = resourceStore;
  }

  public Dispatcher2(Context context, LocationManager locationManager)
  {
    this.kind = 12;
    this.target = new LocationState();
    this.holder = context;
    this.slot = locationManager;
  }

  /**
   * On API 29 both slot and target are set; above 29 only the BiometricManager in slot exists;
   * below 29 only the FingerprintHelper in target. For example, on API 28 slot stays null and
   * getHardwareStatus does the work.
   */
  public Dispatcher2(androidx.biometric.t_2 injector) {
    this.kind = 8;
    this.holder = injector;
    int sdkInt = Build.VERSION.SDK_INT;
    Context context = (Context)injector.a;
    BiometricManager biometricManager = null;
    if (sdkInt >= 29) {
      biometricManager = androidx.biometric.p_2.b(context);
    }
    this.slot = biometricManager;
    this.target = sdkInt <= 29 ? new FingerprintHelper(context, 2, false) : null;
  }

  /**
   * Obtains attributes without a default style; the returned reader holds the TypedArray until
   * recycleArray.
   */
  public static Dispatcher2 create(Context context, AttributeSet attrs, int[] style)
  {
    return new Dispatcher2(context, context.obtainStyledAttributes(attrs, style));
  }

  public static Dispatcher2 create(Context context, AttributeSet attrs, int[] style, int defStyleAttr, int defStyleRes)
  {
    return new Dispatcher2(context, context.obtainStyledAttributes(attrs, style, defStyleAttr, defStyleRes));
  }

  /**
   * The no-argument Handler binds to the calling thread's Looper, so this must be built on a
   * thread that has one; target keeps the last posted runnable.
   */
  public Dispatcher2(androidx.lifecycle.LifecycleOwner owner) {
    this.kind = 9;
    this.holder = new androidx.lifecycle.LifecycleRegistry(owner);
    this.slot = new Handler();
  }

  /**
   * Returns false only when the screen is unlocked and this process is in the foreground, and then
   * posts nothing; otherwise it returns true, posting a notification unless the no-UI flag is set.
   */
  public boolean showNotification()
  {
    // The no-UI flag counts as handled without showing anything.
    if (((MultiCallback)this.target).getBooleanValue("gcm.n.noui")) {
      return true;
    }

    Context context = (Context)this.slot;
    KeyguardManager km = (KeyguardManager)context.getSystemService("keyguard");
    // A locked screen always gets the notification; otherwise a foreground app handles the message itself
    if (!km.inKeyguardRestrictedInputMode())
    {
      if (!ThreadUtils.isNewPlatform())
      {
        SystemClock.sleep(10L);
      }

      int myPid = android.os.Process.myPid();
      ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
      List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
      // A null process list, or this pid missing from it, falls through to posting the
      // notification.
      if (appProcessInfoList != null)
      {
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfoList)
        {
          if (appProcessInfo.pid == myPid)
          {
            // Importance 100 is the platform's foreground level; any other importance for this pid
            // stops the search and posts.
            if (appProcessInfo.importance == 100)
            {
              return false;
            }
            break;
          }
        }
      }
    }

    String image = ((MultiCallback)this.target).getNotificationString("gcm.n.image");

    ImageDownload imageDownload = null;
    // An empty image value or a malformed URL leaves imageDownload null, so the notification is
    // posted without a picture.
    if (!TextUtils.isEmpty(image)) {
      try {
        imageDownload = new ImageDownload(new URL(image));
      } catch (MalformedURLException e) {
        imageDownload = null;
      }
    }
    if (imageDownload != null)
    {
      ExecutorService executorService = (ExecutorService)this.holder;

      TaskCompletion taskCompletion = new TaskCompletion();
      // The download starts before the notification is built, so fetching overlaps with building
      // the payload.
      imageDownload.future = executorService.submit(new ImageFetchTask(imageDownload, 5, taskCompletion));
      imageDownload.task = taskCompletion.task;
    }

    NotificationPayload notificationPayload = NotificationFactory.create((Context)this.slot, (MultiCallback)this.target);
    NotificationBuilderCompat notificationBuilder = (NotificationBuilderCompat)notificationPayload.builder;

    if (imageDownload != null) {
      try {
        Task task = imageDownload.task;
        Checks.checkNotNull(task);
        // Waits at most 5 seconds; on a timeout the download is closed and the notification goes
        // out without the picture; on interruption the download is closed and the thread's
        // interrupt flag is restored for callers.
        Bitmap bitmap = (Bitmap)NoteIntents.awaitTaskTimeout(task, 5L, TimeUnit.SECONDS);
        notificationBuilder.setLargeIcon(bitmap);
        BigPictureStyle style = new BigPictureStyle();
        IconCompat icon;
        if (bitmap == null)
        {
          icon = null;
        }
        else
        {
          // IconCompat type 1 is TYPE_BITMAP, the type that carries the bitmap.
          icon = IconCompat.createWithBitmap(bitmap);
        }
        style.picture = icon;
        // A null big large icon with the set flag true hides the large icon in the expanded
        // picture view.
        style.bigLargeIcon = null;
        style.bigLargeIconSet = true;
        notificationBuilder.setStyle(style);
      } catch (ExecutionException e) {
        String message = String.valueOf(e.getCause());
      } catch (InterruptedException e) {
        imageDownload.close();
        Thread.currentThread().interrupt();
      } catch (TimeoutException e) {
        imageDownload.close();
      }
    }

    NotificationManager notificationManager = (NotificationManager)((Context)this.slot).getSystemService("notification");

    // Posts with the payload tag and id 0; a later message with the same tag replaces this
    // notification rather than adding another.
    notificationManager.notify((String)notificationPayload.tag, 0, ((NotificationBuilderCompat)notificationPayload.builder).build());

    return true;
  }

  /**
   * A resource id goes through ColorResolver, so selector resources resolve with the stored
   * Context. A literal color gives id 0 and uses the TypedArray's own value, as does a resolver
   * returning null.
   */
  public ColorStateList getColorStateList(int index)
  {
    TypedArray array = (TypedArray)this.slot;
    if (array.hasValue(index)) {
      int resourceId = array.getResourceId(index, 0);
      if (resourceId != 0) {
        ColorStateList value = ColorResolver.getColorStateList((Context)this.holder, resourceId);
        if (value != null)
        {
          return value;
        }
      }
    }
    return array.getColorStateList(index);
  }

  /**
   * Unlike getColorStateList, a resolver result is returned even if it is null; the TypedArray's
   * own drawable is used only when there is no resource id.
   */
  public Drawable getDrawable(int index)
  {
    TypedArray array = (TypedArray)this.slot;
    if (array.hasValue(index)) {
      int resourceId = array.getResourceId(index, 0);
      if (resourceId != 0) {
        return DrawableResolver.getDrawable((Context)this.holder, resourceId);
      }
    }
    return array.getDrawable(index);
  }

  /**
   * Returns null when the attribute is absent or holds no resource id, instead of falling back to
   * the TypedArray; the shared cache is read under its own monitor.
   */
  public Drawable getDrawableIfKnown(int index)
  {
    if (((TypedArray)this.slot).hasValue(index)) {
      int resourceId = ((TypedArray)this.slot).getResourceId(index, 0);
      if (resourceId != 0) {
        ResourceDrawableCache drawableCache = ResourceDrawableCache.get();
        Context context = (Context)this.holder;
        Drawable drawable;
        synchronized (drawableCache) {
          drawable = drawableCache.resourceManager.getDrawable(context, resourceId, true);
        }
        return drawable;
      }
    }
    return null;
  }

  /**
   * Synchronized on this, the same lock release uses. Putting a key that already has an entry
   * displaces the old reference; clearing its resource and referent keeps it from later passing
   * the resource to the engine.
   */
  public synchronized void cacheResource(CacheKey key, EngineResource resource) {
    ResourceWeakRef oldRef = (ResourceWeakRef)((HashMap)this.holder).put(key, new ResourceWeakRef(key, resource, (ReferenceQueue)this.slot));

    if (oldRef != null) {
      oldRef.resource = null;
      oldRef.clear();
    }
  }

  /**
   * Any runnable stored by the previous call is run inline before being replaced. The new one is
   * posted at the front of the handler's queue, ahead of messages already waiting.
   */
  public void scheduleObserver(androidx.lifecycle.Lifecycle.Event event)
  {
    ObserverRunnable old = (ObserverRunnable)this.target;
    if (old != null) {
      old.run();
    }

    ObserverRunnable runnable = new ObserverRunnable((androidx.lifecycle.LifecycleRegistry)this.holder, event);
    this.target = runnable;
    ((Handler)this.slot).postAtFrontOfQueue(runnable);
  }

  /**
   * API 30 and up defers to the platform manager (1 if absent). Below that, an unsupported
   * combination gives -2 and zero authenticators or no keyguard manager give 12. When device
   * credentials are allowed, the result is 0 if the device is secured, else 11. API 29 and 28 add
   * the biometric checks below, and other older levels use getHardwareStatus.
   */
  public int canAuthenticate(int authenticators) {
    int sdkInt = Build.VERSION.SDK_INT;
    if (sdkInt >= 30) {
      BiometricManager biometricManager = (BiometricManager)this.slot;
      if (biometricManager == null) {
        return 1;
      }
      return androidx.biometric.q_2.a(biometricManager, authenticators);
    }
    int result;
    if (!AuthenticatorUtils.isSupportedCombination(authenticators)) {
      result = -2;
    }
    else {
      if (authenticators != 0) {
        androidx.biometric.t_2 injector = (androidx.biometric.t_2)this.holder;
        if (DbUtil.getKeyguardManager((Context)injector.a) != null) {
          Context privilegedContext = (Context)injector.a;
          if (AuthenticatorUtils.isDeviceCredentialAllowed(authenticators)) {
            return DbUtil.isDeviceSecured(privilegedContext) ? 0 : 11;
          }
          if (sdkInt == 29) {
            // A low byte of 255, as in 0x00FF, takes the plain platform check; a mask like 0x000F
            // (15) goes on to the crypto-aware check.
            if ((authenticators & 0xFF) == 255) {
              BiometricManager biometricManager = (BiometricManager)this.slot;
              return biometricManager == null ? 1 : androidx.biometric.p_2.a(biometricManager);
            }
            Method biometricManagerCanAuthenticateWithCryptoMethod = androidx.biometric.p_2.c();
            if (biometricManagerCanAuthenticateWithCryptoMethod != null) {
              // A freshly created crypto object is passed by reflection so the platform answers
              // for crypto-capable biometrics. Reflection errors, a null method or crypto object,
              // or a non-Integer result all fall back to the plain check below.
              BiometricPrompt.CryptoObject cryptoObject = CryptoHelper.toPlatformCryptoObject(CryptoHelper.createCryptoObject());
              if (cryptoObject != null) {
                try {
                  Object biometricCanAuthResult = biometricManagerCanAuthenticateWithCryptoMethod.invoke((BiometricManager)this.slot, cryptoObject);
                  if ((biometricCanAuthResult instanceof Integer))
                  {
                    return ((Integer)biometricCanAuthResult).intValue();
                  }
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                }
              }
            }

            BiometricManager biometricManager = (BiometricManager)this.slot;
            result = biometricManager == null ? 1 : androidx.biometric.p_2.a(biometricManager);

            // Devices listed in this array get the biometric result without the screen lock check
            String deviceName = Build.MODEL;
            if ((Build.VERSION.SDK_INT < 30) && (deviceName != null)) {
              // A model listed in this string array returns the platform result as is, skipping
              // the later checks.
              String[] exemptedDeviceNames = privilegedContext.getResources().getStringArray(2130903040);
              for (String deviceItem : exemptedDeviceNames) {
                if (deviceName.equals(deviceItem)) {
                  return result;
                }
              }
            }

            // From here a platform result of 0 must also pass the device-security and fingerprint
            // checks.
            if (result != 0) return result;

            if (!DbUtil.isDeviceSecured((Context)injector.a))
            {
              return getHardwareStatus();
            }
            // On a secured device a fingerprint status other than 0 turns success into -1.
            return getHardwareStatus() == 0 ? 0 : -1;
          }
          // Levels other than 28 end here with the fingerprint status.
          if (sdkInt != 28) {
            return getHardwareStatus();
          }
          // On API 28, success needs a non-null context and package manager and the I_2 check to
          // pass; otherwise control reaches result 12.
          if ((sdkInt >= 23) && (privilegedContext != null) && (privilegedContext.getPackageManager() != null) && (androidx.biometric.I_2.a(privilegedContext.getPackageManager())))
          {
            if (!DbUtil.isDeviceSecured((Context)injector.a))
            {
              return getHardwareStatus();
            }
            return getHardwareStatus() == 0 ? 0 : -1;
          }
        }
      }
      result = 12;
    }

    return result;
  }

  /**
   * Checked in order, so a missing helper (1) outranks missing hardware (12), which outranks no
   * enrolled fingerprints (11); 0 only when all pass.
   */
  public int getHardwareStatus()
  {
    FingerprintHelper fingerprint = (FingerprintHelper)this.target;

    if (fingerprint == null) {
      return 1;
    }
    if (!fingerprint.isHardwareDetected()) {
      return 12;
    }
    if (!fingerprint.hasEnrolledFingerprints()) {
      return 11;
    }
    return 0;
  }

  @Override
  public Object get()
  {
    // Each call pulls fresh values from all three providers and builds a new PlatformServices;
    // nothing is cached.
    Context context = (Context)((ValueProvider)this.holder).get();
    ConfigProvider configProvider = (ConfigProvider)((ValueProvider)this.slot).get();
    ConfigProvider otherProvider = (ConfigProvider)((ValueProvider)this.target).get();
    return new PlatformServices(context, configProvider, otherProvider);
  }

  @Override
  public Object produce()
  {
    // All three producers run on each call, but the result combines only the config and session
    // values.
    ConfigInfo config = (ConfigInfo)((Producer)this.holder).produce();
    SessionInfo session = ((SessionProducer)this.slot).produce();
    LogInfo log = (LogInfo)((Producer)this.target).produce();
    return new CombinedResult(config, session);
  }

  @Override
  public int getImageOrientation()
    throws IOException
  {
    // The shared stream is reset to its mark before each parse, so type and orientation can both
    // be read from the start of the same data.
    RewindableStream rewindableStream = (RewindableStream)((com.bumptech.glide.load.data.InputStreamRewinder)this.holder).rewindAndGet();
    rewindableStream.reset();
    return ImageTypeParser.getOrientation((BufferPool)this.slot, rewindableStream, (List)this.target);
  }

  @Override
  public ImageHeaderParser.ImageType getImageType()
    throws IOException
  {
    RewindableStream rewindableStream = (RewindableStream)((com.bumptech.glide.load.data.InputStreamRewinder)this.holder).rewindAndGet();
    rewindableStream.reset();
    return ImageTypeParser.getType((BufferPool)this.slot, rewindableStream, (List)this.target);
  }

  @Override
  public Bitmap decodeBitmap(BitmapFactory.Options options)
  {
    RewindableStream rewindableStream = (RewindableStream)((com.bumptech.glide.load.data.h)this.holder).r;
    // Reset first so decoding starts at the mark, not wherever an earlier header parse stopped.
    rewindableStream.reset();
    return BitmapFactory.decodeStream(rewindableStream, null, options);
  }

  @Override
  public void stopGrowingBuffers()
  {
    RewindableStream rewindableStream = (RewindableStream)((com.bumptech.glide.load.data.h)this.holder).r;
    synchronized (rewindableStream) {
      // Caps the mark limit at the buffer's present size under the stream's lock, so later reads
      // stop enlarging the buffer to keep the mark.
      rewindableStream.markLimit = rewindableStream.buffer.length;
    }
  }

  @Override
  public void onComplete(Task task)
  {
    PendingRequests requests = (PendingRequests)this.holder;
    String key = (String)this.slot;
    Future future = (ScheduledFuture)this.target;
    // The key is removed under the pending map's own monitor; cancel(false) then lets a run
    // already in progress finish instead of interrupting it.
    synchronized (requests.pending) {
      requests.pending.remove(key);
    }
    future.cancel(false);
  }

  public void setListener(dk callback) {
    // The callback is stored before the remote call, so it survives a RemoteException and is
    // forwarded again by attachListener; a null callback clears the remote side.
    synchronized (this.holder) {
      this.target = callback;

      RemoteAdListener listener = (RemoteAdListener)this.slot;
      if (listener != null) {
        try {
          listener.setCallback(callback == null ? null : new AdCallbackWrapper(callback));
        } catch (RemoteException ex) {
          nm logger = Y9.A;
        }
        return;
      }
    }
  }

  public void recycleArray()
  {
    ((TypedArray)this.slot).recycle();
  }

  public void attachListener(RemoteAdListener listener) {
    // Lets listener and callback arrive in either order: a callback stored earlier is pushed as
    // soon as a listener is attached. The nested lock in setListener works because Java monitors
    // are reentrant.
    synchronized (this.holder) {
      this.slot = listener;

      dk callback = (dk)this.target;
      if (callback != null)
        setListener(callback);
    }
  }

  public void release(ResourceWeakRef ref) {
    Resource cached;
    // The map entry is removed even for non-cacheable or already cleared references, which then
    // end here with nothing passed on.
    synchronized (this) {
      ((HashMap)this.holder).remove(ref.key);

      if (!ref.cacheable) return;
      cached = ref.resource;
      if (cached == null) return;
    }

    // The engine is called after the lock on this is released, so its callback never runs while
    // holding the cache lock.
    EngineResource result = new EngineResource(cached, true, false, ref.key, (ResourceListener)this.target);

    ((Engine)this.target).onResourceReleased(ref.key, result);
  }

  public TokenData fetchTokenData(IBinder authManagerBinder) throws GoogleAuthException, RemoteException, IOException {
    int major = com.google.android.gms.internal.auth.B_2.r;
    Parcelable parcelable = null;
    com.google.android.gms.internal.auth.K_2 authServiceProxy;
    if (authManagerBinder == null) {
      authServiceProxy = null;
    } else {
      IInterface proxy = authManagerBinder.queryLocalInterface("com.google.android.auth.IAuthManagerService");
      // An in-process binder returns its own proxy type; a remote one is wrapped in a new proxy
      // over the binder.
      if ((proxy instanceof com.google.android.gms.internal.auth.K_2))
        authServiceProxy = (com.google.android.gms.internal.auth.K_2)proxy;
      else
        authServiceProxy = new com.google.android.gms.internal.auth.o_2(authManagerBinder);
    }
    p4_2 authManagerProxy = (com.google.android.gms.internal.auth.o_2)authServiceProxy;

    Parcel request = Parcel.obtain();
    // The interface token, account, string and bundle are written in a fixed order that the
    // service reads back the same way.
    request.writeInterfaceToken(authManagerProxy.s);
    com.google.android.gms.internal.auth.c_2.a(request, (Account)this.holder);
    request.writeString((String)this.slot);
    com.google.android.gms.internal.auth.c_2.a(request, (Bundle)this.target);

    Parcel response = Parcel.obtain();
    try {
      authManagerProxy.r.transact(5, request, response, 0);
      // readException rethrows an error the service reported. The request is always recycled in
      // the finally block; on a runtime error the response is recycled before rethrowing.
      response.readException();
    } catch (RuntimeException e) {
      response.recycle();
      throw e;
    } finally {
      request.recycle();
    }
    Parcelable.Creator<Bundle> bundleCreator = Bundle.CREATOR;
    // A leading nonzero int marks a Bundle present in the reply; zero leaves parcelable null,
    // which becomes the IOException below.
    parcelable = response.readInt() != 0 ? (Parcelable)bundleCreator.createFromParcel(response) : parcelable;
    response.recycle();
    Bundle res = (Bundle)parcelable;
    if (res == null) {
      throw new IOException("Service call returned null");
    }
    return TokenDataFactory.fromBundle(res);
  }

  /**
   * Returns null when the attribute has no resource id or the context is restricted; the
   * TypedValue is allocated once in target and reused across calls.
   */
  public Typeface getFont(int index, int style, FontResultCallback fontCallback) { int id = ((TypedArray)this.slot).getResourceId(index, 0);
    if (id == 0) {
      return null;
    }
    if ((TypedValue)this.target == null)
      this.target = new TypedValue();
    TypedValue value = (TypedValue)this.target;
    ThreadLocal typedValueLocal = FontLoader.typedValueCache;
    Context context = (Context)this.holder;
    if (context.isRestricted()) {
      return null;
    }
    return FontLoader.loadFont(context, id, value, style, fontCallback, true, false);
  }

  public void encode(Object data, ByteArrayOutputStream os)
    throws IOException
  {
    Map encoders = (Map)this.holder;
    EncodingContext context = new EncodingContext(os, encoders, (Map)this.slot, (FallbackEncoder)this.target);
    // Lookup matches the exact runtime class, so a subclass needs its own entry. A null data
    // throws at getClass, and a missing entry throws EncoderException naming the class.
    Encoder encoder = (FallbackEncoder)encoders.get(data.getClass());
    if (encoder == null) {
      throw new EncoderException("No encoder for " + String.valueOf(data.getClass()));
    }
    // The encoder receives a context that carries the encoder map, the second map and the fallback
    // encoder, all writing to the same output stream.
    encoder.encode(data, context);
  }
}
}
