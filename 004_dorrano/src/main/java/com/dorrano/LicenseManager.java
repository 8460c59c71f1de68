/*
 * Loads and verifies signed product licenses. loadLicense reads a data line and a signature line
 * from a classpath resource, checks the RSA signature over the decoded data with the embedded
 * public key, decrypts the data with PasswordCipher and splits it into license fields. It then
 * looks for a second license file under the user's home directory; that file must carry the same
 * serial number and is preferred when it has no expiry or more days left. One shared instance is
 * built in the static initializer, and failures surface as unchecked throwables.
 */
package com.dorrano;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.DatatypeConverter;

import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.Some;
import scala.collection.Iterator;
import scala.collection.immutable.StringOps;
import scala.io.Codec$;
import scala.io.Source$;

public final class LicenseManager implements Serializable {

    /**
     * The signature is checked over the Base64-decoded dataText before anything is decrypted; a
     * bad signature, a text that does not split into exactly five fields, or unparsable numbers
     * all end in an exception, never a null result.
     */
    private SoftwareLicense parseLicense(String product, String dataText, String signatureText) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(publicKey);
            signature.update(DatatypeConverter.parseBase64Binary(dataText));
            if (signature.verify(DatatypeConverter.parseBase64Binary(signatureText))) {
                String decryptedText = PasswordCipher.decrypt(dataText, Restrictions.instance);
                // Fields are issued millis, serial number, expiry, edition and licensee in that
                // order; an empty middle field is kept, e.g. "1:2::ed:lic" gives five fields with
                // a blank expiry, but String.split drops trailing empty strings, so a text ending
                // in an empty licensee gives four fields and is rejected.
                final String[] fields = decryptedText.split(":");
                if (fields.length == 5) {
                    String issuedText = fields[0];
                    String serialNumberText = fields[1];
                    String expiryText = fields[2];
                    String edition = fields[3];
                    String licensee = fields[4];
                    // StringOps.toLong throws NumberFormatException on non-numeric text, which the
                    // outer catch passes on unchanged.
                    SoftwareLicense license = new SoftwareLicense(product,
                            new StringOps(Predef$.MODULE$.augmentString(issuedText)).toLong(),
                            new StringOps(Predef$.MODULE$.augmentString(serialNumberText)).toLong(),
                            parseDate(expiryText), edition, licensee);
                    return license;
                }
                else {
                    throw new RuntimeException("could not parse license [" + String.join(", ", fields) + "]");
                }
            }
            else {
                throw new RuntimeException("Invalid license signature");
            }
        }
        catch (Throwable e) {
            // Rethrows the original throwable, checked or not, without wrapping it, so callers see
            // the real cause.
            throw sneakyThrow(e);
        }
    }

    /**
     * A blank expiry text means the license never expires and maps to None; any other text must
     * match yyyy-MM-dd, and a parse failure is replaced by a RuntimeException naming the bad text.
     */
    private Option parseDate(String dateText) {
        if (PasswordCipher.isBlank(dateText)) {
            return None$.MODULE$;
        }
        else {
            try {
                return new Some<Date>(dateFormat.parse(dateText));
            }
            catch (Throwable e) {
                throw new RuntimeException("could not parse date [" + dateText + "]");
            }
        }
    }

    /**
     * For product "Foo" this reads the resource /FooJarLicense.dat and the optional file
     * .foo/FooLicense.dat under user.home. The jar license is required; the home-directory file
     * can only replace it under the rules below.
     */
    public final SoftwareLicense loadLicense(String product) {
        try {
            InputStream jarFileStream = getClass().getResourceAsStream("/" + product + "JarLicense.dat");
            if (jarFileStream != null) {
                BufferedReader jisReader = new BufferedReader(new InputStreamReader(jarFileStream));
                String jarDataText = jisReader.readLine();
                String jarSignatureText = jisReader.readLine();
                SoftwareLicense jarLicense = parseLicense(product, jarDataText, jarSignatureText);
                // With no user.home property the prefix is empty, so the path begins with the
                // separator itself.
                String userHome = System.getProperty("user.home", "");
                String fileSeparator = System.getProperty("file.separator");
                String productPath = product.toLowerCase();
                String filePath = userHome + fileSeparator + "." + productPath + fileSeparator + product + "License.dat";
                File licenseFile = new File(filePath);
                SoftwareLicense licenseToUse;
                if (licenseFile.exists()) {
                    // The file must hold at least two lines; next() on a shorter file throws
                    // NoSuchElementException, which propagates through sneakyThrow.
                    Iterator<String> licenseInputLines = Source$.MODULE$.fromFile(licenseFile, Codec$.MODULE$.fallbackSystemCodec()).getLines();
                    String fileDataText = licenseInputLines.next();
                    String fileSignatureText = licenseInputLines.next();
                    SoftwareLicense fileLicense = parseLicense(product, fileDataText, fileSignatureText);
                    // A file license with a different serial number is rejected with an exception
                    // rather than ignored.
                    if (fileLicense.getSerialNumber() == jarLicense.getSerialNumber()) {
                        licenseToUse = jarLicense;
                        // The file wins when it has no expiry or strictly more days left; e.g. jar
                        // 10 days and file 30 days picks the file, while equal counts keep the jar
                        // license.
                        if (!fileLicense.hasExpiry() || (fileLicense.daysRemaining() > jarLicense.daysRemaining())) {
                            licenseToUse = fileLicense;
                        }
                    }
                    else {
                        throw new RuntimeException("invalid license [" + jarLicense.getSerialNumber() + "][" + fileLicense.getSerialNumber() + "]");
                    }
                }
                else {
                    licenseToUse = jarLicense;
                }
                return licenseToUse;
            }
            else {
                throw new RuntimeException("missing jar license");
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds the date parser and decodes the embedded X.509 RSA public key used by every signature
     * check; a failure here escapes the static initializer and so fails class initialization.
     */
    private LicenseManager() {
        try {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String publicKeyText = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjpu4CEqDBFQ+sZHGyuCzWWkvKHyGDfoyrpxSgjJGa9cdsRWnkpmLIoCmo8SHdtAu8bPKrgL2OjcG48izNh7+b0/h2Y/q4svzE16P6v6AEhRJqZOZzRJbmn6iUhHnaq9tK2kSw8AAdhey0+z6ppLhHBDawp1AQEU1ruNZCIt6kcF5k9AO7EZUJi/y6gQN9Ddmi0g9jy5zI5fnPLQjWZyGyRig6LRPknr7IMNpvV15ky+ZSSoaNArK4bzGB/iIvWw9JrMrOkpm1FjpzNce8aiuE21QjE8OUN/UtMfyCigeDHov0FJ09uWsPeUCOdUzt2rVMCHfndkKCW+ySfoVp9kIxwIDAQAB";
            byte[] publicKeyBytes = DatatypeConverter.parseBase64Binary(publicKeyText);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(publicKeyBytes));
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private final SimpleDateFormat dateFormat;

    /**
     * Every license signature must verify against this key.
     */
    private final PublicKey publicKey;

    static {
        instance = new LicenseManager();
    }

    /**
     * Set once during class initialization; all license loading goes through this instance.
     */
    public static LicenseManager instance;

}
