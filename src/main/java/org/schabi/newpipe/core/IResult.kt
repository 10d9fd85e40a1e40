/*
 * Carries a status and either data or an error. Each companion builder fills only the field its
 * status uses and leaves the others null.
 */
package org.schabi.newpipe.core

/**
 * One step of a repository call: LOADING first, then SUCCESS with data or ERROR with an error,
 * and FINISH last.
 */
data class IResult<out T>(val status: Status, val data: T?, val error: Error?) {

    enum class Status {
        LOADING,
        SUCCESS,
        ERROR,
        FINISH
    }

    companion object {
        /**
         * Data may be null even for SUCCESS, for example when the response had no body.
         */
        fun <T> success(data: T?): IResult<T> = IResult(Status.SUCCESS, data, null)

        fun <T> error(error: Error): IResult<T> = IResult(Status.ERROR, null, error)

        fun <T> loading(): IResult<T> = IResult(Status.LOADING, null, null)

        fun <T> finish(): IResult<T> = IResult(Status.FINISH, null, null)
    }
}
