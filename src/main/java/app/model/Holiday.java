/*
 * Holiday record mapped by Gson: name, actual and observed dates, year, country, optional
 * subdivision and language codes, and a public flag. All fields but id are final, and setId is the
 * only mutator. equals and hashCode cover every field, and subdivisionCode is the only one treated
 * as nullable.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import com.melsavo.renvovo.AppUtils;

public final class Holiday {

  @SerializedName("id")
  private long id;

  @SerializedName("name")
  private final String name;

  @SerializedName("date")
  private final String date;

  @SerializedName("observedDate")
  private final String observedDate;

  @SerializedName("year")
  private final int year;

  @SerializedName("countryCode")
  private final String countryCode;

  @SerializedName("subdivisionCode")
  private final String subdivisionCode;

  @SerializedName("languageCode")
  private final String languageCode;

  /**
   * The JSON key is "_public", so a payload that spells it "isPublic" or "public" will not fill
   * this field.
   */
  @SerializedName("_public")
  private final boolean isPublic;

  public Holiday(
      String name,
      String date,
      String observedDate,
      int year,
      String countryCode,
      String subdivisionCode,
      String languageCode,
      boolean isPublic) {
    // Year and subdivisionCode go unchecked, so a zero year or a null subdivision is accepted.
    AppUtils.requireTrue(!AppUtils.isBlank(name));
    AppUtils.requireTrue(!AppUtils.isBlank(date));
    AppUtils.requireTrue(!AppUtils.isBlank(observedDate));
    AppUtils.requireTrue(!AppUtils.isBlank(countryCode));
    AppUtils.requireTrue(!AppUtils.isBlank(languageCode));
    this.name = name;
    this.date = date;
    this.observedDate = observedDate;
    this.year = year;
    this.countryCode = countryCode;
    this.subdivisionCode = subdivisionCode;
    this.languageCode = languageCode;
    this.isPublic = isPublic;
  }

  public final String getCountryCode() {
    return countryCode;
  }

  public final String getDate() {
    return date;
  }

  public final long getId() {
    return id;
  }

  public final String getLanguageCode() {
    return languageCode;
  }

  public final String getName() {
    return name;
  }

  public final String getObservedDate() {
    return observedDate;
  }

  public final String getSubdivisionCode() {
    return subdivisionCode;
  }

  public final int getYear() {
    return year;
  }

  public final boolean isPublic() {
    return isPublic;
  }

  public final void setId(long id) {
    this.id = id;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    Holiday that = (Holiday) obj;
    // Primitive fields are compared first, so differing ids, years or flags return before any
    // string is compared.
    if (id != that.id) return false;
    if (year != that.year) return false;
    if (isPublic != that.isPublic) return false;
    if (!name.equals(that.name)) return false;
    if (!date.equals(that.date)) return false;
    if (!observedDate.equals(that.observedDate)) return false;
    if (!countryCode.equals(that.countryCode)) return false;
    // Two null subdivision codes count as equal; null against non-null does not.
    if (subdivisionCode != null
        ? !subdivisionCode.equals(that.subdivisionCode)
        : that.subdivisionCode != null) return false;
    return languageCode.equals(that.languageCode);
  }

  @Override
  public final int hashCode() {
    // Folds the high half of id into the low half: for id 4294967301 (2^32 + 5), XOR with its high
    // half 1 gives 2^32 + 4, which casts to 4.
    int result = (int) (id ^ (id >>> 32));
    result = 31 * result + name.hashCode();
    result = 31 * result + date.hashCode();
    result = 31 * result + observedDate.hashCode();
    result = 31 * result + year;
    result = 31 * result + countryCode.hashCode();
    // A null subdivisionCode adds 0, which matches the null handling in equals.
    result = 31 * result + (subdivisionCode != null ? subdivisionCode.hashCode() : 0);
    result = 31 * result + languageCode.hashCode();
    result = 31 * result + (isPublic ? 1 : 0);
    return result;
  }
}
