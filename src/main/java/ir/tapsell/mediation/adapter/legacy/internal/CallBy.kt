package ir.tapsell.mediation.adapter.legacy.internal

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun <T> Call<T>.callBy(onSuccess: (Response<T>) -> Unit, onError: (Throwable) -> Unit) {
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            onSuccess(response)
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            onError(t)
        }
    })
}
