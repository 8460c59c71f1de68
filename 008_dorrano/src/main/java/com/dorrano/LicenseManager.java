/*
 * Loads and verifies signed license files through one instance created by the static initializer,
 * which builds a date parser and an RSA public key. findLicense reads a product's regular and
 * server files and passes each file's first line as data and its second line as signature to
 * parseLicense. parseLicense checks a SHA256withRSA signature, splits the decoded data on colons
 * and builds a SoftwareLicense from a five-field or seven-field layout. Failures surface as
 * exceptions, and checked ones are rethrown unchecked by sneakyThrow.
 */
package com.dorrano;

import java.io.File;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;

import scala.Array$;
import scala.None$;
import scala.Option;
import scala.Option$;
import scala.Predef$;
import scala.Serializable;
import scala.Some;
import scala.collection.Iterator;
import scala.collection.SeqLike;
import scala.collection.immutable.StringOps;
import scala.collection.mutable.ArrayOps$ofRef;
import scala.io.Codec$;
import scala.io.Source$;

public final class LicenseManager implements Serializable {
    public static LicenseManager instance;

    private final SimpleDateFormat dateFormat;
    private final PublicKey publicKey;

    public SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    private PublicKey getPublicKey() {
        return publicKey;
    }

    public boolean verifySignature(String data, String signature) {
        try {
            Signature sig = Signature.getInstance("SHA256withRSA");
            sig.initVerify(getPublicKey());
            sig.update(TextUtil.toBytes(data));

            // A malformed signature can make verify throw rather than return false, and that
            // exception leaves the method through sneakyThrow.
            return sig.verify(TextUtil.toBytes(signature));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Accepts the five-part format and the seven-part format of version "2".
    public SoftwareLicense parseLicense(String data, String signature) {
        // The signature is checked against the data as read from the file, before TextUtil.decode
        // turns it into text.
        if (!verifySignature(data, signature))
            throw new RuntimeException("Invalid license signature");

        // String.split drops trailing empty fields, so "1:2:3:4:" gives four parts and matches
        // neither layout.
        String[] parts = TextUtil.decode(data, Charsets.UTF_8).split(":");

        Option fivePartExpr = Array$.MODULE$.unapplySeq(parts);
        // Five fields are read in order as version number, issued time, expiry, owner and key.
        if (!fivePartExpr.isEmpty() && fivePartExpr.get() != null && ((SeqLike<String, ?>) fivePartExpr.get()).lengthCompare(5) == 0) {
            String versionNumber = ((SeqLike<String, ?>) fivePartExpr.get()).apply(0);
            String issuedTime = ((SeqLike<String, ?>) fivePartExpr.get()).apply(1);
            String expiry = ((SeqLike<String, ?>) fivePartExpr.get()).apply(2);
            String owner = ((SeqLike<String, ?>) fivePartExpr.get()).apply(3);
            String key = ((SeqLike<String, ?>) fivePartExpr.get()).apply(4);
            // This layout carries no product field, so a fixed product name is filled in.
            String product = "Acme TypeGuard";

            // This expiry and key pair is refused even when the signature is valid.
            if (expiry.equals("2099-09-09") && key.equals("Not Registered"))
                throw new RuntimeException("Invalid license signature");

            // Both numeric fields go through StringOps.toLong, which throws NumberFormatException
            // on non-numeric text.
            return new SoftwareLicense(
                    product,
                    new StringOps(Predef$.MODULE$.augmentString(versionNumber)).toLong(),
                    new StringOps(Predef$.MODULE$.augmentString(issuedTime)).toLong(),
                    parseDate(expiry),
                    owner,
                    key
            );
        }

        Option sevenPartExpr = Array$.MODULE$.unapplySeq(parts);
        // Seven fields add a leading license version and a trailing product, and this layout is
        // accepted only when that version is "2".
        if (!sevenPartExpr.isEmpty() && sevenPartExpr.get() != null && ((SeqLike<String, ?>) sevenPartExpr.get()).lengthCompare(7) == 0) {
            String licenseVersion = ((SeqLike<String, ?>) sevenPartExpr.get()).apply(0);
            String versionNumber = ((SeqLike<String, ?>) sevenPartExpr.get()).apply(1);
            String issuedTime = ((SeqLike<String, ?>) sevenPartExpr.get()).apply(2);
            String expiry = ((SeqLike<String, ?>) sevenPartExpr.get()).apply(3);
            String owner = ((SeqLike<String, ?>) sevenPartExpr.get()).apply(4);
            String key = ((SeqLike<String, ?>) sevenPartExpr.get()).apply(5);
            String product = ((SeqLike<String, ?>) sevenPartExpr.get()).apply(6);

            if ("2".equals(licenseVersion)) {
                if (expiry.equals("2099-09-09") && key.equals("Not Registered"))
                    throw new RuntimeException("Invalid license signature");

                return new SoftwareLicense(
                        product,
                        new StringOps(Predef$.MODULE$.augmentString(versionNumber)).toLong(),
                        new StringOps(Predef$.MODULE$.augmentString(issuedTime)).toLong(),
                        parseDate(expiry),
                        owner,
                        key
                );
            }
        }

        // Reached for any other field count or for a seven-field license whose version is not "2".
        // The message lists the fields joined by commas.
        throw new RuntimeException("could not parse license [" + new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps((Object[]) parts)).mkString(", ") + "]");
    }

    private Option<Date> parseDate(String expiry) {
        // An expiry that TextUtil.isEmpty accepts yields None, which SoftwareLicense.daysRemaining
        // turns into 0 days and so into an expired license.
        if (TextUtil.isEmpty(expiry))
            return (Option) None$.MODULE$;
        try {
            return new Some<>(getDateFormat().parse(expiry));
        } catch (Throwable e) {
            throw new RuntimeException("could not parse date [" + expiry + "]");
        }
    }

    // Looks for both the regular and the server license; if both exist, the one lasting longer wins.
    public Option<SoftwareLicense> findLicense(String product) {
        // Both files sit in one directory named after the product. For product Foo they are
        // ~/.foo/FooLicense.dat and ~/.foo/FooServerLicense.dat. An existing file that fails to
        // parse throws here, even if the other file is good.
        Option<SoftwareLicense> license = readLicenseFile(product, product);
        Option<SoftwareLicense> serverLicense = readLicenseFile(product + "Server", product);

        if (license.isDefined() && serverLicense.isDefined())
            return Option$.MODULE$.apply(pickLater(license.get(), serverLicense.get()));
        else if (license.isDefined())
            return license;
        else if (serverLicense.isDefined())
            return serverLicense;
        else
            return (Option) None$.MODULE$;
    }

    private static final Option<SoftwareLicense> readLicenseFile(String product, String location) {
        // Without a user.home property the path starts with the separator, so the directory is
        // looked up at the file system root.
        String userHome = System.getProperty("user.home", "");
        String sep = System.getProperty("file.separator");
        String name = product + "License.dat";
        File licFile = new File(userHome + sep + "." + location.toLowerCase() + sep + name);

        if (!licFile.exists())
            return (Option) None$.MODULE$;

        // The file is read with the fallback system codec, and a file with fewer than two lines
        // makes the second next() throw NoSuchElementException.
        Iterator<String> lines = Source$.MODULE$.fromFile(licFile, Codec$.MODULE$.fallbackSystemCodec()).getLines();
        return new Some(instance.parseLicense(lines.next(), lines.next()));
    }

    private static final SoftwareLicense pickLater(SoftwareLicense first, SoftwareLicense second) {
        // Only a strictly greater count wins, so on a tie the second argument is returned, which
        // findLicense passes as the server license.
        return (first.daysRemaining() > second.daysRemaining()) ? first : second;
    }

    private LicenseManager() {
        try {
            // If building the key below fails, the exception escapes the static initializer and
            // the class fails to initialize.
            instance = this;
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The embedded key text becomes bytes through TextUtil.toBytes and is read as an
            // X.509-encoded RSA public key.
            byte[] pubKeyBytes = TextUtil.toBytes("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjpu4CEqDBFQ+sZHGyuCzWWkvKHyGDfoyrpxSgjJGa9cdsRWnkpmLIoCmo8SHdtAu8bPKrgL2OjcG48izNh7+b0/h2Y/q4svzE16P6v6AEhRJqZOZzRJbmn6iUhHnaq9tK2kSw8AAdhey0+z6ppLhHBDawp1AQEU1ruNZCIt6kcF5k9AO7EZUJi/y6gQN9Ddmi0g9jy5zI5fnPLQjWZyGyRig6LRPknr7IMNpvV15ky+ZSSoaNArK4bzGB/iIvWw9JrMrOkpm1FjpzNce8aiuE21QjE8OUN/UtMfyCigeDHov0FJ09uWsPeUCOdUzt2rVMCHfndkKCW+ySfoVp9kIxwIDAQAB");
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(pubKeyBytes));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    static {
        new LicenseManager();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
