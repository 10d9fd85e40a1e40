/*
 * Backs an email-and-code login screen, holding input, error text and one-shot navigation events
 * as LiveData for the view. onActivateCode validates the email, sends a login request through the
 * repository and saves the returned token under "TOKEN". checkExpiration reads that stored token
 * and asks the repository whether it has expired, either deleting it or firing the same
 * onActivateCode event. Both flows share errorText and the base class's progress flag, which they
 * drive from each emitted result status. Any edit to email or code clears errorText through
 * observers set up at construction.
 */
package org.schabi.newpipe.features.auth

import android.content.Context
import android.util.Log
import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.schabi.newpipe.BaseViewModel
import org.schabi.newpipe.R
import org.schabi.newpipe.SingleLiveEvent
import org.schabi.newpipe.core.Error
import org.schabi.newpipe.core.IResult
import org.schabi.newpipe.core.Repository
import org.schabi.newpipe.core.models.SendLogin
import org.schabi.newpipe.util.readString
import org.schabi.newpipe.util.remove
import org.schabi.newpipe.util.writeString

@HiltViewModel
class AuthViewModel @Inject constructor(
    private val repository: Repository,
    @ApplicationContext val applicationContext: Context
) : BaseViewModel(applicationContext) {

    /**
     * Email and code are written by the text-change callbacks below and read when the login
     * request is built.
     */
    var email = MutableLiveData("")
    var code = MutableLiveData("")
    var errorText = MutableLiveData("")
    var onActivateCode = SingleLiveEvent<Boolean>()
    var openPrivacyLink = SingleLiveEvent<Boolean>()
    var checkbox = MutableLiveData(false)
    var noInternetConnection = MutableLiveData(false)

    init {
        // Any edit of the input clears the shown error
        email.observeForever {
            errorText.postValue("")
        }
        code.observeForever {
            errorText.postValue("")
        }
    }

    fun onActivateCode() {
        // postValue delivers only the latest pending value, so an invalid email's message replaces
        // this clear.
        errorText.postValue("")
        if (!isValidEmail(email.value)) {
            errorText.postValue(applicationContext.getString(R.string.email_error))
            return
        }

        viewModelScope.launch {
            // The request uses the current email and code values, and code may still be the empty
            // string.
            val sendLogin: SendLogin =  SendLogin(email.value, code.value, "mobile")
            repository.login(sendLogin).collect { result ->
                when (result.status) {
                    IResult.Status.LOADING -> progress.postValue(true)
                    IResult.Status.FINISH -> progress.postValue(false)
                    IResult.Status.SUCCESS -> {
                        // A success without a token changes nothing visible, and FINISH still
                        // turns progress off.
                        if (result.data?.token != null) {
                            context.get()?.writeString(
                                "TOKEN",
                                result.data.token.orEmpty()
                            )
                            onActivateCode.invoke(true)
                        }
                    }

                    IResult.Status.ERROR -> {
                       val mess: Error? = result.error
                        if (mess?.message != null){
                            errorText.postValue(mess.message!!)
                        }
                    }
                }


            }
        }

    }

    fun checkExpiration(){
        Log.d("DBG", "checkExpiration: ")
        val token = context.get()?.readString("TOKEN")
        // Only a missing token stops here, so an empty stored string still goes on to the
        // expiration check.
        if (token==null){
            progress.postValue(false)
            return
        }
        viewModelScope.launch {
            repository.expiration().collect { result ->
                when (result.status) {
                    IResult.Status.LOADING -> progress.postValue(true)
                    IResult.Status.SUCCESS -> {
                        // Only an explicit true counts as expired, so a null isExpired is treated
                        // as valid and fires onActivateCode.
                        if (result.data?.isExpired == true) {
                            context.get()?.remove("TOKEN")
                            progress.postValue(false)
                            errorText.postValue("Token is expired")
                            // This leaves only the current lambda call, and collection of later
                            // emissions continues.
                            return@collect
                        }
                        onActivateCode.invoke(true)
                    }

                    IResult.Status.ERROR -> {
                        val mess: Error? = result.error
                        progress.postValue(false)
                        if (mess?.message != null){
                            errorText.postValue(mess.message!!)
                        }

                    }
                    // FINISH is ignored here, so progress is turned off only in the expired and
                    // error branches.
                    IResult.Status.FINISH -> Unit
                }


            }
        }


    }


    fun onPrivacyClick() {
        openPrivacyLink.invoke(true)
    }

    //region TextWatcher
    fun onEmailChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        email.postValue(s.toString())
    }

    fun onCodeChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        code.postValue(s.toString())
    }


    //endregion
    //region Validators
    fun isValidEmail(email: CharSequence?): Boolean {
        return !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
    //endregion
}
