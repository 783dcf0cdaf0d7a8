/*
 * Builds, signs and stores wallet passes and keeps registered devices informed of changes.
 * generatePass turns PassContent plus a template resource into a signed .pkpass archive through
 * makePass and execute. It then records the pass through the Mongo client named applepasses and
 * tells listeners, or, for a serial number already stored, hands off to updatePass. updatePass
 * puts the device registration on a shared queue that the thread started in activate drains every
 * couple of seconds, touching the registration and sending a push. The Mongo manager and Navajo
 * config have to be injected before use, and getInstance returns null until activate has run.
 */
package com.dorritro.evntzapp.nfc.apple;

import com.dexels.navajo.adapter.AccessMap;
import com.dexels.navajo.document.types.Binary;
import com.dexels.navajo.mongo.MongoManager;
import com.dexels.navajo.mongo.client.MongoClient;
import com.dexels.navajo.server.NavajoConfig;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mongodb.client.FindIterable;
import com.mongodb.client.MongoCursor;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.model.FindOneAndUpdateOptions;
import com.mongodb.client.model.ReturnDocument;
import com.dorritro.evntzapp.api.PassContent;
import com.dorritro.evntzapp.nfc.apple.api.GeneratedPass;
import com.dorritro.evntzapp.nfc.apple.api.PassListener;
import com.dorritro.evntzapp.nfc.apple.api.PassManagerInterface;
import com.dorritro.evntzapp.nfc.apple.api.PassRegistration;

import de.brendamour.jpasskit.PKBarcode;
import de.brendamour.jpasskit.PKField;
import de.brendamour.jpasskit.PKPass;
import de.brendamour.jpasskit.PKPassBuilder;
import de.brendamour.jpasskit.enums.PKBarcodeFormat;
import de.brendamour.jpasskit.enums.PKPassType;
import de.brendamour.jpasskit.passes.PKGenericPass;
import de.brendamour.jpasskit.signing.PKFileBasedSigningUtil;
import de.brendamour.jpasskit.signing.PKPassTemplateFolder;
import de.brendamour.jpasskit.signing.PKSigningInformation;
import de.brendamour.jpasskit.signing.PKSigningInformationUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.bson.Document;
import org.osgi.framework.BundleContext;

import sendratoapplenfc.Version;

public class PassManager implements PassManagerInterface {

	/**
	 * Pause in milliseconds between drains of changeQueue; changes queued during the pause wait
	 * for the next round.
	 */
	private static final int WALLET_CHANGE_WAIT = 2000;
	public static final String PASS_MIME_TYPE = "application/vnd.apple.pkpass";
	public static final String PASS_EXTENSION_NAME = ".pkpass";
	/**
	 * Written to every pass as its formatVersion.
	 */
	private static int VERSION = 1;
	/**
	 * Opens the PKCS12 keystore, both when signing passes and for the push-notification
	 * connection.
	 */
	private String keyStorePassword = "<KEYSTORE_PASSWORD>";
	private MongoManager myManager;
	private NavajoConfig navajoConfig;
	private static PassManager instance;
	
	private List<PassListener> passListeners = new ArrayList<>();
	/**
	 * Static, so it is shared by every PassManager. It is filled by updatePass and emptied only by
	 * the thread started in activate.
	 */
	private static UniqueQueue<PassRegistration> changeQueue = new UniqueQueue<>();
	
	private final static ObjectMapper objectMapper = new ObjectMapper();
	
	private Thread notifyBalanceChanges;
	/**
	 * Loop flag for the notification thread. deactivate clears it, and the thread notices only
	 * after its current drain and sleep.
	 */
	private volatile boolean active;
	
