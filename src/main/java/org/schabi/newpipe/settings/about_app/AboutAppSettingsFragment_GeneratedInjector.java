/*
 * Declares the entry point through which Hilt injects an AboutAppSettingsFragment.
 */
package org.schabi.newpipe.settings.about_app;

public interface AboutAppSettingsFragment_GeneratedInjector {
  void injectAboutAppSettingsFragment(AboutAppSettingsFragment aboutAppSettingsFragment);
}
