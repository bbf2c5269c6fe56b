/*
 * Stores and fetches image-search records in PostgreSQL, keeping each original and thumbnail image
 * as a large object whose oid sits in the image_searcher row. storeImage writes both byte arrays
 * through bytesToOid and inserts the oids together with the image's features, while the two
 * getters read an oid back and turn it into bytes with oidToBytes. Keys come from the
 * image_searcher_pkey_seq sequence, and searchWithConditions ranks rows through a temporary table
 * named search that it creates and drops on the given connection. Each method opens and closes its
 * own statements, but none commits or closes the connection.
 */
package sra.isr.image.database;

import java.awt.Color;
import java.awt.Dimension;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import org.postgresql.largeobject.LargeObject;
import org.postgresql.largeobject.LargeObjectManager;

import sra.isr.image.objects.IsrImageFileInfo;
import sra.isr.image.objects.IsrImageObject;

/**
 * このクラスは、PostgreSQL を使用する場合のバイナリデータの型指定を補うためのものです。
 *
 */
public class IsrImageDatabaseForPostgreSQL extends IsrImageDatabase {

/**
 * Creates a new large object with read and write mode, writes the whole array into it through a
 * write handle, closes the handle and returns the oid that the row stores in place of the bytes.
 */
private int bytesToOid(LargeObjectManager aLargeObjectAPI, byte[] aBytes) throws SQLException {
	int oid = aLargeObjectAPI.create(LargeObjectManager.READ | LargeObjectManager.WRITE);
	LargeObject object = aLargeObjectAPI.open(oid, LargeObjectManager.WRITE);
	object.write(aBytes);
	object.close();
	return oid;
}

/**
 * 指定された aPkey に対応する画像検索対象の原画像を取り出し、IsrImageFileInfo のインスタンスと
 * して返す。
 *
 * aPkey:
 *  int		画像検索対象のプライマリキー
 *
 * # exception SQLException データベースアクセスにおけるあらゆるエラー
 */
protected IsrImageFileInfo getOriginalImageInfo(Connection aConnection, int aPkey) throws SQLException {
	// If no row matches aPkey, this empty info is returned unchanged, so the caller gets no bytes
	// and no content type rather than an exception.
	IsrImageFileInfo info = new IsrImageFileInfo();
	PreparedStatement statement = null;
	ResultSet set = null;
	// The unwrap works only when the connection is or wraps the PostgreSQL driver's own connection;
	// any other Connection throws SQLException here.
	org.postgresql.largeobject.LargeObjectManager largeObjectAPI =
		aConnection.unwrap(org.postgresql.PGConnection.class).getLargeObjectAPI();
	try {
		statement = aConnection.prepareStatement(
			"SELECT original_image, original_image_type FROM image_searcher WHERE pkey = ?");
		statement.clearParameters();
		statement.setInt(1, aPkey);
		set = statement.executeQuery();
		if (set != null) {
			if (set.next()) {
				// Column 1 holds an oid, not the image bytes; oidToBytes opens that large object
				// and reads it in full.
				info.setBytes(oidToBytes(largeObjectAPI, set.getInt(1)));
				info.setContentType(set.getString(2));
			}
			// Closing and clearing each resource here leaves nothing for finally to close twice;
			// finally only acts when an exception skipped these lines.
			set.close();
			set = null;
		}
		statement.close();
		statement = null;
	} finally {
		if (set != null) {
			set.close();
			set = null;
		}
		if (statement != null) {
			statement.close();
			statement = null;
		}
	}
	return info;
}

/**
 * 指定された aPkey に対応する画像検索対象のサムネイル画像を取り出し、IsrImageFileInfo のインスタンス
 * として返す。
 *
 * aPkey:
 *  int		画像検索対象のプライマリキー
 *
 * # exception SQLException データベースアクセスにおけるあらゆるエラー
 */
protected IsrImageFileInfo getThumbnailImageInfo(Connection aConnection, int aPkey) throws SQLException {
	// Same steps as getOriginalImageInfo, but on the icon_image columns; a missing row again
	// yields an empty info.
	IsrImageFileInfo info = new IsrImageFileInfo();
	PreparedStatement statement = null;
	ResultSet set = null;
	org.postgresql.largeobject.LargeObjectManager largeObjectAPI =
		aConnection.unwrap(org.postgresql.PGConnection.class).getLargeObjectAPI();
	try {
		statement = aConnection.prepareStatement(
			"SELECT icon_image, icon_image_type FROM image_searcher WHERE pkey = ?");
		statement.clearParameters();
		statement.setInt(1, aPkey);
		set = statement.executeQuery();
		if (set != null) {
			if (set.next()) {
				// The oid in icon_image is resolved through the same large-object API obtained
				// above, so both must come from this connection.
				info.setBytes(oidToBytes(largeObjectAPI, set.getInt(1)));
				info.setContentType(set.getString(2));
			}
			set.close();
			set = null;
		}
		statement.close();
		statement = null;
	} finally {
		if (set != null) {
			set.close();
			set = null;
		}
		if (statement != null) {
			statement.close();
			statement = null;
		}
	}
	return info;
}

/**
 * このインスタンスで次に使用するプライマリキーの値を算出し、返す。
 *
 * # exception SQLException データベースアクセスにおけるあらゆるエラー
 */
protected int nextImageSearcherPkey(Connection aConnection) throws SQLException {
	// -1 is never returned: both paths that would leave pkey unset throw instead.
	int pkey = -1;
	PreparedStatement statement = null;
	ResultSet set = null;
	try {
		// NEXTVAL advances the sequence on each call, so every call consumes a key even if the
		// caller never inserts a row with it.
		statement = aConnection.prepareStatement("SELECT NEXTVAL('image_searcher_pkey_seq')");
		statement.clearParameters();
		set = statement.executeQuery();
		if (set == null) {
			throw new SQLException("Don't get value of primary key on image searcher");
		}
		if (set.next()) {
			pkey = set.getInt(1);
		} else {
			throw new SQLException("Don't get value of primary key on image searcher");
		}
		set.close();
		set = null;
		statement.close();
		statement = null;
	} finally {
		if (set != null) {
			set.close();
			set = null;
		}
		if (statement != null) {
			statement.close();
			statement = null;
		}
	}
	return pkey;
}

private byte[] oidToBytes(LargeObjectManager aLargeObjectAPI, int aOid) throws SQLException {
	org.postgresql.largeobject.LargeObject object =
		aLargeObjectAPI.open(aOid, org.postgresql.largeobject.LargeObjectManager.READ);
	// size() gives the object's full length, so a single read returns all its bytes; an object of
	// size 0 yields an empty array.
	byte[] bytes = object.read(object.size());
	object.close();
	return bytes;
}

/**
 * 一時テーブルを作成して、条件を満たす画像検索対象を探し、その検索結果を返す。
 *
 * aCondition:
 *  String	検索するための SQL の条件(SQL の SELECT の FROM より前に挿入される)
 * aThreshold:
 *  double	検索の際のしきい値、95.0 のときは 0.95
 *
 * # return Hashtable[]	検索結果
 * # exception SQLException データベースアクセスにおけるあらゆるエラー
 */
protected Hashtable[] searchWithConditions(
Connection aConnection,
String aCondition,
double aThreshold)
throws SQLException {
	PreparedStatement statement = null;
	ResultSet set = null;
	Vector vector = new Vector();
	try {
		// aCondition is spliced into the SQL as the expression for the value column, computed once
		// for every row of image_searcher into the temporary table search.
		statement =
			aConnection.prepareStatement(
				new StringBuffer("CREATE TEMPORARY TABLE search (pkey , value) AS ")
				.append("SELECT pkey, ").append(aCondition)
				.append(" FROM image_searcher").toString()
			);
		statement.clearParameters();
		statement.executeUpdate();
		statement.close();
		statement = null;
		String temp = "SELECT image_searcher.pkey, search.value, image_searcher.icon_area_x, image_searcher.icon_area_y ";
		temp = new StringBuffer(temp)
			.append("FROM image_searcher, search ")
			.append("WHERE image_searcher.pkey = search.pkey ")
			.append("AND ")
			.toString();
		statement = aConnection.prepareStatement(
			new StringBuffer(temp).append("search.value <= ? ORDER BY search.value").toString());
		statement.clearParameters();
		// Smaller values count as closer matches: a row passes when value is at most 1 -
		// aThreshold, e.g. aThreshold 0.95 keeps values up to about 0.05, and ORDER BY puts the
		// closest match first.
		statement.setFloat(1, new Double(1.0 - aThreshold).floatValue());
		set = statement.executeQuery();
		if (set != null) {
			while (set.next()) {
				Hashtable table = new Hashtable();
				table.put("pkey", new Integer(set.getInt(1)));
				table.put("value", new Float(set.getFloat(2)));
				// The icon width and height are packed into one Dimension under the key iconArea.
				table.put("iconArea", new Dimension(set.getInt(3), set.getInt(4)));
				vector.addElement(table);
			}
			set.close();
			set = null;
		}
		statement.close();
		statement = null;
		// The temporary table is dropped only after all rows are read, since the query joins
		// against it; if an earlier step throws, this drop does not run.
		statement =
			aConnection.prepareStatement(
				"DROP TABLE search"
			);
		statement.clearParameters();
		statement.executeUpdate();
		statement.close();
		statement = null;
	} finally {
		if (set != null) {
			set.close();
			set = null;
		}
		if (statement != null) {
			statement.close();
			statement = null;
		}
	}
	// With no matching rows the result is an empty array, not null.
	Hashtable[] hashes = new Hashtable[vector.size()];
	vector.copyInto(hashes);
	return hashes;
}

/**
 * このインスタンスで使用している接続先のテーブルに画像検索対象を格納する。
 *
 * aPkey		int		画像検索対象とするべき画像のプライマリキー、必ず nextImageSearcherPkey の
 *					値を設定しなければならない
 * aObject		IsrImageObject	画像検索対象とするべき画像
 * aOriginal		IsrImageFileInfo	画像検索対象の原画像
 * aThumbnail	IsrImageFileInfo	上の原画像のサムネイル画像
 *
 * # exception SQLException データベースアクセスにおけるあらゆるエラー
 */
protected void storeImage(
Connection aConnection,
int aPkey,
IsrImageObject aObject,
IsrImageFileInfo aOriginal,
IsrImageFileInfo aThumbnail)
throws SQLException {
	PreparedStatement statement = null;
	ResultSet set = null;
	org.postgresql.largeobject.LargeObjectManager largeObjectAPI =
		aConnection.unwrap(org.postgresql.PGConnection.class).getLargeObjectAPI();
	try {
		// The column list and the placeholders are built in pieces; both must hold 41 entries, and
		// the set calls below must bind them in the same order.
		String temp =
			"INSERT INTO image_searcher (pkey, original_image, original_image_type, icon_image, icon_image_type, ";
		temp = new StringBuffer(temp)
				.append(
				"icon_area_x, icon_area_y, width_ratio, luminance, center_x, center_y, tc_r, tc_g, tc_b, ")
				.toString();
		temp = new StringBuffer(temp)
				.append(
				"nc1_r, nc1_g, nc1_b, nc2_r, nc2_g, nc2_b, nc3_r, nc3_g, nc3_b, ")
				.toString();
		temp = new StringBuffer(temp)
				.append(
				"nc4_r, nc4_g, nc4_b, nc5_r, nc5_g, nc5_b, nc6_r, nc6_g, nc6_b, ")
				.toString();
		temp = new StringBuffer(temp)
				.append(
				"nc7_r, nc7_g, nc7_b, nc8_r, nc8_g, nc8_b, nc9_r, nc9_g, nc9_b) ")
				.toString();
		temp = new StringBuffer(temp)
				.append(
				"values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ")
				.toString();
		statement = aConnection.prepareStatement(new StringBuffer(temp)
				.append(
				"?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")
				.toString());
		statement.clearParameters();
		int index = 1;
		statement.setInt(index++, aPkey);
		// Each image byte array is written into a new large object before the INSERT runs, and
		// only the returned oid is bound.
		statement.setInt(index++, bytesToOid(largeObjectAPI, aOriginal.getBytes()));
		statement.setString(index++, aOriginal.getContentType());
		statement.setInt(index++, bytesToOid(largeObjectAPI, aThumbnail.getBytes()));
		statement.setString(index++, aThumbnail.getContentType());
		statement.setInt(index++, aObject.iconArea().width);
		statement.setInt(index++, aObject.iconArea().height);
		// width_ratio scales width/(width+height) to 0..255 with integer division, e.g. an 80x60
		// icon gives 80*255/140 = 145; a 0x0 area throws ArithmeticException.
		statement.setInt(index++, 
			aObject.iconArea().width * 255 / (aObject.iconArea().width + aObject.iconArea().height));
		statement.setInt(index++, aObject.averageColor().getRed());
		// Spectra coordinates are scaled by 255 and truncated toward zero, e.g. 0.5 becomes 127.
		statement.setInt(index++, (int)(aObject.centerSpectra().x() * 255.0));
		statement.setInt(index++, (int)(aObject.centerSpectra().y() * 255.0));
		statement.setInt(index++, aObject.typicalColor().getRed());
		statement.setInt(index++, aObject.typicalColor().getGreen());
		statement.setInt(index++, aObject.typicalColor().getBlue());
		Color[] colors = aObject.nineColors();
		// nineColors must hold at least nine colors; each one contributes red, green and blue,
		// filling parameters 15 to 41.
		for (int i = 0; i < 9; i++) {
			statement.setInt(index++, colors[i].getRed());
			statement.setInt(index++, colors[i].getGreen());
			statement.setInt(index++, colors[i].getBlue());
		}
		statement.executeUpdate();
		statement.close();
		statement = null;
	} finally {
		if (set != null) {
			set.close();
			set = null;
		}
		if (statement != null) {
			statement.close();
			statement = null;
		}
	}
}

}
