/*
 * Hosts a paged onboarding walkthrough whose pages come from OnboardingViewModel's slides. The
 * activity sets itself as the view model's navigator, so the shared button can either move the
 * pager forward or end the flow. Each page change is posted into the view model's selectedIndex,
 * which decides the button label. A boolean preference records that onboarding was seen, and once
 * it is set the activity finishes as soon as it is created.
 */
package org.schabi.newpipe.features.onboarding

import android.content.SharedPreferences
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.AndroidEntryPoint
import org.schabi.newpipe.R
import org.schabi.newpipe.databinding.ActivityOnboardingBinding
import org.schabi.newpipe.util.Localization
import org.schabi.newpipe.util.ServiceHelper
import org.schabi.newpipe.util.ThemeHelper

@AndroidEntryPoint
class OnBoardingActivity : Hilt_OnBoardingActivity(),OnBoardingNavigator {

    lateinit var binding: ActivityOnboardingBinding
    lateinit var viewModel: OnboardingViewModel
    private lateinit var adapter: SlidePagerAdapter
    lateinit var prefs: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {

        // Day/night mode, theme and language are applied before super.onCreate and before the
        // layout is inflated, so the views are built with them.
        ThemeHelper.setDayNightMode(this)
        ThemeHelper.setTheme(this, ServiceHelper.getSelectedServiceId(this))
        Localization.assureCorrectAppLanguage(this)

        super.onCreate(savedInstanceState)

        prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding)
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(this).get(OnboardingViewModel::class.java)
        binding.viewModel = viewModel
        // Must be set before the first button click, or onButtonClick finds a null navigator and
        // does nothing.
        viewModel.navigator = this
        adapter = SlidePagerAdapter(this, viewModel.slides)

        binding.viewPager.adapter = adapter

        // Onboarding was already shown once, leave straight away
        if(prefs.getBoolean(getString(R.string.onboarding_showing),false)) {
            // finish only schedules the close, so the rest of onCreate still runs after this call.
            openLoginPage()
        }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The posted value reaches the view model's observer, which switches the button
                // label and last-page mode.
                viewModel.selectedIndex.postValue(position)
            }
        })

        binding.dotsIndicator.attachTo(binding.viewPager)

        setContentView(binding.root)
    }

    override fun openLoginPage(){
        // Once stored, every later launch of this activity leaves straight away.
        prefs.edit()
            .putBoolean(getString(R.string.onboarding_showing), true)
            .apply()
        finish()
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Back presses are ignored.
     */
    override fun onBackPressed() {}

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun nextPage(){
        // With an itemCount of 3, positions 0 and 1 advance by one page, and at position 2 a toast
        // is shown instead.
        if(binding.viewPager.currentItem < (adapter.itemCount - 1)) {
            binding.viewPager.currentItem += 1
        }
        else{
            Toast.makeText(baseContext,getString(R.string.navigation_error),Toast.LENGTH_SHORT).show()
        }
    }
}
