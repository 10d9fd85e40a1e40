/*
 * The country whose content the site should show. The default takes the country of
 * Localization.DEFAULT, and NewPipe.init derives one from the chosen localization.
 */
package org.schabi.newpipe.extractor.localization;

import javax.annotation.Nonnull;

public class ContentCountry {
    public static final ContentCountry DEFAULT =
            new ContentCountry(Localization.DEFAULT.getCountryCode());

    private final String countryCode;

    public ContentCountry(@Nonnull final String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
