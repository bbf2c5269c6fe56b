/*
 * Builds image-similarity SQL from query features and wraps database-specific operations in
 * pooled, transactional connections. GetInstance creates the concrete subclass named in the
 * properties and gives it those properties, which getConnectionPool then uses to look up an
 * IsrConnectionPool. Each public method takes a connection, sets the isolation level, turns off
 * auto-commit, calls an abstract per-connection method, then commits. On SQLException it rolls
 * back and rethrows, and it returns the connection to the pool in finally. For search, each given
 * feature becomes a mean of absolute column differences on a 0–255 scale. Those criteria are
 * averaged and divided by 255, so searchWithConditions receives a 0–1 distance expression.
 */
package sra.isr.image.database;

import java.awt.Color;
import java.awt.Dimension;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import sra.isr.geometry.basic.Isr2dPoint;
import sra.isr.image.objects.IsrImageFileInfo;
import sra.isr.image.objects.IsrImageObject;

/**
 *
 * IsrImageSearchSystemのデータベース接続
 *
 */
public abstract class IsrImageDatabase {

    /**
     * Assigned by GetInstance through setProperties; while it is null, getConnectionPool returns
     * null.
     */
    protected Properties properties = null;

    protected IsrImageDatabase() {
        super();
    }

    /**
     * Instantiates the class named by database.classname through its no-argument constructor. Any
     * failure (missing key, unknown class, wrong type, null properties) is printed and null is
     * returned, so callers must check the result.
     */
    public static IsrImageDatabase GetInstance(Properties properties) {
        IsrImageDatabase database = null;

        try {
            database = (IsrImageDatabase)Class.forName(properties.getProperty("database.classname")).newInstance();
            database.setProperties(properties);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }

        return database;
    }

    /**
     * averageGray is a percentage, and only 0–100 produces a criterion; any other value drops it.
     * Example: 50 becomes (int)(50*255/100) = (int)127.5 = 127, giving "CAST(ABS(luminance - 127)
     * AS FLOAT)".
     */
    protected String conditionOfAverageGray(double averageGray) {
        String condition = null;

        if ((averageGray >= 0.0D) && (averageGray <= 100.0D)) {
            condition =
                new StringBuffer("CAST(ABS(luminance - ").append((int)(averageGray * 255.0D / 100.0D)).append(") AS FLOAT)").toString();
        }

        return condition;
    }

    /**
     * Both coordinates are scaled by 255 and truncated to match the stored center_x/center_y. For
     * example, (0.5, 0.2) gives 127 and 51, and the two differences are averaged by
     * createConditionSql.
     */
    protected String conditionOfCenterSpectra(Isr2dPoint centerSpectra) {
        String condition = null;

        if (centerSpectra != null) {
            Vector conditions = new Vector(2);
            conditions.addElement(new StringBuffer("CAST(ABS(center_x - ").append((int)(centerSpectra.x() * 255.0D)).append(
                    ") AS FLOAT)").toString());
            conditions.addElement(new StringBuffer("CAST(ABS(center_y - ").append((int)(centerSpectra.y() * 255.0D)).append(
                    ") AS FLOAT)").toString());
            condition = createConditionSql(conditions);
        }

        return condition;
    }

    /**
     * Reduces the icon size to width/(width+height) on a 0–255 scale, the same ratio storeImage
     * writes to width_ratio. For example, 200 by 100 gives (int)(200*255/300) = 170. If both
     * values are 0, the double division yields NaN, which casts to 0.
     */
    protected String conditionOfIconArea(Isr2dPoint iconArea) {
        String condition = null;

        if (iconArea != null) {
            condition =
                new StringBuffer("CAST(ABS(width_ratio - ").append((int)(iconArea.x()
                                                                         * 255.0D / (iconArea.x()
                                                                                     + iconArea.y()))).append(
                        ") AS FLOAT)").toString();
        }

        return condition;
    }

    /**
     * Entry i is compared with columns nc(i+1)_r/_g/_b. Null entries are skipped, so only the
     * given cells count toward the average; with no cell given, the criterion is dropped.
     */
    protected String conditionOfNineColors(Color[] nineColors) {
        String condition = null;

        if (nineColors != null) {
            Vector conditions = new Vector();

            for (int i = 0; i < nineColors.length; i++) {
                if (nineColors[i] == null) {
                    continue;
                }

                // Each given cell adds three terms, so two non-null cells give six equally
                // weighted terms in one average.
                conditions.addElement(new StringBuffer("CAST(ABS(nc").append(i + 1).append("_r - ").append(nineColors[i].getRed()).append(
                        ") AS FLOAT)").toString());
                conditions.addElement(new StringBuffer("CAST(ABS(nc").append(i + 1).append("_g - ").append(
                        nineColors[i].getGreen()).append(") AS FLOAT)").toString());
                conditions.addElement(new StringBuffer("CAST(ABS(nc").append(i + 1).append("_b - ").append(
                        nineColors[i].getBlue()).append(") AS FLOAT)").toString());
            }

            // When every entry is null the vector stays empty, and createConditionSql would then
            // index element -1; returning null drops the criterion instead.
            if (!conditions.isEmpty()) {
                condition = createConditionSql(conditions);
            }
        }

        return condition;
    }

