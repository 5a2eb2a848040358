/*
 * Routes several unrelated callbacks through one object, with kind choosing the work done in
 * accept: updating a title summary and icon, opening share or edit password dialogs for a note
 * from two note fragments, opening a new note, and switching the notes tab. The share path takes
 * two steps: kind 7 observes the note once and hands it to a new kind 9 instance, and 10 does the
 * same with 11, so the alarm given to the first step travels as extra into the second.
 */
package app.holiday;

import android.util.Pair;

import androidx.arch.core.util.Function;
import app.calendar.LockHelper;
import app.callbacks.PasswordAction;
import app.http.HttpHelper;
import app.http.ResponseParser;
import app.model.Alarm;
import app.model.NoteBundle;
import app.model.NoteType;
import app.model.TabInfo;
import app.model.TabType;
import app.notes3.NoteListFragment;
import app.notes3.NotesFragment;
import app.notes3.NotesTabsFragment;
import app.notes.NoteRepository;
import app.notes.WorkHelper;
import app.pagelist.PageGroup;
import app.pagelist.PageKey;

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
import java.util.List;

/**
 * One class behind several callback interfaces. kind selects the branch in accept; parse and
 * apply use only target and extra.
 */
public final class ActionCallback implements Selectable, Function, ResponseParser
  {
  /**
   * Chooses the accept branch. Kinds 0 and 7–13 have their own case, and every other value falls
   * to the tab-switching default.
   */
  public final int kind;
  /**
   * Cast differently per use: a fragment in accept, the success response class in parse, the page
   * key in apply.
   */
  public final Object target;
  /**
   * Second operand per use: icon name, note bundle, alarm, note type, tab name, error response
   * class or note label.
   */
  public final Object extra;

  public ActionCallback(Object target, int kind, Object extra)
    {
    this.kind = kind;
    this.target = target;
    this.extra = extra;
    }

  /**
   * Sets the same fields as the first constructor in another argument order, with extra typed as a
   * String for the branches that read it as a name or label.
   */
  public ActionCallback(String extra, Object target, int kind)
    {
    this.kind = kind;
    this.extra = extra;
    this.target = target;
    }

  /**
   * Builds a parser. Target is the class for a 200 body and ErrorResponse is the class for any
   * other status. kind is set to 6 although parse never reads it.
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
        // A blank name shows the none string and clears the icon. Otherwise the name is shown and
        // the icon is taken from extra.
        if (AppUtils.isBlank(name))
          {
          fragment.titleInput.setSummary(R.string.none);
          fragment.updateTitleIcon(null);
          }
        else
          {
          fragment.titleInput.setSummary(name);
          fragment.updateTitleIcon((String) extra);
          }
        break;
        }
      case 7:
        {
        Alarm alarm = (Alarm) o;
        NoteListFragment fragment = (NoteListFragment) target;
        NoteBundle bundle = (NoteBundle) extra;
        // Fails the check unless the bundle has a positive value, before its note id is used.
        AppUtils.requireTrue(AppUtils.hasPositiveValue(bundle));
        long id = bundle.getNote().getId();
        // The freshly loaded note arrives once in a new kind 9 callback carrying this alarm.
        AppUtils.observeOnce(NoteRepository.loadLiveNote(id), fragment, new ActionCallback(fragment, 9, alarm));
        break;
        }
      case 8:
        {
        Alarm alarm = (Alarm) o;
        NoteListFragment fragment = (NoteListFragment) target;
        // Opens the edit dialog straight away with the bundle already held, without reloading the
        // note.
        LockHelper.showPasswordDialog(alarm, PasswordAction.Edit, (NoteBundle) extra, fragment, 10, TaskAffinity.Default, null);
        break;
        }
      case 9:
        {
        NoteBundle note = (NoteBundle) o;
        NoteListFragment fragment = (NoteListFragment) target;
        // A null load result opens no dialog.
        if (note != null)
          {
          LockHelper.showPasswordDialog((Alarm) extra, PasswordAction.Share, note, fragment, 12, TaskAffinity.Default, null);
          }
        break;
        }
      case 10:
        {
        // Kinds 10–12 repeat 7, 9 and 8 for NotesFragment in place of NoteListFragment.
        Alarm alarm = (Alarm) o;
        NotesFragment fragment = (NotesFragment) target;
        NoteBundle bundle = (NoteBundle) extra;
        AppUtils.requireTrue(AppUtils.hasPositiveValue(bundle));
        long id = bundle.getNote().getId();
        AppUtils.observeOnce(NoteRepository.loadLiveNote(id), fragment, new ActionCallback(fragment, 11, alarm));
        break;
        }
      case 11:
        {
        NoteBundle note = (NoteBundle) o;
        NotesFragment fragment = (NotesFragment) target;
        if (note != null)
          {
          LockHelper.showPasswordDialog((Alarm) extra, PasswordAction.Share, note, fragment, 12, TaskAffinity.Default, null);
          }
        break;
        }
      case 12:
        {
        Alarm alarm = (Alarm) o;
        NotesFragment fragment = (NotesFragment) target;
        LockHelper.showPasswordDialog(alarm, PasswordAction.Edit, (NoteBundle) extra, fragment, 10, TaskAffinity.Default, null);
        break;
        }
      case 13:
        {
        NotesTabsFragment fragment = (NotesTabsFragment) target;
        // The selected tab is read before foreground state is cleared and is passed to the open
        // call. The snackbar is dismissed after that call.
        TabInfo tabInfo = RenvoVoOptions.INSTANCE.getSelectedTabInfo();
        RenvoVoApplication.instance.clearForegroundState();
        MainActivity activity = (MainActivity) fragment.requireActivity();
        WorkHelper.openNoteActivity(fragment, (NoteType) extra, tabInfo, null, activity);
        ((MainActivity) fragment.requireActivity()).dismissSnackbar();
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
          // && binds tighter than ||, so this is true for an All tab, or for a Custom tab whose
          // name equals a nonblank requested name.
          if (type == TabType.All || !blank && type == TabType.Custom && AppUtils.stringsEqual(selected.name, name))
            {
            ((MainActivity) fragment.requireActivity()).drawerLayout.closeDrawers();
            return;
            }
          }
        List<TabInfo> tabInfos = (List<TabInfo>) fragment.tabViewModel.tabInfosLiveData.getValue();
        int size = tabInfos.size();
        for (int i = 0; i < size; i++)
          {
          TabInfo tabInfo = tabInfos.get(i);
          // A blank name selects the first All tab, and a nonblank one selects the first Custom
          // tab with that name. If nothing matches, no tab is selected, but the drawer still
          // closes.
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
        ((MainActivity) fragment.requireActivity()).drawerLayout.closeDrawers();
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
      // Only status 200 reads the body into target. Every other status, including other 2xx codes,
      // reads the error stream into extra, so one side of the pair always stays null.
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
      // Runs on success and on exceptions. reader is still null if reading the status or opening
      // the stream threw.
      AppUtils.closeQuietly(reader);
      }
    }

  @Override
  public Object apply(Object o)
    {
    List<NoteBundle> bundles = (List<NoteBundle>) o;
    for (NoteBundle bundle : bundles)
      {
      // Labels are set in place on the bundles passed in, and that same list is wrapped in the
      // group.
      bundle.getNote().setLabel((String) extra);
      }
    return new PageGroup((PageKey) target, bundles);
    }
  }
