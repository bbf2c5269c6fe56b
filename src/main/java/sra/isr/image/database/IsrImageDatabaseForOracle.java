/*
 * Oracle implementation that stores images as BLOBs in image_searcher, takes keys from a sequence,
 * and runs similarity search through a search table. storeImage inserts the row with empty_blob()
 * placeholders, then selects it again FOR UPDATE and streams the bytes into the returned locators,
 * all within the caller's transaction. searchWithConditions first inserts a distance per row into
 * search, then joins it back to filter and sort. Every method uses the caller's connection and
 * closes its statement and result set in finally. IOException from BLOB streams is wrapped as
 * SQLException, so the base class's rollback applies.
 */
package sra.isr.image.database;

import java.awt.Color;
import java.awt.Dimension;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;

import sra.isr.image.objects.IsrImageFileInfo;
import sra.isr.image.objects.IsrImageObject;

public class IsrImageDatabaseForOracle extends IsrImageDatabase {

    /**
     * When no row matches pkey, this returns an empty IsrImageFileInfo rather than null. Reading
     * the BLOB needs the OracleResultSet cast, so the connection must come from the Oracle driver.
     */
    protected IsrImageFileInfo getOriginalImageInfo(Connection connection, int pkey)
        throws SQLException {
        IsrImageFileInfo info = new IsrImageFileInfo();
        PreparedStatement statement = null;
        ResultSet resultSet = null;

        try {
            statement = connection.prepareStatement("SELECT original_image, original_image_type FROM image_searcher WHERE pkey = ?");
            statement.clearParameters();
            statement.setInt(1, pkey);
            resultSet = statement.executeQuery();

            if (resultSet != null) {
                if (resultSet.next()) {
                    info.setBytes(readOnBlob(((OracleResultSet)resultSet).getBLOB(1)));
                    info.setContentType(resultSet.getString(2));
                }

                resultSet.close();
                resultSet = null;
            }

            statement.close();
            statement = null;
        } catch (IOException e) {
            throw new SQLException(e.getMessage());
        } finally {
            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }

            if (statement != null) {
                statement.close();
                statement = null;
            }
        }

