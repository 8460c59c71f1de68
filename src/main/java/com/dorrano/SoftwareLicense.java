package com.dorrano;

import java.util.Calendar;
import java.util.Date;

import scala.Option;
import scala.Product;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;
import scala.runtime.Statics;

/**
 * Holds the data of a software license.
 */
public class SoftwareLicense implements Product, Serializable {
    private final String name;
    private final long startTime;
    private final long endTime;
    private final Option expiryDate;
    private final String licensee;
    private final String licenseKey;
    private final long dayMillis;

    public SoftwareLicense(String name, long startTime, long endTime, Option expiryDate, String licensee, String licenseKey)
    {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.expiryDate = expiryDate;
        this.licensee = licensee;
        this.licenseKey = licenseKey;
        Product.$init$(this);
        // 24 h × 60 min × 60 s × 1000 ms = 86400000.
        this.dayMillis = 86400000L;
    }

    public String getName() {
        return this.name;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    /**
     * Returns the license expiry date, as an {@code Option[Date]}.
     */
    public Option<Date> getExpiryDate() {
        return this.expiryDate;
    }

    public String getLicensee() {
        return this.licensee;
    }

    public String getLicenseKey() {
        return this.licenseKey;
    }

    /**
     * Returns the number of milliseconds per day.
     */
    public long getDayMillis() {
        return this.dayMillis;
    }

    /**
     * Returns <code>true</code> if the license name ends with "Server".
     */
    public boolean isServerEdition() {
        // A null name throws NullPointerException here.
        return getName().endsWith("Server");
    }

    /**
     * Returns the number of whole days from the start of today until the expiry date.
     *
     * <p>
     * If this license has no expiry date, then returns zero.
     * </p>
     */
    public int daysRemaining() {
        if (!hasExpiry()) {
            return 0;
        } 
        else {
            // Truncating to local midnight makes the count run from the start of today, not from
            // the current moment.
            Calendar nowCal = Calendar.getInstance();
            nowCal.set(Calendar.MILLISECOND, 0);
            nowCal.set(Calendar.SECOND, 0);
            nowCal.set(Calendar.MINUTE, 0);
            nowCal.set(Calendar.HOUR_OF_DAY, 0);
            long now = nowCal.getTimeInMillis();
            long expiry = ((Date)getExpiryDate().get()).getTime();
            // Integer division truncates toward zero. An expiry 36 hours after midnight gives 1.
            // An expiry 12 hours before midnight gives 0, and 30 hours before gives -1.
            return (int)((expiry - now) / getDayMillis());
        }
    }

    /**
     * Returns <code>true</code> if this licence has an expiry date.
     */
    public boolean hasExpiry() {
        return getExpiryDate().isDefined();
    }

    /**
     * Returns <code>true</code> if this license is expired, that is,
     * if {@link #daysRemaining()} is not positive.
     *
     * <p>
     * A license without an expiry date counts as expired.
     * </p>
     */
    public boolean isExpired() {
        // An expiry at any time today yields 0 days, so such a license is already expired. A
        // missing expiry also yields 0.
        return daysRemaining() <= 0;
    }

    /**
     * Returns <code>true</code> if this license is not expired.
     */
    public boolean isValid() {
        return !isExpired();
    }

    /**
     * A string prefix used when generating scala.Product.toString
     * representations for the Product.
     */
    public String productPrefix() {
        return "SoftwareLicense";
    }

    /**
     * The arity of this product.
     */
    public int productArity() {
        // This must equal the number of cases in productElement, and the hash below mixes in the
        // same count.
        return 6;
    }

    /**
     * The nth element of this product, 0-based.
     *
     * @param n the index of the element to return
     */
    public Object productElement(int n) {
        // The element order matches the constructor's parameter order, and toString depends on it.
        Object element;
        switch(n) {
            case 0:
                element = this.getName();
                break;
            case 1:
                element = BoxesRunTime.boxToLong(this.getStartTime());
                break;
            case 2:
                element = BoxesRunTime.boxToLong(this.getEndTime());
                break;
            case 3:
                element = this.getExpiryDate();
                break;
            case 4:
                element = this.getLicensee();
                break;
            case 5:
                element = this.getLicenseKey();
                break;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(n));
        }
        return element;
    }

    /**
     * An iterator over all the elements of this product.
     */
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    public boolean canEqual(Object other) {
        return other instanceof SoftwareLicense;
    }

    @Override
    public int hashCode() {
        // Each of the six fields is mixed in, in order, starting from a fixed seed. Any change
        // here must keep this method in agreement with equals: objects that are equal must hash
        // the same.
        return Statics.finalizeHash(Statics.mix(Statics.mix(Statics.mix(Statics.mix(Statics.mix(Statics.mix(-889275714, Statics.anyHash(this.getName())), Statics.longHash(this.getStartTime())), Statics.longHash(this.getEndTime())), Statics.anyHash(this.getExpiryDate())), Statics.anyHash(this.getLicensee())), Statics.anyHash(this.getLicenseKey())), 6);
    }

    @Override
    public String toString() {
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret;
        if (this == obj) {
            ret = true;
        } else if (obj instanceof SoftwareLicense) {
            SoftwareLicense other = (SoftwareLicense)obj;
            String mine = this.getName();
            String otherName = other.getName();
            if (mine == null) {
                if (otherName != null) {
                    return false;
                }
            } else if (!((String)mine).equals(otherName)) {
                return false;
            }

            if (this.getStartTime() != other.getStartTime()) {
                return false;
            }

            if (this.getEndTime() != other.getEndTime()) {
                return false;
            }

            Option myExpiry = this.getExpiryDate();
            Option otherExpiry = other.getExpiryDate();
            if (myExpiry == null) {
                if (otherExpiry != null) {
                    return false;
                }
            } else if (!((Option)myExpiry).equals(otherExpiry)) {
                return false;
            }

            mine = this.getLicensee();
            String otherLicensee = other.getLicensee();
            if (mine == null) {
                if (otherLicensee != null) {
                    return false;
                }
            } else if (!((String)mine).equals(otherLicensee)) {
                return false;
            }

            mine = this.getLicenseKey();
            String otherKey = other.getLicenseKey();
            if (mine == null) {
                if (otherKey != null) {
                    return false;
                }
            } else if (!((String)mine).equals(otherKey)) {
                return false;
            }
            // Asking the other object's canEqual keeps equals symmetric if a subclass overrides
            // canEqual.
            ret = other.canEqual(this);
        } else {
            ret = false;
        }
        return ret;
    }
}
