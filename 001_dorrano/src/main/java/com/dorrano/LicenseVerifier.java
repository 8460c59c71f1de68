/*
 * Loads and verifies signed license files from the user's home directory. findLicense asks
 * loadLicense for a regular file and a server-named file; each file is read as two lines, data and
 * signature, and handed to parseLicense. parseLicense checks the SHA256withRSA signature against
 * the embedded public key before transforming and splitting the data into colon-separated fields
 * that become a License. When both files exist, the license with the later end time is returned.
 * One shared instance is created by the static initializer and published through the instance
 * field.
 */
package com.dorrano;

import java.io.File;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.DatatypeConverter;

import scala.None$;
import scala.Option;
import scala.Option$;
import scala.Predef$;
import scala.Serializable;
import scala.Some;
import scala.collection.Iterator;
import scala.collection.immutable.StringOps;
import scala.io.Codec$;
import scala.io.Source$;

public final class LicenseVerifier implements Serializable {
  
  /**
   * Uses the pattern yyyy-MM-dd and is read by parseExpiry when it turns the expiry field into a
   * Date.
   */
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
      // A fresh Signature is built on each call because a Signature object holds state between
      // initVerify and verify.
      Signature sig = Signature.getInstance("SHA256withRSA");
      sig.initVerify(getPublicKey());
      // Both arguments are base64 text, so the signature covers the decoded bytes of the data, not
      // its text form.
      sig.update(DatatypeConverter.parseBase64Binary(data));
      return sig.verify(DatatypeConverter.parseBase64Binary(signature));
    }
    catch (Throwable e) {
      // A plain mismatch returns false, but a bad key or malformed input escapes here unchanged,
      // without being wrapped.
      throw rethrow(e);
    }
  }

  public License parseLicense(String data, String signature) {
    License license;
    if (verifySignature(data, signature)) {
      // The data is still the base64 text here. Java's split drops trailing empty strings, so an
      // empty last field lowers the count and ends in the parse error below.
      String[] fields = StringUtil.transform(data, Constants.KEY).split(":");
      // The five-field form is start, end, expiry, user and registration code, with a fixed
      // product name. The seven-field form adds a leading version and a trailing product name.
      if (fields.length == 5) {
        String startTime = fields[0];
        String endTime = fields[1];
        String expiry = fields[2];
        String userName = fields[3];
        String registrationCode = fields[4];
        String productName = "Example SuperSafe";
        
        // This exact pairing of expiry and registration code is refused even though the signature
        // has already verified.
        if (expiry.equals("2099-09-09") && registrationCode.equals("Not Registered")) {
          throw new RuntimeException("Invalid license signature");
        }
        // Start and end times must be numeric text; anything else makes toLong throw
        // NumberFormatException.
        license = new License(
            productName,
            new StringOps(Predef$.MODULE$.augmentString(startTime)).toLong(),
            new StringOps(Predef$.MODULE$.augmentString(endTime)).toLong(),
            parseExpiry(expiry),
            userName,
            registrationCode
          );
      }
      else if (fields.length == 7) {
        String version = fields[0];
        String startTime = fields[1];
        String endTime = fields[2];
        String expiry = fields[3];
        String userName = fields[4];
        String registrationCode = fields[5];
        String productName = fields[6];

        // The seven-field form is accepted only when the version field is exactly "2"; any other
        // version falls to the parse error.
        if ("2" != null ? version.equals("2") : false) {
          if (expiry.equals("2099-09-09") && registrationCode.equals("Not Registered")) {
            throw new RuntimeException("Invalid license signature");
          }
          license = new License(
              productName,
              new StringOps(Predef$.MODULE$.augmentString(startTime)).toLong(),
              new StringOps(Predef$.MODULE$.augmentString(endTime)).toLong(),
              parseExpiry(expiry),
              userName,
              registrationCode
            );
        }
        else {
          throw new RuntimeException("could not parse license [" + Predef$.MODULE$.refArrayOps((Object[]) fields).mkString(", ") + "]");
        }
      }
      else {
        throw new RuntimeException("could not parse license [" + Predef$.MODULE$.refArrayOps((Object[]) fields).mkString(", ") + "]");
      }
    }
    else {
      throw new RuntimeException("Invalid license signature");
    }
    return license;
  }
  
  private Option<Date> parseExpiry(String expiryString) {
    Option<Date> expiry;
    // When StringUtil.isEmpty accepts the text, the license gets no expiry (None) instead of a
    // date.
    if (StringUtil.isEmpty(expiryString)) {
      expiry = (Option)scala.None$.MODULE$;
    }
    else {
      try {
        expiry = new Some(getDateFormat().parse(expiryString));
      }
      catch (Throwable e) {
        // The parse exception is replaced by one that names the text, for example when slashes are
        // used where the pattern expects dashes.
        throw new RuntimeException("could not parse date [" + expiryString + "]");
      }
    }
    return expiry;
  }
  
  public Option<License> findLicense(String productName) {
    // Both lookups run before either result is checked, so a bad file in either place makes the
    // whole call throw.
    Option<License> regularLicense = loadLicense(productName, productName);
    // The server file sits in the same directory as the regular one and uses the product name plus
    // "Server" as its prefix.
    Option<License> serverLicense = loadLicense(productName + "Server", productName);
    Option<License> license;
    if (regularLicense.isDefined() && serverLicense.isDefined()) {
      // Only reached when both files parsed; pickNewer chooses between them by end time.
      license = Option$.MODULE$.apply(pickNewer(regularLicense.get(), serverLicense.get()));
    }
    else if (regularLicense.isDefined()) {
      license = regularLicense;
    }
    else if (serverLicense.isDefined()) {
      license = serverLicense;
    }
    else {
      license = (Option)scala.None$.MODULE$;
    }
    return license;
  }
  
  private final Option<License> loadLicense(String prefix, String dirName) {
    
    Option<License> license;
    
    // Without user.home the path starts with the file separator, which places the directory at the
    // filesystem root.
    String homeDir = System.getProperty("user.home", "");
    String fs = System.getProperty("file.separator");
    String licenseFileName = prefix + "License.dat";
    // The path is home, then a dot plus the lower-cased directory name, then the prefix plus
    // "License.dat"; prefix "XServer" with directory "X" gives .x/XServerLicense.dat under home.
    File file = new File(homeDir + fs + "." + dirName.toLowerCase() + fs + licenseFileName);
    if (file.exists()) {
      Iterator<String> linesIterator = Source$.MODULE$.fromFile(file, Codec$.MODULE$.fallbackSystemCodec()).getLines();
      // Only the first two lines are read; a file with fewer lines makes next() throw
      // NoSuchElementException.
      String data = linesIterator.next();
      String signature = linesIterator.next();
      
      license = new Some(parseLicense(data, signature));
    }
    else {
      license = (Option)scala.None$.MODULE$;
    }
    return license;
  }
  
  private final License pickNewer(License lic1, License lic2) {
    // On equal end times the second argument wins, and findLicense passes the server license
    // second.
    return lic1.getEndTime() > lic2.getEndTime() ? lic1 : lic2;
  }
  
  public static LicenseVerifier instance;
  static {
    // The constructor stores itself in instance, so the new object does not need to be kept here.
    new LicenseVerifier();
  }

  private LicenseVerifier() {
    super();
    try {
      instance = this;
      dateFormat = new SimpleDateFormat("yyyy-MM-dd");
      byte[] keyContent = DatatypeConverter.parseBase64Binary("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjpu4CEqDBFQ+sZHGyuCzWWkvKHyGDfoyrpxSgjJGa9cdsRWnkpmLIoCmo8SHdtAu8bPKrgL2OjcG48izNh7+b0/h2Y/q4svzE16P6v6AEhRJqZOZzRJbmn6iUhHnaq9tK2kSw8AAdhey0+z6ppLhHBDawp1AQEU1ruNZCIt6kcF5k9AO7EZUJi/y6gQN9Ddmi0g9jy5zI5fnPLQjWZyGyRig6LRPknr7IMNpvV15ky+ZSSoaNArK4bzGB/iIvWw9JrMrOkpm1FjpzNce8aiuE21QjE8OUN/UtMfyCigeDHov0FJ09uWsPeUCOdUzt2rVMCHfndkKCW+ySfoVp9kIxwIDAQAB");
      // Decodes the embedded X.509 key spec into the RSA public key that every verifySignature
      // call uses.
      publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyContent));
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so the original throwable leaves unchanged; the
    // RuntimeException return type only lets callers write throw rethrow(e).
    throw (T) thrown;
  }

}
