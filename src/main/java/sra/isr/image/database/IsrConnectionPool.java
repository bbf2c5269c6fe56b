package sra.isr.image.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Stack;

public class IsrConnectionPool 
{
	protected static IsrConnectionPool SoleInstance;
	private String url;
	private String user;
	private String password;
	private String jdbcDriver;
	private String batchSize;
	protected int minConnectionSize;
	protected int maxConnectionSize;
	protected Stack connectionToken;
	protected Stack connections;
protected IsrConnectionPool() {
	super();
}
/**
 * Answers a new connection to the database, opened with the configured user,
 * password and jdbc batch size.
 *  
 */
protected Connection createNewConnection() throws SQLException{
	Properties props = new Properties();
	props.put("user", getDatabaseUser());
	props.put("password", getDatabasePassword());
	// The batch size is passed to the driver as a string under the defaultBatchValue key, and
	// defaults to "20" when not configured.
	props.put("defaultBatchValue", getJdbcBatchSize());
	// A token is taken only once the connection is open, so a failed open uses none.
	Connection connection = DriverManager.getConnection(getDatabaseUrl(), props);
	connectionToken.pop();
	return connection;
}
protected void finalize() throws Throwable {
	// Only connections held idle on the stack are closed here; connections on loan are not.
	while (!getConnections().empty()) {
		((Connection) getConnections().pop()).close();
	}
	super.finalize();
}
/**
 * 
 * Gets a connection from the connection pool.
 */
public synchronized Connection getConnection() throws SQLException {
	if (getConnections().empty()) {
		//Wait for the next connection when maxConnectionSize has been reached.
		while (connectionToken.empty()) {
			Thread.yield();
		}
		return createNewConnection();
	}
	return (Connection) getConnections().pop();
}
protected Stack getConnections() throws SQLException {
	// Built lazily on first use. After that, connections is never null, even when driver loading
	// failed.
	if (connections == null) initializeConnections();
	return connections;
}
protected String getDatabasePassword() {
	return this.password;
}
protected String getDatabaseUrl() {
	return this.url;
}
protected String getDatabaseUser() {
	return this.user;
}
protected String getJdbcBatchSize() {
	//Answer the default jdbc batch size. Here we just return 20.
	if (batchSize == null) batchSize = "20";
	return batchSize;
}
protected String getJdbcDriver() {
	return this.jdbcDriver;
}
protected int getMaxConnectionSize() {
	//Answer the maxConnectionSize, at least 1 and no less than the minimum size
	if (maxConnectionSize < 1) maxConnectionSize = 1;
	if (maxConnectionSize <= getMinConnectionSize()) 
		maxConnectionSize = getMinConnectionSize();
	return maxConnectionSize;
}
protected int getMinConnectionSize() {
	//Answer the minimum size. Here we just give it a minimum value of zero.
	//If minConnection is not specified, then just create connections when we need them 
	if (minConnectionSize < 0) minConnectionSize = 0;
	return minConnectionSize;
}

protected void initializeConnections() throws SQLException{
	//Create enough connections to satisfy the minimum connection size and 
	//the maximum connection size.
	//When the maximum has been reached then getConnection() must wait for a connection to be released
	
	connections = new Stack();
	
	//Initialze to the maximum number of connection tokens
	connectionToken = new Stack();
	// The token stack starts with one entry per allowed connection.
	for (int i = 0; i < getMaxConnectionSize(); i++) {
		connectionToken.push(new Object());
	}

	//Load the given driver class
	try {
		// The driver class must be loaded before DriverManager can answer connections for the URL.
		Class.forName(getJdbcDriver());

		for (int i = 0; i < getMinConnectionSize(); i++) {
			Connection c = createNewConnection();
			if (c != null) connections.push(c);
		}
	} catch (ClassNotFoundException e) {
		System.out.println("JDBC Drvier class not found: " + getJdbcDriver());
		e.printStackTrace();
		throw new SQLException("JDBC Driver class not found: " + getJdbcDriver(), e);
	}
}
public void releaseConnection(Connection newConnection) throws SQLException{
	//Return the specified connection to the pool
	if (newConnection == null) return;

	// Uncommitted work is rolled back so the next borrower starts clean.
	if (!newConnection.getAutoCommit())
		newConnection.rollback();

	// A closed connection is dropped without adding a token.
	if (newConnection.isClosed()) {
			newConnection = null;
			return;
	}

	// A connection is kept only while the idle stack is below the minimum; otherwise it is closed
	// and a token is returned.
	if (getConnections().size() < getMinConnectionSize()) {
		getConnections().push(newConnection);

	} else {
		newConnection.close();
		newConnection = null;
		connectionToken.push(new Object());
	}
}
protected void setDatabasePassword(String aPassword) {
	this.password = aPassword;
}
protected void setDatabaseUrl(String aUrl) {
	this.url = aUrl;
}
protected void setDatabaseUser(String aUser) {
	this.user = aUser;
}
protected void setJdbcBatchSize(String aBatchSize) {
	this.batchSize = aBatchSize;
}
protected void setJdbcDriver(String aDriver) {
	this.jdbcDriver = aDriver;
}
protected void setMaxConnectionSize(int size) {
	this.maxConnectionSize = size;
}
protected void setMinConnectionSize(int size) {
	this.minConnectionSize = size;
}
/**
 * Only the first call's properties take effect, and later calls ignore theirs. The min and max
 * size keys must be present, or parseInt throws NumberFormatException.
 */
public static synchronized IsrConnectionPool GetInstance(Properties props) throws SQLException {
					//Answer the instance for this pool of connections created using the supplied properties

					if (SoleInstance == null) {
						SoleInstance = new IsrConnectionPool();
						SoleInstance.setDatabaseUrl(props.getProperty("database.url"));
						SoleInstance.setDatabaseUser(props.getProperty("database.user"));
						SoleInstance.setDatabasePassword(props.getProperty("database.password"));
						SoleInstance.setMinConnectionSize(Integer.parseInt(props.getProperty("database.minConnectionSize")));
						SoleInstance.setMaxConnectionSize(Integer.parseInt(props.getProperty("database.maxConnectionSize")));
						SoleInstance.setJdbcDriver(props.getProperty("database.jdbc.driver"));
						SoleInstance.setJdbcBatchSize(props.getProperty("database.jdbc.batchSize"));

						SoleInstance.initializeConnections();
					}
					return SoleInstance;
		}
}
//CLASS EXPLANATION:
//A connction pool, which is essentially a 
//set of 'open' database connections, 
//reusing unused connections or waiting forthe next connection in the pool.     
//
//CLASS PRACTICE:
//This class uses synchronization to wait for an open connection. 
//Released connections are closed if there are more connections in the pool than is currently needed,
//per the minConnectionSize parameter.
//
//CODE ANALYSIS:
//
//PUBLIC INSTANCE METHODS:
//public Connection getConnection()  
//This answer the next connection available, or waits for the
//next connection to be available, by calling createNewConnection() lazily. 
//public  void releaseConnection(Connection) 
//This releases the specified connection back into the pool do that it is available for reuse by any callers 
//requesting for the next connection.
//
//PROTECTED INSTANCE METHODS:
//protected Connection createNewConnection() 
//This answer a new connection to the database Setting the token properties before calling for the connection
//protected Stack getConnections() 
//This answer the connection pool
//protected String getDatabasePassword() 
//This answer the password for the database.
//protected String getDatabaseUrl() 
//This answer the databaseUrl.
//protected String getDatabaseUser() 
//This answer database username.
//protected String getJdbcBatchSize() 
//This answer the default jdbc batch size. Here we just return 20.
//protected String getJdbcDriver() 
//This answer the fully qualified name of the JDBC Driver.
//protected int getMaxConnectionSize() 
//This answer the maxConnectionSize, at least 1 and no less than the minimum size.
//protected int getMinConnectionSize() 
//This answer the minimum connection size based on the properties file.
//protected void initializeConnections() 
//This initialize connection pool for the given session based on the size and per the connection credentals.
//protected void setDatabasePassword(String)  
//This set the databse password from what is supplied in the properties file.
//protected void setDatabaseUrl(String) 
//This set the url location from what is supplied for the database.
//protected void setDatabaseUser(String) 
//This set the database username. 
//protected void setJdbcBatchSize(String) 
//This set the batchSize
//protected void setJdbcDriver(String) 
//This set the fully qualified name of the JDBC Driver
//protected void setMaxConnectionSize(int) 
//This set the maximum nuber of connections.
//protected void setMinConnectionSize(int) 
//This set the minumum number of connections minumum connections.
//
//PUBLIC CLASS METHODS:
//public static synchronized IsrConnectionPool GetInstance(Properties)
//This creates the instance connection pool to the database.
