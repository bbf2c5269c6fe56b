/*
 * Tests the image database. The store test runs against a real database described by the
 * properties file named in ISR_TEST_PROPERTIES, and Example1 asks for the folder first and the
 * properties file second. The SQL condition test needs no connection, and the pool test checks
 * that a borrower waits while the single connection is out.
 */
package sra.isr.image.database;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Properties;
import java.util.concurrent.FutureTask;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sra.isr.Gui;
import sra.isr.geometry.basic.Isr2dPoint;

class IsrImageDatabaseTest extends Gui {

	@TempDir
	File dir;

	@Test
	void example1StoresEachImageOfTheFolder() throws Exception {
		// The same file configures this test's instance and Example1, so both count rows in one
		// database.
		String properties = System.getenv("ISR_TEST_PROPERTIES");
		Properties settings = new Properties();
		settings.load(new FileInputStream(properties));
		IsrImageDatabase database = IsrImageDatabase.GetInstance(settings);
		// With every criterion null or -1 the search answers all rows; counting them first lets
		// the test accept rows that already exist.
		int before = database.search(null, -1, null, null, null, -1).length;
		jpeg(new File(dir, "a.jpg"), 60, 30, Color.yellow);
		File last = jpeg(new File(dir, "b.jpg"), 30, 60, Color.cyan);

		FutureTask<Boolean> example = async(IsrImageDatabaseTestExamples::Example1);
		answer(dir.getPath(), "OK");
		answer(properties, "OK");
		assertTrue(get(example));

		Hashtable[] rows = database.search(null, -1, null, null, null, -1);
		assertEquals(before + 2, rows.length);
		// The last row is taken as b.jpg; its stored original bytes must equal the file.
		int pkey = (Integer) rows[rows.length - 1].get("pkey");
		assertArrayEquals(Files.readAllBytes(last.toPath()), database.getOriginalImageInfo(pkey).getBytes());
		// b.jpg is 30 by 60, so the icon keeps the 1:2 ratio at full height 50, giving 25 by 50.
		assertEquals(new java.awt.Dimension(25, 50), rows[rows.length - 1].get("iconArea"));
	}

	@Test
	void eachCriterionComparesItsColumns() {
		IsrImageDatabase database = new IsrImageDatabaseForPostgreSQL();
		// With no criteria the list is empty.
		assertEquals("[]", database.createAllConditions(null, -1, null, null, null).toString());
		// A colour term is the mean of the three absolute channel differences against the tc_
		// columns.
		assertEquals("[(CAST(ABS(tc_r - 255) AS FLOAT) + CAST(ABS(tc_g - 200) AS FLOAT) + CAST(ABS(tc_b - 0) AS FLOAT)) / 3]",
			database.createAllConditions(new Color(255, 200, 0), -1, null, null, null).toString());
		// Luminance 50 becomes 127, since 50 × 255 / 100 = 127.5 is truncated; 101 falls outside
		// the range and adds no condition.
		assertEquals("[CAST(ABS(luminance - 127) AS FLOAT)]", database.createAllConditions(null, 50, null, null, null).toString());
		assertEquals("[]", database.createAllConditions(null, 101, null, null, null).toString());
		Color[] nine = new Color[9];
		nine[2] = Color.blue;
		// Only non-null cells make terms, and array index 2 uses the nc3 columns; an all-null
		// array gives none.
		assertEquals("[(CAST(ABS(nc3_r - 0) AS FLOAT) + CAST(ABS(nc3_g - 0) AS FLOAT) + CAST(ABS(nc3_b - 255) AS FLOAT)) / 3]",
			database.createAllConditions(null, -1, nine, null, null).toString());
		assertEquals("[]", database.createAllConditions(null, -1, new Color[9], null, null).toString());
		assertEquals("[CAST(ABS(width_ratio - 191) AS FLOAT)]", database.createAllConditions(null, -1, null, new Isr2dPoint(300, 100), null).toString());
		// Fractions are scaled to 255 and truncated: 0.5 becomes 127 and 0.25 becomes 63.
		assertEquals("[(CAST(ABS(center_x - 127) AS FLOAT) + CAST(ABS(center_y - 63) AS FLOAT)) / 2]",
			database.createAllConditions(null, -1, null, null, new Isr2dPoint(0.5, 0.25)).toString());
	}

	@Test
	void thePoolLendsNoMoreConnectionsThanItsMaximum() throws Exception {
		Properties settings = new Properties();
		settings.load(new FileInputStream(System.getenv("ISR_TEST_PROPERTIES")));
		IsrConnectionPool pool = new IsrConnectionPool();
		pool.setDatabaseUrl(settings.getProperty("database.url"));
		pool.setDatabaseUser(settings.getProperty("database.user"));
		pool.setDatabasePassword(settings.getProperty("database.password"));
		pool.setJdbcDriver(settings.getProperty("database.jdbc.driver"));
		// With a maximum of one, a second getConnection must block; after 500 ms it is still
		// waiting, and releasing the first lets it return.
		pool.setMaxConnectionSize(1);
		pool.initializeConnections();
		Connection first = pool.getConnection();
		FutureTask<Connection> second = async(pool::getConnection);
		pause(500);
		assertFalse(second.isDone());
		pool.releaseConnection(first);
		get(second).close();
	}
}
