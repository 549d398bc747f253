package ir.tapsell.mediation.adapter.legacy.internal

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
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

/**
 * The mediator's form: a 2xx reply hands its body to [onSuccess]; any other reply reaches
 * [onFailure] as an HttpException, as a transport error does.
 */
@JvmName("callByBody")
fun <T> callBy(via: Call<T>, onSuccess: (T) -> Any?, onFailure: (Throwable) -> Any?) {
    via.callBy({ response ->
        if (response.isSuccessful) onSuccess(response.body() as T) else onFailure(HttpException(response))
    }, { onFailure(it) })
}
