/*
 * Runs the web application in embedded Jetty against the test database and drives its upload,
 * search, browser, thumbnail and original-image pages over HTTP, reading their HTML with regular
 * expressions. The table is emptied before each test, so keys and orders come only from that
 * test's uploads. The helpers chain: store posts a JPEG the way upload.html's form does and
 * answers the redirect location, and pkey takes the key from it. search follows a query's redirect
 * to the first browser page and lists its thumbnail keys. The server, its base URL and one
 * cookie-keeping client are static and shared with IsrImageSearcherAppletsTest.
 */
package sra.isr.servlet.image;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import sra.isr.Gui;
import sra.isr.geometry.basic.Isr2dPoint;

/**
 * The web application in Jetty on src/main/webapp, against the database that ./test.sh starts
 * (its WEB-INF/isr.properties laid over the shipped one).
 */
class IsrImageServletsTest {

	static Server server;
	static String base;
	/**
	 * Keeps cookies across requests, so browser pages fetched after a search carry whatever
	 * cookies the search response set.
	 */
	static HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
	static Properties database = new Properties();

	@BeforeAll
	static void startJetty() throws Exception {
		// ISR_TEST_PROPERTIES must name the database properties file; if it is unset, the File
		// constructor gets null and fails.
		File properties = new File(System.getenv("ISR_TEST_PROPERTIES"));
		database.load(new FileInputStream(properties));
		new File("overlay/WEB-INF").mkdirs();
		// The copy goes under overlay, listed first in the resource collection below, so it
		// shadows the shipped WEB-INF/isr.properties.
		Files.copy(properties.toPath(), new File("overlay/WEB-INF/isr.properties").toPath(), StandardCopyOption.REPLACE_EXISTING);
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		// No port is set, so Jetty picks a free one, which is read back into base after start.
		connector.setHost("localhost");
		server.addConnector(connector);
		// Puts annotation scanning before the jetty-web.xml step, so classes declared through
		// annotations are picked up.
		Configuration.ClassList.setServerDefault(server).addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration", "org.eclipse.jetty.annotations.AnnotationConfiguration");
		WebAppContext app = new WebAppContext();
		app.setContextPath("/isr");
		app.setBaseResource(new ResourceCollection(new String[] {"overlay", "../../src/main/webapp"}));
		server.setHandler(app);
		server.start();
		// base ends in a slash, so URI.resolve places relative paths such as upload.html under
		// /isr/.
		base = "http://localhost:" + connector.getLocalPort() + "/isr/";
	}

	@AfterAll
	static void stopJetty() throws Exception {
		server.stop();
	}

	@BeforeEach
	void emptyTheTable() throws Exception {
		try (Connection c = DriverManager.getConnection(database.getProperty("database.url"), database.getProperty("database.user"), database.getProperty("database.password"))) {
			c.createStatement().execute("DELETE FROM image_searcher");
		}
	}

	static HttpResponse<byte[]> get(String path) throws Exception {
		// HttpClient follows no redirects by default, so callers see the 302 and its Location
		// themselves.
		return http.send(HttpRequest.newBuilder(URI.create(base).resolve(path)).build(), HttpResponse.BodyHandlers.ofByteArray());
	}

	static String page(String path) throws Exception {
		HttpResponse<byte[]> response = get(path);
		assertEquals(200, response.statusCode());
		return new String(response.body());
	}

	static List<String> all(String regex, String text) {
		List<String> found = new ArrayList<>();
		// Collects group 1 of each match in order, so every regex passed here needs a capturing
		// group.
		for (Matcher m = Pattern.compile(regex).matcher(text); m.find(); ) found.add(m.group(1));
		return found;
	}