	/**
	 * Publishes this object as the singleton and starts one notification thread. The keystore file
	 * is opened once, before the loop, from the resources folder under the configured root path.
	 * If the file is missing, the stack trace is printed and the stream handed to
	 * PushNotifications is null.
	 */
	public void activate(Map<String,String> props) {
		System.err.println("Activated Apple PassManager");
		instance = this;
		active = true;
		notifyBalanceChanges = new Thread(()->{
			FileInputStream keyStoreInputStream = null;
			try {
				keyStoreInputStream = new FileInputStream(new File(navajoConfig.getRootPath()+"/resources/EvntzAppApplePass.p12"));
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			PushNotifications pushNotifications = new PushNotifications(keyStoreInputStream, keyStorePassword.toCharArray());
			while(active) {
				// Loop until stopped
				PassRegistration pr = null;
				// Drains the whole queue before sleeping. Each entry first gets its lastUpdate and
				// attributes written, then a push is sent to its token. A failed push is printed,
				// and the loop moves on to the next entry.
				do {
					pr = changeQueue.dequeue();
					if(pr!=null) {
						// Update the db
						updateRegistration(pr);
						try {
							pushNotifications.sendPushNotification(pr.getPushToken());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} while(pr!=null);
				try {
					Thread.sleep(WALLET_CHANGE_WAIT);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
		});
		notifyBalanceChanges.start();
		
	}
	
	public void deactivate() {
		active = false;
	}
	
	/**
	 * Null until activate has run.
	 */
	public static PassManager getInstance(){
		return instance;
	}
	
	public void clearMyManager() {
		this.myManager = null;
	}
	
	public void setNavajoConfig(NavajoConfig config) {
		this.navajoConfig = config;
	}
	
	/**
	 * The argument is ignored; the field is cleared regardless.
	 */
	public void clearNavajoConfig(NavajoConfig config) {
		this.navajoConfig = null;
	}

	public void setMyManager(MongoManager myManager) {
		this.myManager = myManager;
	}

	@Override
	public void addPassListener(PassListener pl) {
		this.passListeners.add(pl);
	}
	
	@Override
	public void removePassListener(PassListener pl) {
		this.passListeners.remove(pl);
	}
	
	/**
	 * Rebuilds PassContent from the GeneratedCardId document, reading the same field names that
	 * insertPublishedPass writes. Returns null when no document has this serial number. The
	 * returned pass carries a new empty Binary, not a signed archive.
	 */
	@Override
	public GeneratedPass getPublishedPass(String serialNumber,String passTypeIdentifier) {
		MongoClient myMongo = myManager.getMongoClient("applepasses");
		MongoDatabase database = myMongo.getMongoDatabase();
		
		// Query by serial number.
		Document query= new Document().append("SerialNumber", serialNumber);
		Document result = database.getCollection("GeneratedCardId").find(query).first();
		if (result == null) {
			return null;
		}
		String resource = result.getString("Resource");
		String tenant = result.getString("Tenant");
		Date created = result.getDate("Created");
		PassContent p = new PassContent();
		p.setSerialNumber(serialNumber);
		p.setTenant(tenant);
		p.setHeaderLabel(result.getString("HeaderLabel"));
		p.setHeaderValue(result.getString("HeaderValue"));
		p.setPrimaryFieldLabel(result.getString("PKLabel"));
		p.setPrimaryFieldValue(result.getString("PKValue"));
		p.setSecondaryField1Label(result.getString("SK1Label"));
		p.setSecondaryField1Value(result.getString("SK1Value"));
		p.setSecondaryField2Label(result.getString("SK2Label"));
		p.setSecondaryField2Value(result.getString("SK2Value"));
		p.setAuxilaryField1Label(result.getString("AUX1Label"));
		p.setAuxilaryField1Value(result.getString("AUX1Value"));
		p.setAuxilaryField2Label(result.getString("AUX2Label"));
		p.setAuxilaryField2Value(result.getString("AUX2Value"));
		return new GeneratedPass(created,p,resource,new Binary());
	}

	/**
	 * Writes one GeneratedCardId document per call; its field names must match those read back in
	 * getPublishedPass. generatePass checks for an existing serial number before calling this.
	 */
	private void insertPublishedPass(GeneratedPass gp) {
		MongoClient myMongo = myManager.getMongoClient("applepasses");
		//Insert into db
		Document insert = new Document()
				.append("SerialNumber", gp.getSerialNumber())
				.append("Tenant",gp.getTenant())
				.append("HeaderLabel",gp.getUserPass().getHeaderLabel())
				.append("HeaderValue",gp.getUserPass().getHeaderValue())
				.append("PKLabel",gp.getUserPass().getPrimaryFieldLabel())
				.append("PKValue",gp.getUserPass().getPrimaryFieldValue())
				.append("SK1Label",gp.getUserPass().getSecondaryField1Label())
				.append("SK1Value",gp.getUserPass().getSecondaryField1Value())
				.append("SK2Label",gp.getUserPass().getSecondaryField2Label())
				.append("SK2Value",gp.getUserPass().getSecondaryField2Value())
				.append("AUX1Label",gp.getUserPass().getAuxilaryField1Label())
				.append("AUX1Value",gp.getUserPass().getAuxilaryField1Value())
				.append("AUX2Label",gp.getUserPass().getAuxilaryField2Label())
				.append("AUX2Value",gp.getUserPass().getAuxilaryField2Value())
				.append("Resource",gp.getResource())
				.append("Created", gp.getCreated())
				;
		myMongo.getMongoDatabase().getCollection("GeneratedCardId").insertOne(insert);
	}
	
	/**
	 * Removes this device's registration for this pass; other devices keep theirs.
	 */
	@Override
	public void removeRegistration(String deviceLibraryIdentifier,String serialNumber,String passTypeIdentifier) {
		MongoClient myMongo = myManager.getMongoClient("applepasses");
		MongoDatabase database = myMongo.getMongoDatabase();
	      Document query = new Document()
	    		  .append("deviceLibraryIdentifier", deviceLibraryIdentifier)
	    		  .append("passTypeIdentifier", passTypeIdentifier)
	    		  .append("serialNumber", serialNumber);
	      database.getCollection("PassRegistration").deleteMany(query);
	}
	
	/**
	 * Returns the first matching registration, whatever its device. Returns null when nothing
	 * matches or when Jackson cannot map the document to PassRegistration.
	 */
	public PassRegistration getRegistration(String serialNumber,String passTypeIdentifier) {
		MongoClient myMongo = myManager.getMongoClient("applepasses");
		MongoDatabase database = myMongo.getMongoDatabase();
	      Document query = new Document()
	    		  .append("serialNumber", serialNumber)
	    		  .append("passTypeIdentifier", passTypeIdentifier);
	      Document found = database.getCollection("PassRegistration").find(query).first();
	      if(found!=null) {
				try {
					return objectMapper.readValue(found.toJson(), PassRegistration.class);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
	      } else {
	    	  return null;
	      }
	}
	
	/**
	 * Documents that Jackson cannot map are printed and left out, so the list can be shorter than
	 * the number of matches. An empty list means no match.
	 */
	@Override
	public List<PassRegistration> getRegistrations(String deviceLibraryIdentifier, String passTypeIdentifier) {
		MongoClient myMongo = myManager.getMongoClient("applepasses");
		MongoDatabase database = myMongo.getMongoDatabase();
		Document query = new Document()
				.append("deviceLibraryIdentifier", deviceLibraryIdentifier)
				.append("passTypeIdentifier", passTypeIdentifier);
		List<PassRegistration> all = new ArrayList<>();
		MongoCursor<Document> results = database.getCollection("PassRegistration").find(query).iterator();
		while(results.hasNext()) {
			try {
				PassRegistration pr = objectMapper.readValue(results.next().toJson(), PassRegistration.class);
				all.add(pr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return all;
	}
	
	/**
	 * Allows one registration per pass type and serial number: if any device already holds one,
	 * nothing is inserted and false is returned. The record is serialised to JSON with Jackson and
	 * parsed into a Document, so the stored field names come from PassRegistration's Jackson
	 * mapping.
	 */
	public boolean insertRegistration(PassRegistration pr) {
		MongoClient myMongo = myManager.getMongoClient("applepasses");
		MongoDatabase database = myMongo.getMongoDatabase();
	      Document query = new Document()
	    		  .append("passTypeIdentifier", pr.getPassTypeIdentifier())
	    		  .append("serialNumber", pr.getSerialNumber())
	    		  ;
	      FindIterable<Document> found = database.getCollection("PassRegistration").find(query);
	      if(found.first()!=null) {
	    	  System.err.println("Pass is already registered...");
	    	  return false;
	      }
	      StringWriter json = new StringWriter();
			try {
				objectMapper.writeValue(json, pr);
			} catch (Exception e) {
				throw new RuntimeException(e.getLocalizedMessage(), e);
			}
	      database.getCollection("PassRegistration").insertOne(Document.parse(json.toString()));
	      return true;
	}
	
	/**
	 * Matches on device, pass type and serial number and changes at most one document. It sets
	 * lastUpdate to the current time in epoch milliseconds and replaces attributes; with no match,
	 * nothing is changed.
	 */
	public void updateRegistration(PassRegistration pr) {
		MongoClient myMongo = myManager.getMongoClient("applepasses");
		MongoDatabase database = myMongo.getMongoDatabase();
	      Document query = new Document()
	    		  .append("deviceLibraryIdentifier", pr.getDeviceLibraryIdentifier())
	    		  .append("passTypeIdentifier", pr.getPassTypeIdentifier())
	    		  .append("serialNumber", pr.getSerialNumber())
	    		  ;
	      Document set = new Document("$set",new Document().append("lastUpdate", new Date().getTime()).append("attributes", pr.getAttributes()));
	      database.getCollection("PassRegistration").updateOne(query, set);
	}

	/**
	 * Issues a card identifier from a counter document found by name only, so every tenant shares
	 * one sequence. findOneAndUpdate with upsert creates the counter on first use and returns it
	 * after the increase of 13. Example: the first call gives counter 13, and 13 + 0xA01B021A2012
	 * = 0xA01B021A201F. That is hex a01b021a201f, already 12 digits, so the result is
	 * 07A01B021A201F.
	 */
	private String getNextCardId(String tenant) {
		MongoClient myMongo = myManager.getMongoClient("applepasses");

		// The query that finds the pass counter sequence. Sequences are not precreated but created on the spot.
		Document query = new Document("name","GeneratedPassCounter");
		// The update statement. Increase the sequence by thirteen.
		Document update = new Document("$inc",new Document("counter",13L));
		// The options to findOneAndUpdate. We request that the new (updated) document is returned and that upsert is enabled.
		FindOneAndUpdateOptions options = new FindOneAndUpdateOptions();
		options.returnDocument(ReturnDocument.AFTER);
		options.upsert(true);
		// The internal sequences collection is used to find and update the counter.
		Document result = myMongo.getMongoDatabase().getCollection("__sequences__").findOneAndUpdate(query, update, options);
		// The offset in hex.
		long offset = 0xA01B021A2012L;
		// Transform 'Long' to long.
		long counter = Long.valueOf(result.get("counter").toString());
		String prefix = "07";
		String incHex = Long.toHexString(counter+offset);
		// Format the hex and ensure that it has at least 12 characters (for the length of the CardID).
		String paddedHex = String.format("%12s", incHex).replace(' ', '0');
		return (prefix+paddedHex).toUpperCase();
	}


	/**
	 * Copies every bundle entry under resources/<tenant>/template into a directory with the same
	 * relative path under the working directory, and returns that directory. Only the last path
	 * segment of each entry is kept, so entries from subfolders land side by side and same-named
	 * files overwrite each other. synchronized keeps two calls from writing the same files at
	 * once.
	 */
	private synchronized File provisionPassTemplate(String tenant) throws Exception {
		BundleContext context = Version.getDefaultBundleContext();
		Enumeration<URL> allFiles = context.getBundle().findEntries("resources/"+tenant+"/template",  "*", true);
		File tempDir = new File("resources/"+tenant+"/template/");
		tempDir.mkdirs();
		System.err.println("Temp dir: "+tempDir.getAbsolutePath());
		while(allFiles.hasMoreElements()) {
			URL u = allFiles.nextElement();
			String name = u.getPath().substring(u.getPath().lastIndexOf("/")+1);
			File f = new File(tempDir,name);
			ReadableByteChannel readableByteChannel = Channels.newChannel(u.openStream());
			FileOutputStream fileOutputStream =  new FileOutputStream(f);
			fileOutputStream.getChannel().transferFrom(readableByteChannel, 0, Long.MAX_VALUE);
			fileOutputStream.close();

		}
		return tempDir;
	}

	/**
	 * execute renders and signs into result first. If the serial number is already stored, the
	 * stored pass is returned and updatePass queues a device notification instead of inserting.
	 * Only a first-time pass is inserted, carries the freshly signed archive and is announced to
	 * listeners.
	 */
	public GeneratedPass generatePass(PassContent userPass, PassTemplateResource template) throws Exception {
		Binary result = new Binary();
	    
	    execute(userPass, result.getOutputStream(), template);
	    
	    GeneratedPass gp = this.getPublishedPass(userPass.getSerialNumber(),template.getPassTypeIdentifier());
		if(gp == null) {
			gp = new GeneratedPass(new Date(),userPass,template.getName(),result);
			this.insertPublishedPass(gp);
			for (PassListener pl : this.passListeners) {
				pl.onGeneratedPass(gp);
			}
		    return gp;
		} else {
			updatePass(gp.getSerialNumber(),userPass);
		}
		return gp;
	}

	/**
	 * Signs like the three-argument overload, but takes the keystore and intermediate certificate
	 * as streams and the template folder as a URL. Errors while signing are printed and thrown to
	 * the caller, and nothing is written to os; os is closed either way.
	 */
	private void execute(PassContent userPass, InputStream keyStore, InputStream appleCert, URL templateFolder, OutputStream os, PassTemplateResource resource) throws Exception {
		
		PKPass pass = makePass(userPass, resource);

		try {
			PKSigningInformation info = new PKSigningInformationUtil()
					.loadSigningInformationFromPKCS12AndIntermediateCertificate(keyStore, keyStorePassword, appleCert);
			PKPassTemplateFolder template = new PKPassTemplateFolder(templateFolder);
			PKFileBasedSigningUtil signing = new PKFileBasedSigningUtil();
			byte[] bytes = signing.createSignedAndZippedPkPassArchive(pass, template, info);
			IOUtils.copy(new ByteArrayInputStream(bytes), os);
			System.out.println("Complete!");

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			os.close();
		}

	}
	
	/**
	 * Signs with the keystore and intermediate certificate under the root path, zips the pass with
	 * the template folder into os, and then closes os. Errors inside the try are printed and
	 * thrown, so no pass is stored without its archive; os is closed either way.
	 */
	private void execute(PassContent userPass, OutputStream os, PassTemplateResource resource) throws Exception {

		PKPass pass = makePass(userPass, resource);

        // The template path needs a resource name with an underscore: for tenant acme and name
        // festival_vip the folder is <root>/templates/acme/festival/vip. Without an underscore,
        // the index-1 lookup throws inside this try, so the error is printed and thrown, and os
        // receives nothing.
        try {
            // <root>/templates/<tenant>/<first part of name>/<second part of name>
            
        	String templatePath = (new AccessMap().getRootPath()+"/templates/" + resource.getTenant() + "/" + resource.getName().split("_")[0] + "/" + resource.getName().split("_")[1]);
            
            String keyStorePath = (new AccessMap().getRootPath()+"/resources/EvntzAppApplePass.p12");
            String wwdrcaPath = (new AccessMap().getRootPath()+"/resources/AppleWWDRCAG4.cer");

            PKSigningInformation info = new PKSigningInformationUtil().loadSigningInformationFromPKCS12AndIntermediateCertificate(keyStorePath, keyStorePassword, wwdrcaPath);

            PKPassTemplateFolder template = new PKPassTemplateFolder(templatePath);

            PKFileBasedSigningUtil signing = new PKFileBasedSigningUtil();

            byte[] bytes = signing.createSignedAndZippedPkPassArchive(pass, template, info);

            IOUtils.copy(new ByteArrayInputStream(bytes), os);

            System.out.println("Complete!");

        }
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			os.close();
		}

	}

	/**
	 * Builds an event ticket whose QR barcode encodes the serial number, also shown as its alt
	 * text, using ISO-8859-1. The template resource supplies the identifiers, organisation text
	 * and colours. The content supplies one header, one primary, two secondary and two auxiliary
	 * fields.
	 */
	private PKPass makePass(PassContent pass, PassTemplateResource resource) throws Exception {
		
		PKPassBuilder pBuilder = PKPass.builder()
				.formatVersion(VERSION)
				.passTypeIdentifier(resource.getPassTypeIdentifier())
				.teamIdentifier(resource.getTeamId())
				.serialNumber(pass.getSerialNumber())
				.barcodeBuilder(PKBarcode.builder()
						.format(PKBarcodeFormat.PKBarcodeFormatQR)
						.altText(pass.getSerialNumber())
						.message(pass.getSerialNumber())
						.messageEncoding(Charset.forName("iso-8859-1")))
				.organizationName(resource.getOrganizationName())
				.description(resource.getDescription())
				.logoText(resource.getLogoText())
				.foregroundColor(resource.getForegroundColor())
				.backgroundColor(resource.getBackgroundColor())
				.labelColor(resource.getLabelColor())
				.pass(PKGenericPass.builder()
						.passType(PKPassType.PKEventTicket)
						.headerFieldBuilder(
								PKField.builder()
										.key("header")
										.label(pass.getHeaderLabel())
										.value(pass.getHeaderValue())
								)
						.primaryField(
								PKField.builder()
										.key("PF")
										.label(pass.getPrimaryFieldLabel())
										.value(pass.getPrimaryFieldValue())
										.build())
						.secondaryField(
								PKField.builder()
										.key("SF1")
										.label(pass.getSecondaryField1Label())
										.value(pass.getSecondaryField1Value())
										.build())
						.secondaryField(
								PKField.builder()
										.key("SF2")
										.label(pass.getSecondaryField2Label())
										.value(pass.getSecondaryField2Value())
										.build())
						.auxiliaryField(
								PKField.builder()
										.key("AUX1")
										.label(pass.getAuxilaryField1Label())
										.value(pass.getAuxilaryField1Value())
										.build())
						.auxiliaryField(
								PKField.builder()
										.key("AUX2")
										.label(pass.getAuxilaryField2Label())
										.value(pass.getAuxilaryField2Value())
										.build())
						)
				;
		// The web service URL and authentication token are set together, and only for a non-empty
		// URL. Without them, the pass carries no update endpoint.
		if(resource.getWebUrl()!=null && !"".equals(resource.getWebUrl())) {
			pBuilder.webServiceURL(new URL(resource.getWebUrl()));
			pBuilder.authenticationToken(resource.getAuthenticationToken());
		}
		return pBuilder.build();
	}

	/**
	 * Re-renders the stored content with the given resource into a new Binary; nothing is read
	 * from or written to the database.
	 */
	public Binary updatePass(GeneratedPass gp,PassTemplateResource resource) throws Exception {
		Binary result = new Binary();
		execute(gp.getUserPass(), result.getOutputStream(), resource);
		return result;
	}
	
	/**
	 * gp.setPass changes only the object returned by getPublishedPass; what is written later is
	 * the registration's lastUpdate and attributes. The call does nothing when there is no stored
	 * pass, no template resource for its tenant and name, or no registration.
	 */
	@Override
	public void updatePass(String serialNumber, PassContent userPass) {
		GeneratedPass gp = this.getPublishedPass(serialNumber,null);
		if(gp!=null) {
			gp.setPass(userPass);
			PassTemplateResource ptr = PassTemplateResourceRegistration.getInstance().getPassTemplateResource(gp.getTenant(),gp.getResource());
			if(ptr!=null) {
				PassRegistration pr = this.getRegistration(gp.getUserPass().getSerialNumber(),ptr.getPassTypeIdentifier());
				if(pr!=null) {
					changeQueue.enqueue(pr);
				}
				// Start notification process, which will eventually update the db
			}
		}
	}
    
	/**
	 * Renders one sample pass into demo.pkpass in the working directory, with a default
	 * PassTemplateResource. It calls execute directly, so nothing is stored and no listener is
	 * told.
	 */
	public static void main( String[] args ) throws Exception {		
		PassManager passManager = new PassManager();
		PassContent p = new PassContent();
		p.setSerialNumber("04B64CDA2B7380");
		p.setHeaderLabel("Jane Sample");
		passManager.execute(p, new FileOutputStream("./demo.pkpass"),new PassTemplateResource());
	}

}
