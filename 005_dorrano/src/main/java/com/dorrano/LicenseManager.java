/*
 * Checks and loads signed license files for a product. A license file holds an encoded license
 * text and its signature. verify checks the signature with SHA256withRSA against one embedded RSA
 * public key. parseLicense then splits the decoded text into colon-separated fields and builds a
 * SoftwareLicense. findLicense looks in the user's home directory for a personal and a server
 * license file and keeps the one with more days left, with the key and date format set once at
 * class load.
 */
package com.dorrano;

import java.io.File;
import java.io.Serializable;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;

import scala.Array$;
import scala.Array$UnapplySeqWrapper;
import scala.Array$UnapplySeqWrapper$;
import scala.None$;
import scala.Option;
import scala.Option$;
import scala.Predef$;
import scala.Some;
import scala.collection.Iterator;
import scala.collection.StringOps$;
import scala.io.Codec$;
import scala.io.Source$;

/**
 * The private constructor leaves INSTANCE as the only instance; the static loadLicense reaches
 * parseLicense through it.
 */
public final class LicenseManager implements Serializable {
	public static final LicenseManager INSTANCE = new LicenseManager();

	/**
	 * Expiry dates use the fixed yyyy-MM-dd form, e.g. 2030-01-31, and this one formatter is
	 * shared by every call to parseExpireDate.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static final PublicKey publicKey;

	static {
		// The embedded key is an X.509 SubjectPublicKeyInfo structure for RSA; any failure to
		// build it is rethrown, so class loading fails with ExceptionInInitializerError and no
		// license can be checked.
		try {
			byte[] bytes = Encoding.decode(
					"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjpu4CEqDBFQ+sZHGyuCzWWkvKHyGDfoyrpxSgjJGa9cdsRWnkpmLIoCmo8SHdtAu8bPKrgL2OjcG48izNh7+b0/h2Y/q4svzE16P6v6AEhRJqZOZzRJbmn6iUhHnaq9tK2kSw8AAdhey0+z6ppLhHBDawp1AQEU1ruNZCIt6kcF5k9AO7EZUJi/y6gQN9Ddmi0g9jy5zI5fnPLQjWZyGyRig6LRPknr7IMNpvV15ky+ZSSoaNArK4bzGB/iIvWw9JrMrOkpm1FjpzNce8aiuE21QjE8OUN/UtMfyCigeDHov0FJ09uWsPeUCOdUzt2rVMCHfndkKCW+ySfoVp9kIxwIDAQAB");
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(bytes));
			publicKey = pubKey;
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	public SimpleDateFormat getDateFormat() {
		return dateFormat;
	}

	private PublicKey getPublicKey() {
		return publicKey;
	}

	public boolean verify(String licenseText, String signature) {
		try {
			// A fresh Signature per call keeps calls from sharing verifier state; decoding or key
			// errors propagate unchecked instead of yielding false.
			Signature sig = Signature.getInstance("SHA256withRSA");
			sig.initVerify(getPublicKey());
			sig.update(Encoding.decode(licenseText));
			boolean verify = sig.verify(Encoding.decode(signature));
			return verify;
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	public SoftwareLicense parseLicense(String licenseText, String signature) {
		// The signature is checked before any parsing, so every field read below comes from signed
		// data.
		if (!verify(licenseText, signature))
			throw new RuntimeException("Invalid license signature");
		// The colon count picks the layout; a field value with a colon inside shifts the count and
		// ends in the final error.
		String[] licenseTokens = Encoding
				.decodeText(licenseText, "userId:groupId:expireDate:opaqueToken:registeredTo").split(":");
		Object license;
		// Five fields: userId, groupId, expireDate, opaqueToken, registeredTo
		if (licenseTokens != null) {
			// For a non-null array this sequence is never empty, so the test that matters is the
			// exact length of 5.
			Object tokenSeq = Array$.MODULE$.unapplySeq(licenseTokens);
			if (!Array$UnapplySeqWrapper$.MODULE$.isEmpty$extension(tokenSeq)) {
				if (new Array$UnapplySeqWrapper(Array$UnapplySeqWrapper$.MODULE$.get$extension(tokenSeq)) != null) {
					if (Array$UnapplySeqWrapper$.MODULE$
							.lengthCompare$extension(Array$UnapplySeqWrapper$.MODULE$.get$extension(tokenSeq), 5) == 0) {
						String userId = (String) Array$UnapplySeqWrapper$.MODULE$
								.apply$extension(Array$UnapplySeqWrapper$.MODULE$.get$extension(tokenSeq), 0);
						String groupId = (String) Array$UnapplySeqWrapper$.MODULE$
								.apply$extension(Array$UnapplySeqWrapper$.MODULE$.get$extension(tokenSeq), 1);
						String expireText = (String) Array$UnapplySeqWrapper$.MODULE$
								.apply$extension(Array$UnapplySeqWrapper$.MODULE$.get$extension(tokenSeq), 2);
						String opaqueToken = (String) Array$UnapplySeqWrapper$.MODULE$
								.apply$extension(Array$UnapplySeqWrapper$.MODULE$.get$extension(tokenSeq), 3);
						String registeredTo = (String) Array$UnapplySeqWrapper$.MODULE$
								.apply$extension(Array$UnapplySeqWrapper$.MODULE$.get$extension(tokenSeq), 4);
						// The five-field layout carries no product name, so a fixed one is used.
						String productName = "Example Checker";
						// Even with a valid signature, a license that both expires on 2099-09-09
						// and is registered to Not Registered is refused with the same message as
						// a bad signature.
						if (("2099-09-09" == expireText || "2099-09-09".equals(expireText))
								&& ("Not Registered" == registeredTo || "Not Registered".equals(registeredTo)))
							throw new RuntimeException("Invalid license signature");
						// userId and groupId must be plain decimal longs or toLong throws
						// NumberFormatException; the expiry may be blank.
						license = new SoftwareLicense(productName, 
								StringOps$.MODULE$.toLong$extension(Predef$.MODULE$.augmentString(userId)),
								StringOps$.MODULE$.toLong$extension(Predef$.MODULE$.augmentString(groupId)),
								parseExpireDate(expireText), opaqueToken, registeredTo);
						return (SoftwareLicense) license;
					}
				}
			}
		}
		// Seven fields, format version "2", with the product name last
		if (licenseTokens != null) {
			// Reached only when the count is not 5; exactly seven fields are accepted, and seven
			// fields whose first value is not 2 fall through to the error.
			Object tokenSeq = Array$.MODULE$.unapplySeq(licenseTokens);
			if (!Array$UnapplySeqWrapper$.MODULE$.isEmpty$extension(tokenSeq)) {
				if (new Array$UnapplySeqWrapper(Array$UnapplySeqWrapper$.MODULE$.get$extension(tokenSeq)) != null) {
					if (Array$UnapplySeqWrapper$.MODULE$
							.lengthCompare$extension(Array$UnapplySeqWrapper$.MODULE$.get$extension(tokenSeq), 7) == 0) {
						String productVersion = (String) Array$UnapplySeqWrapper$.MODULE$
								.apply$extension(Array$UnapplySeqWrapper$.MODULE$.get$extension(tokenSeq), 0);
						String userId = (String) Array$UnapplySeqWrapper$.MODULE$
								.apply$extension(Array$UnapplySeqWrapper$.MODULE$.get$extension(tokenSeq), 1);
						String groupId = (String) Array$UnapplySeqWrapper$.MODULE$
								.apply$extension(Array$UnapplySeqWrapper$.MODULE$.get$extension(tokenSeq), 2);
						String expireText = (String) Array$UnapplySeqWrapper$.MODULE$
								.apply$extension(Array$UnapplySeqWrapper$.MODULE$.get$extension(tokenSeq), 3);
						String opaqueToken = (String) Array$UnapplySeqWrapper$.MODULE$
								.apply$extension(Array$UnapplySeqWrapper$.MODULE$.get$extension(tokenSeq), 4);
						String registeredTo = (String) Array$UnapplySeqWrapper$.MODULE$
								.apply$extension(Array$UnapplySeqWrapper$.MODULE$.get$extension(tokenSeq), 5);
						String productName = (String) Array$UnapplySeqWrapper$.MODULE$
								.apply$extension(Array$UnapplySeqWrapper$.MODULE$.get$extension(tokenSeq), 6);
						if ("2".equals(productVersion)) {
							// Same refusal rule as the five-field layout, applied before any field
							// is converted.
							if (("2099-09-09" == expireText || "2099-09-09".equals(expireText))
									&& ("Not Registered" == registeredTo || "Not Registered".equals(registeredTo)))
								throw new RuntimeException("Invalid license signature");
							license = new SoftwareLicense(productName, 
									StringOps$.MODULE$.toLong$extension(Predef$.MODULE$.augmentString(userId)),
									StringOps$.MODULE$.toLong$extension(Predef$.MODULE$.augmentString(groupId)),
									parseExpireDate(expireText), opaqueToken, registeredTo);
							return (SoftwareLicense) license;
						}
					}
				}
			}
		}
		// Any other count, e.g. six fields, ends here, with the fields listed comma-separated in
		// the message.
		throw new RuntimeException(new StringBuilder().append("could not parse license [")
				.append(Predef$.MODULE$.wrapRefArray(licenseTokens).mkString(", ")).append("]").toString());
	}

	/**
	 * A blank string gives None, meaning no expiry date; anything else must parse as yyyy-MM-dd or
	 * a RuntimeException naming the text is thrown, without the parse error as its cause.
	 */
	private Option<Date> parseExpireDate(String expireStr) {
		Object expireDate;
		if (Encoding.isBlank(expireStr))
			expireDate = None$.MODULE$;
		else
			try {
				expireDate = new Some(getDateFormat().parse(expireStr));
			} catch (Throwable e) {
				throw new RuntimeException(
						new StringBuilder().append("could not parse date [").append(expireStr).append("]").toString());
			}
		return (Option) expireDate;
	}

