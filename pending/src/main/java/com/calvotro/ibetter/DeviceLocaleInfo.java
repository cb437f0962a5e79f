/*
 * Caches the device's current UTC offset in minutes and a lowercase language-country tag such as
 * "en-us", both filled by updateLocaleInfo; each getter calls ensureLoaded before returning its
 * cached field.
 */
package com.calvotro.ibetter;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DeviceLocaleInfo extends LazyComponent {
    public String localeTag;
    public long offsetMinutes;

    public DeviceLocaleInfo(AppContext appContext) {
        super(appContext);
    }

    @Override // com.calvotro.ibetter.LazyComponent
    public final boolean updateLocaleInfo() {
        Calendar calendar = Calendar.getInstance();
        // Fields 15 and 16 are Calendar.ZONE_OFFSET and DST_OFFSET in milliseconds, so daylight
        // saving is included; for example 3,600,000 + 3,600,000 ms gives 120 minutes.
        this.offsetMinutes = TimeUnit.MINUTES.convert(calendar.get(15) + calendar.get(16), TimeUnit.MILLISECONDS);
        Locale locale = Locale.getDefault();
        StringBuilder sb = new StringBuilder();
        // Lowercasing with Locale.ENGLISH keeps the result independent of the default locale's
        // case rules; a locale with no country yields a trailing hyphen, as in "en-".
        sb.append(locale.getLanguage().toLowerCase(Locale.ENGLISH));
        sb.append("-");
        sb.append(locale.getCountry().toLowerCase(Locale.ENGLISH));
        this.localeTag = sb.toString();
        return false;
    }

    public final long getOffsetMinutes() {
        ensureLoaded();
        return this.offsetMinutes;
    }

    public final String getLocaleTag() {
        ensureLoaded();
        return this.localeTag;
    }
}