    /**
     * A pure red (255, 0, 0) gives "(CAST(ABS(tc_r - 255) AS FLOAT) + CAST(ABS(tc_g - 0) AS FLOAT)
     * + CAST(ABS(tc_b - 0) AS FLOAT)) / 3".
     */
    protected String conditionOfTypicalColor(Color typicalColor) {
        String condition = null;

        if (typicalColor != null) {
            Vector conditions = new Vector(3);
            conditions.addElement(new StringBuffer("CAST(ABS(tc_r - ").append(typicalColor.getRed()).append(") AS FLOAT)").toString());
            conditions.addElement(new StringBuffer("CAST(ABS(tc_g - ").append(typicalColor.getGreen()).append(") AS FLOAT)").toString());
            conditions.addElement(new StringBuffer("CAST(ABS(tc_b - ").append(typicalColor.getBlue()).append(") AS FLOAT)").toString());
            condition = createConditionSql(conditions);
        }

        return condition;
    }

    /**
     * Criteria are collected in a fixed order: typical color, gray, nine colors, icon area,
     * center. Each is already a 0–255 mean, so the outer average in search weights every supplied
     * criterion equally, however many columns it uses. An empty result means no criterion was
     * given.
     */
    protected Vector createAllConditions(Color typicalColor, double averageGray, Color[] nineColors,
                                         Isr2dPoint iconArea, Isr2dPoint centerSpectra) {
        Vector conditions = new Vector();
        String condition = null;

        if ((condition = conditionOfTypicalColor(typicalColor)) != null) {
            conditions.addElement(condition);
        }

        if ((condition = conditionOfAverageGray(averageGray)) != null) {
            conditions.addElement(condition);
        }

        if ((condition = conditionOfNineColors(nineColors)) != null) {
            conditions.addElement(condition);
        }

        if ((condition = conditionOfIconArea(iconArea)) != null) {
            conditions.addElement(condition);
        }

        if ((condition = conditionOfCenterSpectra(centerSpectra)) != null) {
            conditions.addElement(condition);
        }

        return conditions;
    }

    /**
     * Copies the Vector into an array and delegates to the array overload, which expects at least
     * one element.
     */
    protected String createConditionSql(Vector conditions) {
        String[] conditionArray = new String[conditions.size()];
        String sql = null;
        conditions.copyInto(conditionArray);
        sql = createConditionSql(conditionArray);
        return sql;
    }

    /** Builds the SQL average of the given condition expressions. */
    protected String createConditionSql(String[] conditions) {
        // The array must not be empty, because conditions[-1] would throw
        // ArrayIndexOutOfBoundsException. {a, b, c} yields "(a + b + c) / 3", and a single element
        // yields "(a) / 1".
        String sql = null;
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);

        try {
            printWriter.write("(");

            for (int i = 0; i < conditions.length - 1; i++) {
                printWriter.write(conditions[i]);
                printWriter.write(" + ");
            }

            printWriter.write(conditions[(conditions.length - 1)]);
            printWriter.write(new StringBuffer(") / ").append(conditions.length).toString());
            sql = stringWriter.toString();
        } finally {
            printWriter.flush();
            printWriter.close();
            printWriter = null;
        }

