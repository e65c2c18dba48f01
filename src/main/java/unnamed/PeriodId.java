/*
 * Immutable key for a media period: its uid plus ad group, ad index, window sequence number and
 * next ad group, where the shorthand constructors use -1 for unset values. Equality and hashing
 * use all five fields.
 */
package unnamed;

public final class PeriodId {
    public final int adGroupIndex;
    public final int adIndexInAdGroup;
    public final int nextAdGroupIndex;
    public final Object periodUid;
    public final long windowSequenceNumber;

    public PeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber, int nextAdGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
        this.windowSequenceNumber = windowSequenceNumber;
        this.nextAdGroupIndex = nextAdGroupIndex;
    }

    public final PeriodId withPeriodUid(Object obj) {
        // Returns the same instance when the uid is unchanged; a null periodUid throws
        // NullPointerException here.
        if (periodUid.equals(obj)) {
            return this;
        }
        return new PeriodId(obj, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, nextAdGroupIndex);
    }

    public final boolean isAd() {
        // Only adGroupIndex decides ad status; every shorthand constructor sets it to -1, so none
        // of them builds an ad id.
        return adGroupIndex != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PeriodId)) {
            return false;
        }
        PeriodId periodId = (PeriodId) obj;
        return periodUid.equals(periodId.periodUid) && adGroupIndex == periodId.adGroupIndex && adIndexInAdGroup == periodId.adIndexInAdGroup && windowSequenceNumber == periodId.windowSequenceNumber && nextAdGroupIndex == periodId.nextAdGroupIndex;
    }

    @Override
    public final int hashCode() {
        // The long windowSequenceNumber is cast to int, so only its low 32 bits affect the hash.
        return ((((((((periodUid.hashCode() + 527) * 31) + adGroupIndex) * 31) + adIndexInAdGroup) * 31) + ((int) windowSequenceNumber)) * 31) + nextAdGroupIndex;
    }

    public PeriodId(Object periodUid) {
        this(periodUid, -1, -1, -1L, -1);
    }

    public PeriodId(long windowSequenceNumber, Object periodUid) {
        this(periodUid, -1, -1, windowSequenceNumber, -1);
    }

    public PeriodId(Object periodUid, long windowSequenceNumber, int nextAdGroupIndex) {
        this(periodUid, -1, -1, windowSequenceNumber, nextAdGroupIndex);
    }
}
