package app.holiday;

import android.os.Trace;
import android.util.Pair;

import Z6.ItemConfig;
import app.dispatch.DispatchStep;
import app.dispatch.Dispatcher;
import app.editor.NoteAction;
import app.fetch.ConnectionHandler;
import app.fetch.FetchHandler;
import app.fetch.FetchMetadata;
import app.fetcherror.ServerException;
import app.fetcherror.ThrottledException;
import app.function.Transform;
import app.http.HttpHelper;
import app.http.ResponseParser;
import app.launch.NoteEditorLauncher;
import app.model.Alarm;
import app.model.NoteBundle;
import app.model.NoteType;
import app.model.TabInfo;
import app.model.TabType;
import app.navigation.DrawerHelper;
import app.notes3.NoteListFragment;
import app.notelist.NotesFragment;
import app.notes3.NotesTabsFragment;
import app.notes.NoteRepository;
import app.notes.TaskResults;
import app.notes.WorkHelper;
import app.pagelist.PageGroup;
import app.pagelist.PageKey;
import app.task.TaskContinuation;
import app.task.TaskResult;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.cloud.ErrorResponse;
import com.melsavo.renvovo.on_pause.TaskAffinity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * One class behind several callback interfaces. kind selects the branch in accept and execute;
 * parse, apply and runTraced use only target and extra.
 */
