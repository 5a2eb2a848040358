package app.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

/**
 * The navigation tabs, every tab_info row in order, shared by the tab bar, the tab editor and the
 * screens that pick a label.
 */
public final class NotesViewModel extends ViewModel {
    public final LiveData tabInfosLiveData = RenvoVoRoomDatabase.getInstance().getTabInfoDao().getLiveTabs();
}
