package app.model;

import com.melsavo.renvovo.AppUtils;

/**
 * A row of holiday_subdivision: a region of the country whose row id is holidayCountryId. Both
 * code and name must be non-blank; id is 0 until setId.
 */
public final class HolidaySubdivision {

  private long id;

  private final String code;

  private final String name;

  private final long holidayCountryId;

  public HolidaySubdivision(String code, String name, long holidayCountryId) {
    AppUtils.requireTrue(!AppUtils.isBlank(code));
    AppUtils.requireTrue(!AppUtils.isBlank(name));
    this.code = code;
    this.name = name;
    this.holidayCountryId = holidayCountryId;
  }

  public final String getCode() {
    return code;
  }

  public final long getHolidayCountryId() {
    return holidayCountryId;
  }

  public final long getId() {
    return id;
  }

  public final String getName() {
    return name;
  }

  public final void setId(long id) {
    this.id = id;
  }
}
