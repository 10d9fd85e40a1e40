/*
 * Gates entry to the main screen behind an activation step that AuthViewModel drives. onCreate
 * applies theme and language before super.onCreate, may launch onboarding, binds the layout to the
 * view model, and wires up the privacy-policy link, the checkbox and two observers. Between
 * onStart and onStop, a connectivity receiver tells the view model whether a network is up. When
 * one is, the receiver turns on progress and asks the view model to check expiration. Once
 * onActivateCode becomes true, the main activity starts and this one finishes.
 */
package org.schabi.newpipe.features.auth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import dagger.hilt.android.AndroidEntryPoint
import org.schabi.newpipe.MainActivity
import org.schabi.newpipe.R
import org.schabi.newpipe.databinding.ActivityAuthBinding
import org.schabi.newpipe.features.onboarding.OnBoardingActivity
import org.schabi.newpipe.util.Localization
import org.schabi.newpipe.util.NavigationHelper
import org.schabi.newpipe.util.ServiceHelper
import org.schabi.newpipe.util.ThemeHelper

@AndroidEntryPoint
class AuthActivity : Hilt_AuthActivity() {
    lateinit var binding: ActivityAuthBinding
    lateinit var viewModel: AuthViewModel

    override fun onCreate(savedInstanceState: Bundle?) {

        // Theme and language are set before super.onCreate so that the first inflated views
        // already use them.
        ThemeHelper.setDayNightMode(this)
        ThemeHelper.setTheme(this, ServiceHelper.getSelectedServiceId(this))
        Localization.assureCorrectAppLanguage(this)
        super.onCreate(savedInstanceState)

        val defaultPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // Onboarding is launched on top whenever the stored flag is false or missing, and this
        // activity keeps setting itself up underneath it.
        if (!defaultPreferences.getBoolean(getString(R.string.onboarding_showing), false)) {
            startActivity(Intent(this, OnBoardingActivity::class.java))
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_auth)
        binding.lifecycleOwner = this
        // The provider is scoped to this activity, so the same AuthViewModel survives
        // configuration changes.
        viewModel = ViewModelProvider(this)[AuthViewModel::class.java]
        binding.viewModel = viewModel
        setContentView(binding.root)

        binding.openSaved.setOnClickListener {
            NavigationHelper.openDownloads(this)
        }


        //set privacy-policy as clickable.
        val text = getString(R.string.privacy_policy_text, getString(R.string.privacy_policy))
        val spannableStringBuilder = SpannableStringBuilder(Html.fromHtml(text))

        val clickableSpan = object : ClickableSpan() {

            override fun onClick(widget: View) {
                openPrivacyLink()
            }
        }
        // The clickable span is meant to cover exactly the characters of the privacy_policy
        // string, found by the first occurrence of that string in the formatted text.
        val startIndexOfLink = text.indexOf(getString(R.string.privacy_policy));
        spannableStringBuilder.setSpan(
            clickableSpan,
            startIndexOfLink,
            startIndexOfLink + getString(R.string.privacy_policy).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.privacyPolicy.text = spannableStringBuilder
        binding.privacyPolicy.movementMethod = LinkMovementMethod.getInstance()
        // Both LiveData observers act only on true and ignore false, so the view model must post
        // true to open the browser or navigate.
        viewModel.openPrivacyLink.observe(this) {
            if (it) {
                openPrivacyLink()
            }
        }
        viewModel.onActivateCode.observe(this) {
            if (it) {
                openMainActivity()
            }
        }

        // postValue hands the checkbox state to the view model asynchronously, on the main thread.
        binding.checkbox.setOnCheckedChangeListener { _, b ->
            viewModel.checkbox.postValue(b)
        }
    }

    /**
     * This receiver handles connectivity broadcasts only while registered, which is from onStart
     * to onStop, so it never runs while the activity is stopped.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            // A network that is still connecting counts as available, not only one that is fully
            // connected.
            val isInternetAvailable =
                networkInfo != null && networkInfo.isConnectedOrConnecting

            viewModel.noInternetConnection.postValue(!isInternetAvailable)

            // Every broadcast that reports a network shows progress first and then rechecks
            // expiration.
            if (isInternetAvailable) {
                viewModel.progress.postValue(true)
                viewModel.checkExpiration()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)

        // Context.RECEIVER_EXPORTED exists only from Android 13, so older versions use the
        // two-argument registerReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                networkChangeReceiver,
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(networkChangeReceiver, intentFilter)
        }

    }

    private fun openMainActivity() {
        startActivity(Intent(this@AuthActivity, MainActivity::class.java))
        // finish removes this screen, so pressing back from the main activity does not return
        // here.
        finish()
    }

    private fun setStatusBarColor() {
        val window = window

        // Let the window draw the system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        window.statusBarColor = ContextCompat.getColor(this, R.color.black)
    }

    private fun setNavigationBarColor() {
        val window = window

        // Let the window draw the system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        window.navigationBarColor = ContextCompat.getColor(this, R.color.black)
    }

    fun openPrivacyLink() {
        val uri = "https://app.example/privacy"

        // A value without a scheme gets http prepended, so ACTION_VIEW receives an absolute URI.
        // The constant here already starts with https and passes through unchanged.
        val custom = if (uri.startsWith("http://") || uri.startsWith("https://")) {
            uri
        } else {
            "http://$uri"
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(custom))
        startActivity(intent)
    }

    override fun onStop() {
        // This call pairs with the registration in onStart; unregistering a receiver that is not
        // registered would throw.
        unregisterReceiver(networkChangeReceiver)
        super.onStop()
    }

}