        return info;
    }

    /**
     * Same as getOriginalImageInfo but reads the icon_image and icon_image_type columns.
     */
    protected IsrImageFileInfo getThumbnailImageInfo(Connection connection, int pkey)
        throws SQLException {
        IsrImageFileInfo info = new IsrImageFileInfo();
        PreparedStatement statement = null;
        ResultSet resultSet = null;

        try {
            statement = connection.prepareStatement("SELECT icon_image, icon_image_type FROM image_searcher WHERE pkey = ?");
            statement.clearParameters();
            statement.setInt(1, pkey);
            resultSet = statement.executeQuery();

            if (resultSet != null) {
                if (resultSet.next()) {
                    info.setBytes(readOnBlob(((OracleResultSet)resultSet).getBLOB(1)));
                    info.setContentType(resultSet.getString(2));
                }

                resultSet.close();
                resultSet = null;
            }

            statement.close();
            statement = null;
        } catch (IOException e) {
            throw new SQLException(e.getMessage());
        } finally {
            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }

            if (statement != null) {
                statement.close();
                statement = null;
            }
        }

        return info;
    }

    /**
     * Reads nextval of image_searcher_pkey_seq from dual. Oracle sequences are not rolled back, so
     * a failed store still uses up a key. A missing row raises SQLException rather than returning
     * -1.
     */
    protected int nextImageSearcherPkey(Connection connection)
        throws SQLException {
        int pkey = -1;
        PreparedStatement statement = null;
        ResultSet resultSet = null;

        try {
            statement = connection.prepareStatement("SELECT image_searcher_pkey_seq.nextval FROM dual");
            statement.clearParameters();
            resultSet = statement.executeQuery();

            if (resultSet == null) {
                throw new SQLException("Don't get value of primary key on image searcher");
            }

            if (!resultSet.next()) {
                throw new SQLException("Don't get value of primary key on image searcher");
            }

            pkey = resultSet.getInt(1);
            resultSet.close();
            resultSet = null;
            statement.close();
            statement = null;
        } finally {
            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }

            if (statement != null) {
                statement.close();
                statement = null;
            }
        }

        return pkey;
    }

    /**
     * Copies the BLOB stream in 1024-byte chunks until read returns -1; for example, 2500 bytes
     * take reads of 1024, 1024 and 452. The array is taken in finally, but it is only returned
     * when no exception escapes.
     */
    private byte[] readOnBlob(BLOB blob)
        throws IOException, SQLException {
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        byte[] bytes = null;

        try {
            inputStream = blob.getBinaryStream();
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            while (true) {
                int read;

                if ((read = inputStream.read(buffer)) == -1) {
                    break;
                }

                outputStream.write(buffer, 0, read);
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }

            if (outputStream != null) {
                outputStream.flush();
                bytes = outputStream.toByteArray();
                outputStream.close();
                outputStream = null;
            }
        }

        return bytes;
    }

    /**
     * condition is spliced into the SQL text because it is an expression over columns, not a
     * value. Only similarity is bound as a parameter.
     */
    protected Hashtable[] searchWithConditions(Connection connection, String condition, double similarity)
        throws SQLException {
        Hashtable[] results = null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        Vector rows = new Vector();

        try {
            // Computes one distance per image_searcher row and stores it with the pkey in search,
            // so the following join can filter and sort on it.
            statement = connection.prepareStatement(new StringBuffer("INSERT INTO search SELECT pkey, ").append(condition).append(" FROM image_searcher").toString());
            statement.clearParameters();
            statement.executeUpdate();
            statement.close();
            statement = null;
            String sql = new StringBuffer("SELECT image_searcher.pkey, search.value, image_searcher.icon_area_x, image_searcher.icon_area_y ").append("FROM image_searcher, search WHERE image_searcher.pkey = search.pkey AND ").toString();
            statement = connection.prepareStatement(new StringBuffer(sql).append("search.value <= ? ORDER BY search.value").toString());
            statement.clearParameters();
            // Rows pass when their distance is at most 1 minus similarity; for example, similarity
            // 0.8 gives a threshold of about 0.2. Results are sorted by value with the closest
            // first.
            statement.setFloat(1, new Double(1.0D - similarity).floatValue());
            resultSet = statement.executeQuery();

            if (resultSet != null) {
                while (resultSet.next()) {
                    Hashtable row = new Hashtable();
                    row.put("pkey", new Integer(resultSet.getInt(1)));
                    row.put("value", new Float(resultSet.getFloat(2)));
                    row.put("iconArea", new Dimension(resultSet.getInt(3), resultSet.getInt(4)));
                    rows.addElement(row);
                }

                resultSet.close();
                resultSet = null;
            }

            statement.close();
            statement = null;
        } finally {
            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }

            if (statement != null) {
                statement.close();
                statement = null;
            }
        }

        results = new Hashtable[rows.size()];
        rows.copyInto(results);
        return results;
    }

    protected void storeImage(Connection connection, int pkey, IsrImageObject imageObject, IsrImageFileInfo originalImage, IsrImageFileInfo iconImage)
        throws SQLException {
        PreparedStatement statement = null;
        ResultSet resultSet = null;

        try {
            // The two BLOB columns take empty_blob() instead of a placeholder, so the order of the
            // binds below must follow the column list with those two columns skipped.
            String sql = new StringBuffer("INSERT INTO image_searcher (pkey, original_image, original_image_type, icon_image, icon_image_type, ").append("icon_area_x, icon_area_y, width_ratio, luminance, center_x, center_y, tc_r, tc_g, tc_b, ").toString();
            sql = new StringBuffer(sql).append("nc1_r, nc1_g, nc1_b, nc2_r, nc2_g, nc2_b, nc3_r, nc3_g, nc3_b, ").toString();
            sql = new StringBuffer(sql).append("nc4_r, nc4_g, nc4_b, nc5_r, nc5_g, nc5_b, nc6_r, nc6_g, nc6_b, ").toString();
            sql = new StringBuffer(sql).append("nc7_r, nc7_g, nc7_b, nc8_r, nc8_g, nc8_b, nc9_r, nc9_g, nc9_b) ").toString();
            sql = new StringBuffer(sql).append("values (?, empty_blob(), ?, empty_blob(), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ").toString();
            sql = new StringBuffer(sql).append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)").toString();
            statement = connection.prepareStatement(sql);
            statement.clearParameters();
            // The index is advanced after every bind so each value lands on its column in list
            // order.
            int index = 1;
            statement.setInt(index, pkey);
            index++;
            statement.setString(index, originalImage.getContentType());
            index++;
            statement.setString(index, iconImage.getContentType());
            index++;
            statement.setInt(index, imageObject.iconArea().width);
            index++;
            statement.setInt(index, imageObject.iconArea().height);
            index++;
            // Integer form of the ratio used by conditionOfIconArea; for example, 200 by 100 gives
            // 51000 / 300 = 170.
            statement.setInt(index, imageObject.iconArea().width * 255 / (imageObject.iconArea().width + imageObject.iconArea().height));
            index++;
            // The luminance column receives the red channel of averageColor.
            statement.setInt(index, imageObject.averageColor().getRed());
            index++;
            statement.setInt(index, (int)(imageObject.centerSpectra().x() * 255.0D));
            index++;
            statement.setInt(index, (int)(imageObject.centerSpectra().y() * 255.0D));
            index++;
            statement.setInt(index, imageObject.typicalColor().getRed());
            index++;
            statement.setInt(index, imageObject.typicalColor().getGreen());
            index++;
            statement.setInt(index, imageObject.typicalColor().getBlue());
            index++;

            Color[] nineColors = imageObject.nineColors();
            // Exactly nine cells are read, stored as nc1 to nc9 in the same numbering
            // conditionOfNineColors uses. Each entry must be non-null here, because getRed on null
            // throws.
            for (int j = 0; j < 9; j++) {
                Color color = nineColors[j];
                statement.setInt(index, color.getRed());
                index++;
                statement.setInt(index, color.getGreen());
                index++;
                statement.setInt(index, color.getBlue());
                index++;
            }

            statement.executeUpdate();
            statement.close();
            statement = null;
            // FOR UPDATE locks the new row and returns writable LOB locators. Writing through them
            // fills the empty_blob() placeholders, and if no row comes back both BLOBs stay empty.
            statement = connection.prepareStatement("SELECT original_image, icon_image FROM image_searcher WHERE pkey = ? FOR UPDATE");

            statement.clearParameters();
            statement.setInt(1, pkey);
            resultSet = statement.executeQuery();

            if (resultSet != null) {
                if (resultSet.next()) {
                    writeOnBlob(((OracleResultSet)resultSet).getBLOB(1), originalImage.getBytes());
                    writeOnBlob(((OracleResultSet)resultSet).getBLOB(2), iconImage.getBytes());
                }

                resultSet.close();
                resultSet = null;
            }

            statement.close();
            statement = null;
        } catch (IOException e) {
            throw new SQLException(e.getMessage());
        } finally {
            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }

            if (statement != null) {
                statement.close();
                statement = null;
            }
        }
    }

    /**
     * Writes all bytes through the locator's output stream. flush and close in finally push the
     * buffered bytes into the LOB, which persists only when the caller commits.
     */
    private void writeOnBlob(BLOB blob, byte[] bytes)
        throws IOException, SQLException {
        OutputStream outputStream = null;

        try {
            outputStream = new BufferedOutputStream(blob.getBinaryOutputStream());
            outputStream.write(bytes);
        } finally {
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
                outputStream = null;
            }
        }
    }
}
