package reminder;

import androidx.fragment.app.Fragment;

/**
 * The reminders page that the main window can show in content_frame; its layout is stored under
 * the All category.
 */
public class ReminderListFragment extends Fragment {
}