public final class ActionCallback implements Selectable, TaskContinuation, DispatchStep, Transform, ResponseParser
  {
  public final int kind;
  public final Object target;
  public final Object extra;

  public ActionCallback(Object target, int kind, Object extra)
    {
    this.kind = kind;
    this.target = target;
    this.extra = extra;
    }

  public ActionCallback(String extra, Object target, int kind)
    {
    this.kind = kind;
    this.extra = extra;
    this.target = target;
    }

  /**
   * Used for parse: target is the success body class, and error bodies are read as ErrorResponse.
   */
  public ActionCallback(Class target)
    {
    kind = 6;
    this.target = target;
    this.extra = ErrorResponse.class;
    }

  @Override
  public void accept(Object o)
    {
    switch (kind)
      {
      case 0:
        {
        String name = (String) o;
        HolidayFragment fragment = (HolidayFragment) target;
        if (AppUtils.isBlank(name))
          {
          fragment.titleInput.y(R.string.none);
          fragment.updateTitleIcon(null);
          }
        else
          {
          fragment.titleInput.z(name);
          // extra is passed to the icon only when a name is present.
          fragment.updateTitleIcon((String) extra);
          }
        break;
        }
      case 7:
        {
        Alarm alarm = (Alarm) o;
        NoteListFragment fragment = (NoteListFragment) target;
        NoteBundle bundle = (NoteBundle) extra;
        // Only a saved bundle has a note id to look up.
        AppUtils.requireTrue(AppUtils.isSaved(bundle));
        long id = bundle.getNote().getId();
        // The note is read once, then kind 9 opens the share editor. A null note opens nothing.
        AppUtils.observeOnce(NoteRepository.getNoteLiveData(id), fragment, new ActionCallback(fragment, 9, alarm));
        break;
        }
      case 8:
        {
        Alarm alarm = (Alarm) o;
        NoteListFragment fragment = (NoteListFragment) target;
        // Edit uses request code 10; share uses 12.
        NoteEditorLauncher.launch(alarm, NoteAction.Edit, (NoteBundle) extra, fragment, 10, TaskAffinity.Default, null);
        break;
        }
      case 9:
        {
        NoteBundle note = (NoteBundle) o;
        NoteListFragment fragment = (NoteListFragment) target;
        if (note != null)
          {
          NoteEditorLauncher.launch((Alarm) extra, NoteAction.Share, note, fragment, 12, TaskAffinity.Default, null);
          }
        break;
        }
      case 10:
        {
        Alarm alarm = (Alarm) o;
        NotesFragment fragment = (NotesFragment) target;
        NoteBundle bundle = (NoteBundle) extra;
        AppUtils.requireTrue(AppUtils.isSaved(bundle));
        long id = bundle.getNote().getId();
        AppUtils.observeOnce(NoteRepository.getNoteLiveData(id), fragment, new ActionCallback(fragment, 11, alarm));
        break;
        }
      case 11:
        {
        NoteBundle note = (NoteBundle) o;
        NotesFragment fragment = (NotesFragment) target;
        if (note != null)
          {
          NoteEditorLauncher.launch((Alarm) extra, NoteAction.Share, note, fragment, 12, TaskAffinity.Default, null);
          }
        break;
        }
      case 12:
        {
        Alarm alarm = (Alarm) o;
        NotesFragment fragment = (NotesFragment) target;
        NoteEditorLauncher.launch(alarm, NoteAction.Edit, (NoteBundle) extra, fragment, 10, TaskAffinity.Default, null);
        break;
        }
      case 13:
        {
        NotesTabsFragment fragment = (NotesTabsFragment) target;
        // The new note goes into the tab selected at the time of the click.
        TabInfo tabInfo = RenvoVoOptions.INSTANCE.getSelectedTabInfo();
        RenvoVoApplication.instance.onUserAction();
        MainActivity activity = (MainActivity) fragment.M0();
        WorkHelper.createNote(fragment, (NoteType) extra, tabInfo, null, activity);
        ((MainActivity) fragment.M0()).onNewNote();
        break;
        }
      default:
        {
        NotesTabsFragment fragment = (NotesTabsFragment) target;
        TabInfo selected = RenvoVoOptions.INSTANCE.getSelectedTabInfo();
        String name = (String) extra;
        boolean blank = AppUtils.isBlank(name);
        // Nothing to switch when the requested tab is already shown.
        if (selected != null)
          {
          TabType type = selected.type;
          if (type == TabType.All || !blank && type == TabType.Custom && AppUtils.stringsEqual(selected.name, name))
            {
            DrawerHelper.closeDrawer((MainActivity) fragment.M0());
            return;
            }
          }
        // Blank name selects the All tab. If no tab matches, the drawer still closes with the
        // selection unchanged.
        List<TabInfo> tabInfos = (List<TabInfo>) fragment.tabViewModel.tabInfos.d();
        int size = tabInfos.size();
        for (int i = 0; i < size; i++)
          {
          TabInfo tabInfo = tabInfos.get(i);
          if (blank)
            {
            if (tabInfo.type == TabType.All)
              {
              fragment.selectTab(i);
              break;
              }
            }
          else if (tabInfo.type == TabType.Custom && AppUtils.stringsEqual(name, tabInfo.name))
            {
            fragment.selectTab(i);
            break;
            }
          }
        DrawerHelper.closeDrawer((MainActivity) fragment.M0());
        break;
        }
      }
    }

  @Override
  public Object parse(HttpURLConnection connection)
      throws IOException
    {
    @SuppressWarnings("unchecked")
    Class<Object> responseClass = (Class<Object>) target;
    @SuppressWarnings("unchecked")
    Class<Object> errorResponseClass = (Class<Object>) extra;
    BufferedReader reader = null;
    try
      {
      Object response = null;
      Object errorResponse = null;
      // Only 200 reads the body as the response class. Any other status reads the error stream
      // into the error class. The slot that is not read stays null.
      if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
        {
        reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        response = HttpHelper.readValue(reader, responseClass);
        }
      else
        {
        reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
        errorResponse = HttpHelper.readValue(reader, errorResponseClass);
        }
      return Pair.create(response, errorResponse);
      }
    finally
      {
      // Runs even if reading throws; a reader that was never opened is null here.
      AppUtils.closeQuietly(reader);
      }
    }

  @Override
  public Object apply(Object o)
    {
    List<NoteBundle> bundles = (List<NoteBundle>) o;
    for (NoteBundle bundle : bundles)
      {
      // Every note in the page gets the label from extra, and the list is changed in place.
      bundle.getNote().label = (String) extra;
      }
    return new PageGroup((PageKey) target, bundles);
    }

  @Override
  public Object runTraced(ItemConfig config)
    {
    try
      {
      // endSection is in finally, so the trace section is closed even when the step throws.
      Trace.beginSection((String) extra);
      return ((Dispatcher) target).step.runTraced(config);
      }
    finally
      {
      Trace.endSection();
      }
    }

  @Override
  public Object execute(TaskResult task)
    {
    switch (kind)
      {
      case 1:
        {
        HashMap parameters = (HashMap) extra;
        return ((FetchHandler) target).fetch(task, 0L, parameters);
        }
      case 2:
        {
        handleFetchResult(task);
        return task;
        }
      default:
        {
        ConnectionHandler handler = (ConnectionHandler) target;
        TaskResult connectionTask = (TaskResult) extra;
        HttpURLConnection connection = null;
        Integer responseCode = null;
        try
          {
          // A failed connection task is treated like an I/O error: responseCode stays null, and
          // that counts as retryable.
          if (!connectionTask.isSuccessful())
            {
            throw new IOException(connectionTask.getException());
            }
          handler.setInProgress(true);
          connection = (HttpURLConnection) connectionTask.getResult();
          responseCode = connection.getResponseCode();
          if (responseCode == HttpURLConnection.HTTP_OK)
            {
            synchronized (handler)
              {
              handler.state = 8;
              }
            // A 200 response clears any backoff before the listener starts.
            handler.fetchMetadata.updateBackoff(0, FetchMetadata.NO_BACKOFF);
            handler.createListener(connection).start();
            }
          }
        catch (IOException e)
          {
          // Handled below: the connection is retried or the status is reported.
          }
        finally
          {
          ConnectionHandler.closeConnection(connection);
          handler.setInProgress(false);
          // A null code means no status was read, which counts as retryable.
          boolean retryable = responseCode == null || ConnectionHandler.isRetryableStatus(responseCode);
          if (retryable)
            {
            handler.recordFailure(new Date(System.currentTimeMillis()));
            }
          if (!retryable && responseCode != HttpURLConnection.HTTP_OK)
            {
            String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                responseCode);
            // connection is non-null here, because responseCode is set only after it is assigned.
            String errorMessage = responseCode == 403 ? ConnectionHandler.readErrorMessage(connection.getErrorStream()) : message;
            new ServerException(responseCode, 0, errorMessage);
            handler.propagateError();
            }
          else
            {
            handler.scheduleRetry();
            }
          }
        // Always returns a null result; the outcome goes through the handler instead.
        return TaskResults.forResult(null);
        }
      }
    }

  private Object handleFetchResult(TaskResult task)
    {
    FetchHandler importer = (FetchHandler) target;
    Date start = (Date) extra;
    if (task.isSuccessful())
      {
      FetchMetadata metadata = importer.metadata;
      synchronized (metadata.lock)
        {
        // Stores the time the fetch started, not when it ended.
        metadata.preferences.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", start.getTime()).apply();
        }
      }
    else
      {
      Exception e = task.getException();
      // A failure without an exception leaves the metadata unchanged.
      if (e != null)
        {
        if (e instanceof ThrottledException == true)
          {
          importer.metadata.markThrottled();
          }
        else
          {
          importer.metadata.markFailed();
          }
        }
      }
    return task;
    }
  }
