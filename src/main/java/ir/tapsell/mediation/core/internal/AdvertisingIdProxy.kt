/*
 * Wraps a raw IBinder to call the advertising-identifier service directly. Each method writes the
 * service's interface token into a request Parcel and sends a fixed transaction code. It then
 * rethrows any remote exception carried in the reply before reading the result. Both Parcels are
 * recycled in finally, so they go back to the pool even when the call throws.
 */
package ir.tapsell.mediation.core.internal

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException

class AdvertisingIdProxy(private val binder: IBinder) : IInterface {
    override fun asBinder(): IBinder = binder

    @Throws(RemoteException::class)
    fun getAdvertisingId(): String {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
            binder.transact(1, data, reply, 0)
            reply.readException()
            return reply.readString().toString()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    @Throws(RemoteException::class)
    fun isLimitAdTrackingEnabled(): Boolean {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        try {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
            data.writeInt(1)
            binder.transact(2, data, reply, 0)
            reply.readException()
            // Any nonzero int in the reply counts as true; for example, 1 gives true and 0 gives
            // false.
            return reply.readInt() != 0
        } finally {
            data.recycle()
            reply.recycle()
        }
    }
}
