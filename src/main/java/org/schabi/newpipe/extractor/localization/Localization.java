/*
 * A language and an optional country. The country getter turns null into an empty string, and
 * getLocalizationCode and NewPipe.init test for that to leave the country out.
 */
package org.schabi.newpipe.extractor.localization;

import java.util.Locale;

import javax.annotation.Nonnull;

public class Localization {
    public static final Localization DEFAULT = new Localization("en", "GB");

    private final String languageCode;
    private final String countryCode;

    public Localization(@Nonnull final String languageCode, final String countryCode) {
        this.languageCode = languageCode;
        this.countryCode = countryCode;
    }

    public static Localization fromLocale(@Nonnull final Locale locale) {
        return new Localization(locale.getLanguage(), locale.getCountry());
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getCountryCode() {
        return countryCode == null ? "" : countryCode;
    }

    /** The language, then the country after a dash when there is one, e.g. "en-GB". */
    public String getLocalizationCode() {
        // Tested through getCountryCode, so a null country gives "en" rather than "en-null"; e.g.
        // ("de", "AT") gives "de-AT".
        return languageCode + (getCountryCode().isEmpty() ? "" : "-" + countryCode);
    }
}
