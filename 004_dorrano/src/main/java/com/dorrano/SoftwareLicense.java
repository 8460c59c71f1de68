/*
 * Immutable value holding one verified license: product, issue time in milliseconds, serial
 * number, optional expiry date, edition and licensee. It follows the Scala case-class pattern, so
 * equality, hashing, toString and the Product accessors all cover those six fields in the same
 * order. daysRemaining measures whole days from the start of today to the expiry, and isExpired
 * and isActive are derived from it.
 */
package com.dorrano;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import scala.Option;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;
import scala.runtime.Statics;

public final class SoftwareLicense implements Product, Serializable {

    public final long getSerialNumber() {
        return serialNumber;
    }

    public final Option<Date> getExpiryDate() {
        return expiryDate;
    }

    public final String getLicensee() {
        return licensee;
    }

    /**
     * Counts from local midnight today, so the time of day does not change the result, and the
     * division truncates toward zero: an expiry 36 hours after midnight gives 1, one 12 hours
     * before midnight gives 0, not -1. With no expiry the method returns 0.
     */
    public final int daysRemaining() {
        if (expiryDate.isDefined()) {
            Calendar now = Calendar.getInstance();
            now.set(Calendar.MILLISECOND, 0);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.HOUR_OF_DAY, 0);
            long timeRemaining = expiryDate.get().getTime() - now.getTimeInMillis();
            return (int) (timeRemaining / 86400000L);
        }
        else {
            return 0;
        }
    }

    public final boolean hasExpiry() {
        return expiryDate.isDefined();
    }

    /**
     * Zero or fewer days left counts as expired, so an expiry date equal to today's date already
     * gives true.
     */
    public final boolean isExpired() {
        return daysRemaining() <= 0;
    }

    public final boolean isActive() {
        return !isExpired();
    }

    public final String productPrefix() {
        return "SoftwareLicense";
    }

    public final int productArity() {
        return 6;
    }

    /**
     * Index order matches the constructor parameters; an index outside 0 to 5 throws
     * IndexOutOfBoundsException carrying the index.
     */
    public final Object productElement(int i) {
        switch (i) {
            case 0:
                return product;
            case 1:
                return BoxesRunTime.boxToLong(issuedMillis);
            case 2:
                return BoxesRunTime.boxToLong(serialNumber);
            case 3:
                return expiryDate;
            case 4:
                return edition;
            case 5:
                return licensee;
            default:
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(i).toString());
        }
    }

    public final Iterator productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    public final boolean canEqual(Object o) {
        return o instanceof SoftwareLicense;
    }

    @Override
    public final int hashCode() {
        // Mixes each field's hash in constructor order with the Scala runtime hashing helpers,
        // then finalizes with the arity 6.
        int hash = -889275714;
        hash = Statics.mix(hash, Statics.anyHash(product));
        hash = Statics.mix(hash, Statics.longHash(issuedMillis));
        hash = Statics.mix(hash, Statics.longHash(serialNumber));
        hash = Statics.mix(hash, Statics.anyHash(expiryDate));
        hash = Statics.mix(hash, Statics.anyHash(edition));
        hash = Statics.mix(hash, Statics.anyHash(licensee));
        return Statics.finalizeHash(hash, 6);
    }

    @Override
    public final String toString() {
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SoftwareLicense)) {
            return false;
        }
        SoftwareLicense other = (SoftwareLicense) o;
        // Compares all six fields, the reference ones with Objects.equals, then asks the other
        // side's canEqual as the case-class pattern does.
        return Objects.equals(product, other.product)
                && issuedMillis == other.issuedMillis
                && serialNumber == other.serialNumber
                && Objects.equals(expiryDate, other.expiryDate)
                && Objects.equals(edition, other.edition)
                && Objects.equals(licensee, other.licensee)
                && other.canEqual(this);
    }

    public SoftwareLicense(String product, long issuedMillis, long serialNumber, Option<Date> expiryDate, String edition, String licensee) {
        this.product = product;
        this.issuedMillis = issuedMillis;
        this.serialNumber = serialNumber;
        this.expiryDate = expiryDate;
        this.edition = edition;
        this.licensee = licensee;
        // Runs the Scala Product trait's initializer for this object.
        Product$class.$init$(this);
        this.millisPerDay = 86400000L;
    }

    private final String product;
    private final long issuedMillis;
    private final long serialNumber;
    private final Option<Date> expiryDate;
    private final String edition;
    private final String licensee;

    private final long millisPerDay;

}
