/*
 * Holds the onboarding slides and the state of the shared button. Three slides are built from
 * string resources when the view model is constructed. An observer on selectedIndex compares the
 * page index with the last slide index and sets both the button label and isLastPage.
 * onButtonClick reads that flag and calls either nextPage or openLoginPage on the navigator that
 * the host has set.
 */
package org.schabi.newpipe.features.onboarding

import android.content.Context
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import org.schabi.newpipe.BaseViewModel
import org.schabi.newpipe.R
import org.schabi.newpipe.core.Repository

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val repository: Repository,
    @ApplicationContext val applicationContext: Context,
) : BaseViewModel(applicationContext) {

    var slides : ArrayList<Slide> = ArrayList()
    var navigator: OnBoardingNavigator? = null
    var selectedIndex = MutableLiveData<Int>()
    var isLastPage = false
    /**
     * This label is shown until the first page index arrives through selectedIndex.
     */
    var buttonText : MutableLiveData<String> = MutableLiveData(context.get()!!.getResources().getString(R.string.slide_next_button))

    init{
        addSlides()

        // Switch the button label and mode when the last slide is reached
        selectedIndex.observeForever {
            if(it < (slides.size-1)) {
                buttonText.postValue(context.get()!!.getResources().getString(R.string.slide_next_button))
                isLastPage = false
            }else{
                buttonText.postValue(context.get()!!.getResources().getString(R.string.slide_start_button))
                isLastPage = true
            }
        }
    }

    /**
     * If no navigator has been set, a click does nothing.
     */
    fun onButtonClick(){
        if(isLastPage){
            navigator?.openLoginPage()

        }else{
            navigator?.nextPage()
        }
    }

    /**
     * The order of the adds is the page order, and the method returns the same list it filled.
     */
    private fun addSlides(): List<Slide> {
        slides.add(Slide(context.get()!!.getResources().getString(R.string.slide_no_ads),context.get()!!.getResources().getString(R.string.slide_no_ads_description)))
        slides.add(Slide(context.get()!!.getResources().getString(R.string.slide_background_playback),context.get()!!.getResources().getString(R.string.slide_background_playback_description)))
        slides.add(Slide(context.get()!!.getResources().getString(R.string.slide_picture_in_picture),context.get()!!.getResources().getString(R.string.slide_picture_in_picture_description)))
        return slides
    }
}