        return sql;
    }

    /**
     * The connection comes from the pool and must go back through releaseConnection, which every
     * public method does in finally.
     */
    protected Connection getConnection() throws SQLException {
        return getConnectionPool().getConnection();
    }

    /**
     * The pool is looked up from the current properties on every call rather than cached here.
     */
    protected IsrConnectionPool getConnectionPool() throws SQLException {
        IsrConnectionPool pool = null;

        if (getProperties() != null) {
            pool = IsrConnectionPool.GetInstance(getProperties());
        }

        return pool;
    }

    /**
     * The transaction is serializable. Any SQLException rolls back and is
     * rethrown, and the connection always goes back to the pool in finally.
     */
    public IsrImageFileInfo getOriginalImageInfo(int pkey) throws SQLException {
        IsrImageFileInfo info = new IsrImageFileInfo();
        Connection connection = null;

        try {
            connection = getConnection();
            connection.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
            connection.setAutoCommit(false);
            // The subclass result replaces the freshly created info, so whatever the subclass
            // returns for a missing key is returned unchanged.
            info = getOriginalImageInfo(connection, pkey);
            connection.commit();
        } catch (SQLException e) {
            if (connection != null) {
                connection.rollback();
            }
            throw e;
        } finally {
            if (connection != null) {
                releaseConnection(connection);
                connection = null;
            }
        }

        return info;
    }

    protected abstract IsrImageFileInfo getOriginalImageInfo(Connection connection, int pkey)
        throws SQLException;

    protected Properties getProperties() {
        return this.properties;
    }

    /**
     * Same transaction pattern as getOriginalImageInfo, but for the icon image; info starts as
     * null and only the subclass result is returned.
     */
    public IsrImageFileInfo getThumbnailImageInfo(int pkey) throws SQLException {
        IsrImageFileInfo info = null;
        Connection connection = null;

        try {
            connection = getConnection();
            connection.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
            connection.setAutoCommit(false);
            info = getThumbnailImageInfo(connection, pkey);
            connection.commit();
        } catch (SQLException e) {
            if (connection != null) {
                connection.rollback();
            }
            throw e;
        } finally {
            if (connection != null) {
                releaseConnection(connection);
                connection = null;
            }
        }

        return info;
    }

    protected abstract IsrImageFileInfo getThumbnailImageInfo(Connection connection, int pkey)
        throws SQLException;

    /**
     * Called by storeImage inside the same transaction, before the row is inserted, so the key and
     * the row share one commit or rollback.
     */
    protected abstract int nextImageSearcherPkey(Connection connection)
        throws SQLException;

    protected void releaseConnection(Connection connection) throws SQLException {
        getConnectionPool().releaseConnection(connection);
    }

    /**
     * similarity is passed to searchWithConditions unchanged; the criterion arguments decide which
     * expression is built.
     */
    public Hashtable[] search(Color typicalColor, double averageGray, Color[] nineColors,
                              Isr2dPoint iconArea, Isr2dPoint centerSpectra, double similarity)
        throws SQLException {
        Connection connection = null;
        Hashtable[] results = null;
        // Conditions are built before a connection is taken, so building them uses no pooled
        // resource.
        Vector conditions = createAllConditions(typicalColor, averageGray, nineColors, iconArea,
                                                centerSpectra);

        try {
            connection = getConnection();
            connection.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
            connection.setAutoCommit(false);

            // With criteria A and B, the expression becomes "(CAST((A + B) / 2 AS FLOAT) /
            // 255.0)". A mean difference of 51 therefore becomes a distance of 0.2.
            if (conditions.size() > 0) {
                results = searchWithConditions(connection,
                                               new StringBuffer("(CAST(").append(createConditionSql(conditions)).append(
                        " AS FLOAT) / 255.0)").toString(), similarity);
            } else {
                // With no usable criterion, every image is returned instead of a filtered set.
                results = searchNullConditions(connection);
            }

            connection.commit();
        } catch (SQLException e) {
            if (connection != null) {
                connection.rollback();
            }
            throw e;
        } finally {
            if (connection != null) {
                releaseConnection(connection);
                connection = null;
            }
        }

        return results;
    }

    /**
     * Returns every row in pkey order with value fixed at 1.0F. The rows have the same shape as
     * searchWithConditions: pkey as Integer, value as Float, and iconArea as a Dimension of
     * icon_area_x by icon_area_y.
     */
    protected Hashtable[] searchNullConditions(Connection connection) throws SQLException {
        Hashtable[] results = null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        Vector rows = new Vector();

        try {
            statement = connection.prepareStatement("SELECT pkey, icon_area_x, icon_area_y FROM image_searcher ORDER BY pkey");
            statement.clearParameters();
            resultSet = statement.executeQuery();

            if (resultSet != null) {
                while (resultSet.next()) {
                    Hashtable row = new Hashtable();
                    row.put("pkey", new Integer(resultSet.getInt(1)));
                    row.put("value", new Float(1.0F));
                    row.put("iconArea", new Dimension(resultSet.getInt(2), resultSet.getInt(3)));
                    rows.addElement(row);
                }

                // Closed and nulled on the normal path so finally does not close it twice; finally
                // covers only the exception path.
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

        // An empty table gives a zero-length array, not null.
        results = new Hashtable[rows.size()];
        rows.copyInto(results);
        return results;
    }

    protected abstract Hashtable[] searchWithConditions(Connection connection, String condition, double similarity)
        throws SQLException;

    protected void setProperties(Properties properties) {
        this.properties = properties;
    }

    /**
     * Must insert the row under the key the caller already obtained from nextImageSearcherPkey,
     * using the caller's connection and transaction.
     */
    protected abstract void storeImage(Connection connection, int pkey,
                                       IsrImageObject imageObject, IsrImageFileInfo originalImage,
                                       IsrImageFileInfo iconImage)

        throws SQLException;

    /**
     * The transaction is read committed. The key is fetched and the row
     * is written in one transaction, so a failure rolls back both steps before the SQLException is
     * rethrown.
     */
    public int storeImage(IsrImageObject imageObject, IsrImageFileInfo originalImage,
                          IsrImageFileInfo iconImage)
        throws SQLException {
        Connection connection = null;
        int pkey = -1;

        try {
            connection = getConnection();
            connection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            connection.setAutoCommit(false);
            // The key is fetched first so the subclass can insert the row with it. If either step
            // throws, the catch rolls back and no key is returned.
            pkey = nextImageSearcherPkey(connection);
            storeImage(connection, pkey, imageObject, originalImage, iconImage);
            connection.commit();
        } catch (SQLException e) {
            if (connection != null) {
                connection.rollback();
            }
            throw e;
        } finally {
            if (connection != null) {
                releaseConnection(connection);
                connection = null;
            }
        }

        return pkey;
    }
}
