/*
 * Builds the pieces of the licence-server client that the singleton graph wires together: an
 * OkHttpClient that adds the stored token, a Gson converter, and the Retrofit Api on the
 * configured base URL.
 */
package org.schabi.newpipe.core

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.schabi.newpipe.App
import org.schabi.newpipe.Const
import org.schabi.newpipe.R
import org.schabi.newpipe.util.readString
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkModule {

    /**
     * Sends the stored token, read anew for each request, as a bearer authorization.
     */
    fun provideOkHttpClient(appContext: Context): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request().newBuilder()
            // With no token stored, the request goes out without an Authorization header.
            appContext.readString(Const.TOKEN)?.let { request.header("Authorization", "Bearer $it") }
            chain.proceed(request.build())
        }
        .build()

    fun provideConverterFactory(gson: Gson): Converter.Factory = GsonConverterFactory.create(gson)

    /**
     * The base URL is the licence API setting, read when the Api is made.
     */
    fun provideApi(client: OkHttpClient, converterFactory: Converter.Factory): Api {
        val app = App.getApp()
        // The base URL is read only when the Api is first built, and the graph keeps that Api, so
        // a changed setting applies after the process restarts.
        val baseUrl = PreferenceManager.getDefaultSharedPreferences(app).getString(
            app.getString(R.string.licence_api_url_key),
            app.getString(R.string.licence_api_url_default)
        )!!
        // Retrofit throws IllegalArgumentException unless the base URL ends in "/", so the setting
        // must keep that slash.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(converterFactory)
            .build()
            .create(Api::class.java)
    }
}