	/** Posts the file as the upload form does. */
	static HttpResponse<byte[]> upload(byte[] bytes) throws Exception {
		String form = page("upload.html");
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The part's field name is read from the form's file input, and the boundary XyZ matches
		// the header set below; the file is always sent as a.jpg.
		body.write(("--XyZ\r\nContent-Disposition: form-data; name=\"" + all("TYPE=\"file\" NAME=\"(\\w+)\"", form).get(0)
			+ "\"; filename=\"a.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes());
		body.write(bytes);
		body.write("\r\n--XyZ--\r\n".getBytes());
		// The post goes to the form's ACTION, resolved against base.
		HttpRequest request = HttpRequest.newBuilder(URI.create(base).resolve(all("ACTION=\"([^\"]+)\"", form).get(0)))
			.header("Content-Type", "multipart/form-data; boundary=XyZ").POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build();
		return http.send(request, HttpResponse.BodyHandlers.ofByteArray());
	}

	static byte[] jpeg(int width, int height, Color color) throws Exception {
		// Gui.jpeg yields the file web/a.jpg, so each call reuses that one path before its bytes
		// are read back.
		return Files.readAllBytes(Gui.jpeg(new File("web/a.jpg"), width, height, color).toPath());
	}

	/** Uploads the JPEG and answers the location of the result page. */
	static String store(byte[] jpeg) throws Exception {
		HttpResponse<byte[]> response = upload(jpeg);
		assertEquals(302, response.statusCode());
		// A stored upload answers 302, and its Location names the result page with pkey, width and
		// height.
		return response.headers().firstValue("Location").get();
	}

	static String pkey(String location) {
		// Throws IndexOutOfBoundsException when the location holds no pkey.
		return all("pkey=(\\d+)", location).get(0);
	}

	/** Searches and answers the keys that the first page of the image browser shows, in order. */
	static List<String> search(String query) throws Exception {
		HttpResponse<byte[]> response = get(query);
		assertEquals(302, response.statusCode());
		assertEquals(base + "imageBrowser.jsp?page=1", response.headers().firstValue("Location").get());
		// Keys are read from the thumbnail servlet links in page order.
		return all("IsrGetThumbnailImageServlet\\?pkey=(\\d+)", page("imageBrowser.jsp?page=1"));
	}

	@Test
	void eachUploadShowsItsStoredThumbnail() throws Exception {
		for (byte[] jpeg : new byte[][] {jpeg(60, 30, Color.yellow), jpeg(30, 60, Color.cyan)}) {
			String location = store(jpeg);
			// A 60 by 30 upload must give a 50 by 25 thumbnail and a 30 by 60 one 25 by 50. The
			// size of the served JPEG is then checked against the same numbers.
			boolean wide = location.endsWith("&width=50&height=25");
			assertTrue(wide || location.endsWith("&width=25&height=50"), location);
			String thumbnail = all("<IMG SRC=\"([^\"]+)\"", page(location)).get(0);
			assertEquals("servlet/sra.isr.servlet.image.IsrGetThumbnailImageServlet?pkey=" + pkey(location), thumbnail);
			HttpResponse<byte[]> response = get(thumbnail);
			assertEquals("image/jpeg", response.headers().firstValue("Content-Type").get());
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(response.body()));
			assertEquals(wide ? 50 : 25, image.getWidth());
			assertEquals(wide ? 25 : 50, image.getHeight());
		}
	}

	@ParameterizedTest
	@CsvSource({
		"ImageSearcher, AB",
		"servlet/sra.isr.servlet.image.IsrImageSearcherServlet?cutoff=0.75, AB",
		"ImageSearcher?typical=-16711681, BA",
		"ImageSearcher?luminance=0, BA",
		"ImageSearcher?color5=-16711681, BA",
		"ImageSearcher?extent=1@2, BA",
		"ImageSearcher?center=0.48@0.5, BA",
		"ImageSearcher?typical=-16711681&cutoff=1, B"})
	void theSearchRanksTheThumbnails(String query, String order) throws Exception {
		String a = pkey(store(jpeg(60, 30, Color.yellow)));
		String b = pkey(store(jpeg(30, 60, Color.cyan)));
		List<String> expected = new ArrayList<>();
		for (char c : order.toCharArray()) expected.add(c == 'A' ? a : b);
		assertEquals(expected, search(query));
	}

	@Test
	void theResultsComeAPageAtATime() throws Exception {
		byte[] jpeg = jpeg(20, 20, Color.green);
		List<String> stored = new ArrayList<>();
		// Eleven uploads fill the first page with ten keys and the second with one, and each page
		// links only to the other.
		for (int i = 0; i < 11; i++) stored.add(pkey(store(jpeg)));
		assertEquals(stored.subList(0, 10), search("ImageSearcher"));
		String second = page("imageBrowser.jsp?page=2");
		assertEquals(stored.subList(10, 11), all("IsrGetThumbnailImageServlet\\?pkey=(\\d+)", second));
		assertEquals(List.of("imageBrowser.jsp?page=1"), all("HREF=\"(imageBrowser[^\"]+)\"", second));
		assertEquals(List.of("imageBrowser.jsp?page=2"), all("HREF=\"(imageBrowser[^\"]+)\"", page("imageBrowser.jsp?page=1")));
	}

	@Test
	void eachThumbnailLinksToTheOriginalAsUploaded() throws Exception {
		byte[] jpeg = jpeg(60, 30, Color.yellow);
		String pkey = pkey(store(jpeg));
		search("ImageSearcher");
		// The original link wraps the thumbnail, and its body must equal the uploaded bytes
		// exactly.
		String original = all("HREF=\"([^\"]+)\"><IMG", page("imageBrowser.jsp?page=1")).get(0);
		assertEquals("servlet/sra.isr.servlet.image.IsrGetOriginalImageServlet?pkey=" + pkey, original);
		HttpResponse<byte[]> response = get(original);
		assertEquals("image/jpeg", response.headers().firstValue("Content-Type").get());
		assertArrayEquals(jpeg, response.body());
	}

	@Test
	void theSearchServletParsesItsParameters() {
		IsrImageSearcherServlet servlet = new IsrImageSearcherServlet();
		// Parsing cases: an empty color is null and a missing luminance is -1.0. "2@1" is the
		// point (2, 1), no colorN parameter gives a null array, and color3 fills index 2 and
		// leaves the others null.
		assertEquals(Color.red, servlet.getTypicalColor("-65536"));
		assertNull(servlet.getTypicalColor(""));
		assertEquals(-1.0, servlet.getAverageLuminance(null));
		assertEquals(0.75, servlet.getCutOff("0.75"));
		assertEquals(new Isr2dPoint(2, 1), servlet.getIconArea("2@1"));
		assertEquals(new Isr2dPoint(0.25, 0.5), servlet.getCenterSpectra("0.25@0.5"));
		Hashtable<String, String> parameters = new Hashtable<>();
		assertNull(servlet.getNineColors(parameters));
		parameters.put("color3", "255");
		Color[] nine = servlet.getNineColors(parameters);
		assertEquals(Color.blue, nine[2]);
		assertNull(nine[0]);
	}

	@ParameterizedTest
	@ValueSource(strings = {"ImageSearcher?extent=2", "ImageSearcher?luminance=dark"})
	void aMalformedCriterionGetsTheContainersErrorPage(String query) throws Exception {
		HttpResponse<byte[]> response = get(query);
		// An extent without @ or a luminance that is no number must fail with 500 and no redirect.
		assertEquals(500, response.statusCode());
		assertFalse(response.headers().firstValue("Location").isPresent());
	}

	@Test
	void anUploadThatIsNoImageGetsTheErrorPage() throws Exception {
		HttpResponse<byte[]> response = upload("no image".getBytes());
		assertEquals(500, response.statusCode());
		String body = new String(response.body());
		assertTrue(body.contains("<TITLE>ImageSearcher for Web [Fatal Error]</TITLE>"), body);
		assertTrue(body.contains("The 'UploadImage' returns the following message."), body);
	}
}