	public Option<SoftwareLicense> findLicense(String productName) {
		// For product Foo both files sit under ~/.foo, as FooLicense.dat for the personal license
		// and FooServerLicense.dat for the server one. A file that exists but fails to verify or
		// parse throws rather than being skipped.
		Option personalLicense = loadLicense(productName, productName);
		Option serverLicense = loadLicense(new StringBuilder().append(productName).append("Server").toString(),
				productName);
		Option license;
		// With both present the license with more days left wins; None comes back only when
		// neither file exists.
		if (personalLicense.isDefined() && serverLicense.isDefined())
			license = Option$.MODULE$
					.apply(newerLicense((SoftwareLicense) personalLicense.get(), (SoftwareLicense) serverLicense.get()));
		else if (personalLicense.isDefined())
			license = personalLicense;
		else if (serverLicense.isDefined())
			license = serverLicense;
		else {
			license = None$.MODULE$;
		}
		return (Option) license;
	}

	private static final Option<SoftwareLicense> loadLicense(String name, String product) {
		// Without user.home the path starts at the separator, that is, the filesystem root.
		String useHome = System.getProperty("user.home", "");
		String slash = System.getProperty("file.separator");
		String fileName = new StringBuilder().append(name).append("License.dat").toString();
		File licenseFile = new File(new StringBuilder().append(useHome).append(slash).append(".")
				.append(product.toLowerCase()).append(slash).append(fileName).toString());

		Option license = null;
		
		if (licenseFile.exists()) {
			// First line is the license text, second line its signature
			Iterator lines = Source$.MODULE$.fromFile(licenseFile, Codec$.MODULE$.fallbackSystemCodec()).getLines();
			String licenseText = (String) lines.next();
			String signature = (String) lines.next();
			SoftwareLicense softwareLicense = INSTANCE.parseLicense(licenseText, signature);
			license = new Some(softwareLicense);
		}
		else {
			license = None$.MODULE$;
		}
		
		return license;
	}

	private static final SoftwareLicense newerLicense(SoftwareLicense license1, SoftwareLicense license2) {
		// Only strictly more days wins, so on a tie the second argument, the server license when
		// called from findLicense, is returned.
		return (license1.daysUntilExpiry() > license2.daysUntilExpiry()) ? license1 : license2;
	}

	private LicenseManager() {
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call, so checked exceptions leave unwrapped;
		// the declared return type only lets callers write throw rethrow(e) so the compiler sees
		// the branch end.
		throw (T) thrown;
	}
}
