/*
 * Immutable license record with six fields, built like a Scala case class. The Product members,
 * equals and hashCode all cover exactly those six fields in constructor order, and dayMillis takes
 * no part in them. isExpired holds when daysRemaining is zero or less, and isValid is its
 * negation, so a license without an expiry date counts as expired.
 */
package com.dorrano;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import scala.Option;
import scala.Product;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;
import scala.runtime.Statics;

public class SoftwareLicense implements Product, Serializable {
    private final String product;
    private final long versionNumber;
    private final long issuedTime;
    private final Option<Date> expiry;
    private final String owner;
    private final String key;
    private final long dayMillis;

    public String getProduct() {
        return product;
    }

    public long getVersionNumber() {
        return versionNumber;
    }

    public long getIssuedTime() {
        return issuedTime;
    }

    public Option<Date> getExpiry() {
        return expiry;
    }

    public String getOwner() {
        return owner;
    }

    public String getKey() {
        return key;
    }

    public long getDayMillis() {
        return dayMillis;
    }

    public boolean isServer() {
        // Decided solely by the product name's suffix.
        return getProduct().endsWith("Server");
    }

    // Whole days from the start of today until the expiry date; 0 without an expiry date.
    public int daysRemaining() {
        if (!hasExpiry())
            return 0;

        Calendar calendar = Calendar.getInstance();
        // Clearing the time fields moves the calendar to midnight today in the default time zone,
        // so the count starts from the day rather than the moment.
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        // Example: an expiry ten days after today's midnight gives 864000000 / 86400000 = 10,
        // while an expiry of today gives 0 and counts as expired. Division truncates toward zero,
        // so a partial day is dropped.
        long daysRemaining = (getExpiry().get().getTime() - calendar.getTimeInMillis()) / getDayMillis();
        return (int) daysRemaining;
    }

    public boolean hasExpiry() {
        return getExpiry().isDefined();
    }

    public boolean isExpired() {
        return daysRemaining() <= 0;
    }

    public boolean isValid() {
        return !isExpired();
    }

    @Override
    public Object productElement(int n) {
        switch (n) {
            case 0:
                return getProduct();
            case 1:
                // Longs are boxed because productElement returns Object.
                return BoxesRunTime.boxToLong(getVersionNumber());
            case 2:
                return BoxesRunTime.boxToLong(getIssuedTime());
            case 3:
                return getExpiry();
            case 4:
                return getOwner();
            case 5:
                return getKey();
            default:
                // Indices outside 0 to 5 throw, matching productArity.
                throw new IndexOutOfBoundsException(String.valueOf(n));
        }
    }

    @Override
    public int productArity() {
        return 6;
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public String productPrefix() {
        return "SoftwareLicense";
    }

    @Override
    public boolean canEqual(Object other) {
        return other instanceof SoftwareLicense;
    }

    @Override
    public int hashCode() {
        // Each of the six fields is mixed into a fixed seed in product order, and the result is
        // finalized with the arity 6. dayMillis is left out, matching equals.
        return Statics.finalizeHash(Statics.mix(Statics.mix(Statics.mix(Statics.mix(Statics.mix(Statics.mix(-889275714,
                Statics.anyHash(getProduct())), Statics.longHash(getVersionNumber())), Statics.longHash(getIssuedTime())),
                Statics.anyHash(getExpiry())), Statics.anyHash(getOwner())), Statics.anyHash(getKey())), 6);
    }

    @Override
    public String toString() {
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof SoftwareLicense))
            return false;

        SoftwareLicense license = (SoftwareLicense) other;
        return Objects.equals(getProduct(), license.getProduct())
                && getVersionNumber() == license.getVersionNumber()
                && getIssuedTime() == license.getIssuedTime()
                && Objects.equals(getExpiry(), license.getExpiry())
                && Objects.equals(getOwner(), license.getOwner())
                && Objects.equals(getKey(), license.getKey())
                && license.canEqual(this);
    }

    public SoftwareLicense(String product, long versionNumber, long issuedTime, Option<Date> expiry, String owner, String key) {
        this.product = product;
        this.versionNumber = versionNumber;
        this.issuedTime = issuedTime;
        this.expiry = expiry;
        this.owner = owner;
        this.key = key;

        // Runs the Product trait's initializer before the remaining field is set.
        Product.$init$(this);

        // Milliseconds in one day, 24 × 60 × 60 × 1000.
        this.dayMillis = 86400000L;
    }
}
