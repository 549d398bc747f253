package ir.tapsell.mediation.internal;

import android.os.Parcel;
import android.os.Parcelable;

import coil.util._Bitmaps;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class AppSetIdParcel extends AbstractSafeParcelable {

    public static final Parcelable.Creator<AppSetIdParcel> CREATOR = new zzd(0);

    public final String zza;
    public final int zzb;

    public AppSetIdParcel(String str, int i) {
        this.zza = str;
        this.zzb = i;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Every field write below must sit between this call and the closing call that takes start
        // back.
        int start = _Bitmaps.zza(parcel, 20293);
        _Bitmaps.writeString(parcel, 1, this.zza);
        // The 4 is the byte size of the int written next; change both together.
        _Bitmaps.zzc(parcel, 2, 4);
        parcel.writeInt(this.zzb);
        // Closes the block opened at start.
        _Bitmaps.zzb(parcel, start);
    }
}
