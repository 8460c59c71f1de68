/*
 * Checks RSA-signed license files and turns their contents into SoftwareLicense values.
 * findLicense looks for an application license file and a server license file under the user's
 * home directory. readLicenseFile reads a text line and a signature line from each file.
 * parseLicense calls verifySignature against the key built once in the private constructor, then
 * splits the decoded text into five or seven colon-separated fields. A missing file gives an empty
 * result, while a file that fails to verify or parse raises an exception.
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

/** Verifies signed license files against an embedded public key. */
public final class LicenseVerifier implements Serializable {
  /** Singleton instance. */
  public static LicenseVerifier instance = new LicenseVerifier();

  /** Date format */
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

  /** Retrieve date format. */
  public SimpleDateFormat getDateFormat() { return dateFormat; }

  /** Public RSA key for verifying license. */
  private final PublicKey publicKey;

  /** Retrieve Public Key. */
  private PublicKey getPublicKey() { return publicKey; }

  /**
   * Both arguments are Base64 strings: the decoded text bytes are checked against the decoded
   * signature using SHA-256 with RSA. A well-formed signature that does not match returns false,
   * while a decoding or key error is rethrown unchanged through sneakyThrow.
   */
  public boolean verifySignature(String text, String signature) {
    try {
      Signature sig = Signature.getInstance("SHA256withRSA");
      sig.initVerify(getPublicKey());
      sig.update(StringHelper.decodeBase64(text));
      return sig.verify(StringHelper.decodeBase64(signature));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public SoftwareLicense parseLicense(String text, String signature) {
    // The signature is checked before any field is read, so text that fails verification is never
    // decoded or parsed.
    if (!verifySignature(text, signature)) throw new RuntimeException("Invalid license signature");
    // The decoded text is split on colons, and the field count picks the layout: five fields for
    // the plain form, seven for the versioned one.
    String[] fields = StringHelper.decodeString(text, "userId:groupId:expireDate:opaqueToken:registeredTo").split(":");
    String[] v1Fields = fields;
    Option v1 = Array$.MODULE$.unapplySeq(v1Fields);
     if(!v1.isEmpty() && (v1.get() != null) && (((SeqLike<String,?>)v1.get()).lengthCompare(5) == 0)) {
       String groupId = ((SeqLike<String,?>)v1.get()).apply(0);
       String userId = ((SeqLike<String,?>)v1.get()).apply(1);
       String dateText = ((SeqLike<String,?>)v1.get()).apply(2);
       String opaqueToken = ((SeqLike<String,?>)v1.get()).apply(3);
       String registeredTo = ((SeqLike<String,?>)v1.get()).apply(4);
       String productId = "Acme SuperSafe";
       String nohExpiryDate = "2099-09-09";
       // A license whose date equals the fixed expiry text and whose holder is "Not Registered" is
       // rejected with the bad-signature message, although its signature verified; the same date
       // with any other holder passes.
       if (dateText == null ? nohExpiryDate == null : dateText.equals(nohExpiryDate)) {
         String v2Label = "Not Registered";
         if (registeredTo == null ? v2Label == null : registeredTo.equals(v2Label)) throw new RuntimeException("Invalid license signature");
       
       }
       // Both numeric fields go through Scala's toLong, so a value such as "12a" throws
       // NumberFormatException; the date text becomes an Option through parseDate.
       return new SoftwareLicense(productId, new StringOps(Predef$.MODULE$.augmentString(groupId)).toLong(), new StringOps(Predef$.MODULE$.augmentString(userId)).toLong(), parseDate(dateText), opaqueToken, registeredTo);
     }
     else {
       Option v3 = Array$.MODULE$.unapplySeq(v1Fields);
       // In the seven-field layout the first field is a version and the last carries the product
       // name instead of a fixed one.
       if(!v3.isEmpty() && (v3.get() != null) && (((SeqLike<String,?>)v3.get()).lengthCompare(7) == 0)) {
         String version = ((SeqLike<String,?>)v3.get()).apply(0);
         String groupId = ((SeqLike<String,?>)v3.get()).apply(1);
         String userId = ((SeqLike<String,?>)v3.get()).apply(2);
         String dateText = ((SeqLike<String,?>)v3.get()).apply(3);
         String opaqueToken = ((SeqLike<String,?>)v3.get()).apply(4);
         String registeredTo = ((SeqLike<String,?>)v3.get()).apply(5);
         String productId = ((SeqLike<String,?>)v3.get()).apply(6);
         // Only version "2" is accepted; a seven-field text with any other version ends in the
         // parse error that lists every field.
         if ("2".equals(version)) {
           String expiryDate = "2099-09-09";
           if (dateText == null ? expiryDate == null : dateText.equals(expiryDate)) {
             String neverRegistered = "Not Registered";
             if (registeredTo == null ? neverRegistered == null : registeredTo.equals(neverRegistered)) throw new RuntimeException("Invalid license signature");
           
           }
           return new SoftwareLicense(productId, new StringOps(Predef$.MODULE$.augmentString(groupId)).toLong(), new StringOps(Predef$.MODULE$.augmentString(userId)).toLong(), parseDate(dateText), opaqueToken, registeredTo);
         }
         else throw new RuntimeException(((new StringBuilder(26)).append("could not parse license [").append(new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps((Object[])fields)).mkString(", ")).append("]").toString()));
       
       }
       else throw new RuntimeException(((new StringBuilder(26)).append("could not parse license [").append(new ArrayOps$ofRef(Predef$.MODULE$.refArrayOps((Object[])fields)).mkString(", ")).append("]").toString()));
     
     }
  }

  /**
   * A blank date yields None, meaning no expiry; other text must match yyyy-MM-dd, and a failure
   * becomes a RuntimeException such as "could not parse date [abc]".
   */
  private Option<Date> parseDate(String text) {
    if (StringHelper.isBlank(text)) return (Option) None$.MODULE$;
    try {
      return new Some<Date>(getDateFormat().parse(text));
    } catch (Throwable e) {
      throw new RuntimeException(((new StringBuilder(23)).append("could not parse date [").append(text).append("]").toString()));
    }
  }

  /**
   * For "SuperSafe" this reads SuperSafeLicense.dat and SuperSafeServerLicense.dat from the
   * .supersafe directory, and keeps the one with more days left when both exist. Both files are
   * read before any comparison, so an exception from either file propagates even if the other file
   * is valid.
   */
  public Option<SoftwareLicense> findLicense(String appName) {
    Option<SoftwareLicense> appLicense = readLicenseFile(appName, appName);
    Option<SoftwareLicense> appServerLicense = readLicenseFile(((new StringBuilder(6)).append(appName).append("Server").toString()), appName);
    if ((appLicense.isDefined() && appServerLicense.isDefined())) return (Option<SoftwareLicense>)Option$.MODULE$.apply(pickLatest((com.dorrano.SoftwareLicense)appLicense.get(), (com.dorrano.SoftwareLicense)appServerLicense.get()));
    else if (appLicense.isDefined()) return appLicense;
    else if (appServerLicense.isDefined()) return appServerLicense;
    else return (Option) None$.MODULE$;
  
  }

  private static final Option<SoftwareLicense> readLicenseFile(String licenseFileBase, String appName) {
    String home = System.getProperty("user.home", "");
    String fs = System.getProperty("file.separator");
    String licenseFileName = ((new StringBuilder(11)).append(licenseFileBase).append("License.dat").toString());
    // The directory uses the lowercased application name, while the file name keeps the base as
    // given; with no user.home property the path begins at the separator.
    File licenseFile = new File(((new StringBuilder(1)).append(home).append(fs).append(".").append(appName.toLowerCase()).append(fs).append(licenseFileName).toString()));
    // A missing file is the only case that yields None; a file that exists must verify and parse.
    if (!licenseFile.exists()) return (Option) None$.MODULE$;
    // First line holds the license text, second line its signature.
    Iterator<String> lines = Source$.MODULE$.fromFile(licenseFile, Codec$.MODULE$.fallbackSystemCodec()).getLines();
    // next throws when the file has fewer than two lines; any lines after the second are ignored.
    String text = lines.next();
    String signature = lines.next();
    SoftwareLicense license = instance.parseLicense(text, signature);
    return new Some<SoftwareLicense>(license);
  }

  /** Returns whichever of the two licenses has more days remaining. */
  private static final SoftwareLicense pickLatest(SoftwareLicense u, SoftwareLicense s) { 
    // The comparison is strict, so on a tie the second argument wins, which in findLicense is the
    // server license.
    if (u.daysRemaining() > s.daysRemaining()) return u;
    else return s;
  
  }

  /**
   * Runs once, when the class initializes its static instance; the embedded Base64 text is an
   * X.509 public key encoding turned into an RSA key. A failure here is rethrown during class
   * initialization, so the class itself fails to load.
   */
  private LicenseVerifier() { 
    super();
    try {
      String publicKeyText = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjpu4CEqDBFQ+sZHGyuCzWWkvKHyGDfoyrpxSgjJGa9cdsRWnkpmLIoCmo8SHdtAu8bPKrgL2OjcG48izNh7+b0/h2Y/q4svzE16P6v6AEhRJqZOZzRJbmn6iUhHnaq9tK2kSw8AAdhey0+z6ppLhHBDawp1AQEU1ruNZCIt6kcF5k9AO7EZUJi/y6gQN9Ddmi0g9jy5zI5fnPLQjWZyGyRig6LRPknr7IMNpvV15ky+ZSSoaNArK4bzGB/iIvWw9JrMrOkpm1FjpzNce8aiuE21QjE8OUN/UtMfyCigeDHov0FJ09uWsPeUCOdUzt2rVMCHfndkKCW+ySfoVp9kIxwIDAQAB";
      byte[] publicKeyBytes = StringHelper.decodeBase64(publicKeyText);
      publicKey = KeyFactory.getInstance("RSA").generatePublic((new X509EncodedKeySpec(publicKeyBytes)));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to the erased type parameter is unchecked, so the original throwable, checked or
    // not, is thrown as is; the return type only lets callers write throw sneakyThrow(e).
    throw (T) thrown;
  }

}
