/*
 * Carries a string id and an int scope across a Parcel in the safe-parcel layout, where each field
 * is written under a numeric id inside one length-framed header. writeToParcel puts the string
 * under id 1 and the int under id 2. CREATOR reads them back by those same ids, so the two must
 * change together.
 */
package ir.tapsell.mediation.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AppSetIdParcel extends AbstractSafeParcelable {

    public static final Parcelable.Creator<AppSetIdParcel> CREATOR = new Parcelable.Creator<AppSetIdParcel>() {
        @Override
        public AppSetIdParcel createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String id = null;
            int scope = 0;
            // Fields may come in any order. A field missing from the parcel keeps its starting
            // value here, so an absent string gives null and an absent int gives 0.
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        id = SafeParcelReader.createString(parcel, header);
                        break;
                    case 2:
                        scope = SafeParcelReader.readInt(parcel, header);
                        break;
                    default:
                        // Unknown ids are skipped by their recorded length, so a parcel with extra
                        // fields still reads.
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            // Throws if reading stopped short of the header's end or went past it.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new AppSetIdParcel(id, scope);
        }

        @Override
        public AppSetIdParcel[] newArray(int size) {
            return new AppSetIdParcel[size];
        }
    };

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
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.zza, false);
        SafeParcelWriter.writeInt(parcel, 2, this.zzb);
        // Closes the block opened at start.
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
