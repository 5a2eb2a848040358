/*
 * Builds the holiday preference summary in up to two asynchronous steps that share one
 * StringBuilder. Variant 0 takes a String: a blank value sets a fixed summary; otherwise it
 * appends the value and, if a subdivision code is stored, observes the subdivision list once with
 * a variant 1 handler. Variant 1 appends the name of the matching subdivision. Both paths that
 * append end in appendHolidayInfo on the fragment.
 */
package app.settings;

import app.notes.ParcelReader;
import app.notes.HolidayRepository;

import app.model.HolidaySubdivision;

import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.AppUtils;

import java.util.List;

public final class TextSearchResultHandler implements Selectable {

    public final String query;
    public final SettingsFragment fragment;
    public final StringBuilder builder;
    public final int actionId;

    /**
     * Passing query before builder makes the variant 1 handler, which scans the subdivisions.
     */
    public TextSearchResultHandler(SettingsFragment fragment, String query, StringBuilder builder) {
        actionId = 1;

        this.fragment = fragment;
        this.query = query;
        this.builder = builder;
    }

    /**
     * Passing builder before query makes the variant 0 handler; only the argument order tells the
     * two constructors apart.
     */
    public TextSearchResultHandler(SettingsFragment fragment, StringBuilder builder, String query) {
        actionId = 0;
        this.fragment = fragment;
        this.builder = builder;
        this.query = query;
    }

    @Override
    public final void accept(Object o) {
        switch (actionId) {
            case 0: {
                String subdivisionCode = (String) o;

                SettingsFragment fragment = this.fragment;
                StringBuilder builder = this.builder;
                String query = this.query;

                // A blank value ends the chain: the summary becomes a fixed string, and
                // appendHolidayInfo is not called.
                if (AppUtils.isBlank(subdivisionCode)) {
                    fragment.holidayPref.setSummary(2131952352);
                } else {
                    builder.append(subdivisionCode);

                    subdivisionCode = ParcelReader.getHolidaySubdivisionCode();
                    if (AppUtils.isBlank(subdivisionCode)) {
                        fragment.appendHolidayInfo(builder);
                    } else {
                        // The list is fetched with this handler's query, while the next handler
                        // gets the stored subdivision code as the query it matches against.
                        AppUtils.observeOnce(
                                HolidayRepository.getSubdivisions(query),
                                fragment,
                                new TextSearchResultHandler(fragment, subdivisionCode, builder));
                    }
                }

                return;
            }
            default:
                List<HolidaySubdivision> result = (List<HolidaySubdivision>) o;

                SettingsFragment fragment = this.fragment;
                StringBuilder builder = this.builder;
                String query = this.query;

                // Append the name of the subdivision whose code matches, if any.
                if ((result != null) && !result.isEmpty()) {
                    for (HolidaySubdivision value : result) {
                        String key = value.getCode();
                        if (AppUtils.stringsEqualIgnoreCase(query, key)) {
                            builder.append(fragment.getString(2131952561));
                            builder.append(value.getName());
                            // Stopping at the first match appends at most one name; a null, empty
                            // or unmatched list leaves builder unchanged before it is passed on.
                            break;
                        }
                    }
                }

                fragment.appendHolidayInfo(builder);

                return;
        }
    }
}
