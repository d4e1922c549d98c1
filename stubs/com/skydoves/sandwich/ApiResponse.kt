// Stand-in for sandwich (com.skydoves.sandwich, 1.3.x API), not served here: ApiResponse, the result
// of a Retrofit call as a value (success, HTTP error or exception).
package com.skydoves.sandwich

import retrofit2.Response

sealed class ApiResponse<out T> {

    data class Success<T>(val response: Response<T>) : ApiResponse<T>() {
        /**
         * StatusCode here wraps any Int, unlike sandwich, whose StatusCode is an enum of known
         * codes with an Unknown entry for the rest.
         */
        val statusCode: StatusCode get() = StatusCode(response.code())

        @Suppress("UNCHECKED_CAST")
        val data: T get() = response.body() as T
    }

    sealed class Failure<T> : ApiResponse<T>() {
        data class Error<T>(val response: Response<T>) : Failure<T>() {
            val statusCode: StatusCode get() = StatusCode(response.code())
            val code: Int get() = response.code()

            override fun toString(): String = "[ApiResponse.Failure.Error-$statusCode](errorResponse=$response)"
        }

        data class Exception<T>(val exception: Throwable) : Failure<T>() {
            val message: String? get() = exception.message

            override fun toString(): String = "[ApiResponse.Failure.Exception](message=$message)"
        }
    }

    companion object {
        fun <T> error(ex: Throwable): Failure.Exception<T> = Failure.Exception(ex)

        /** Success for a 2xx response, else Failure.Error. */
        fun <T> of(response: Response<T>): ApiResponse<T> =
            if (response.isSuccessful) Success(response) else Failure.Error(response)
    }
}

/** An HTTP status code. */
data class StatusCode(val code: Int)
