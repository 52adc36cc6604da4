/*
 * Holds connection settings and opens JDBC connections from them. There are two shared instances,
 * each created on first use through a nested holder class. The lazy one keeps the field defaults
 * until set methods change them. The full one reads /db.properties from the classpath, requires
 * four connection keys and loads the driver class. init applies the same keys to an existing
 * object. getConnection prefers a DataSource when one is set and otherwise uses DriverManager with
 * the URL, user and password.
 */
package my.dao.impl;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;

import my.dao.DaoException;

/**
 * 该类用于连接数据库信息，<br>
 * 读取配置文件db.properties的数据库信息或者通过方法setXXX设置数据库连接信息<br>
 * 从配置文件初始化时加载指定的数据库JDBC驱动程序
 * <p>
 * 示例:<br>
 * <font color='blue'>
 * <pre>
 * public static void main(String[] args){
 * 		DaoConfig cfg = new DaoConfig();
 * 		cfg.setUrl("jdbc:sqlserver://localhost;databaseName=mydb");
 * 		cfg.setUser("sa");
 * 		cfg.setPassword("your_password");
 * 	
 * 		...
 * 
 * 		Dao dao = new DaoImpl(cfg);
 * 
 * 		...
 * }
 * </pre>
 * </font>
 * 
 * @see DaoImpl
 * @see #setUrl(String)
 * @see #setUser(String)
 * @see #setPassword(String)
 */
public class DaoConfig {
	/**
	 * The mode decides whether the private constructor reads the properties file or returns with
	 * defaults untouched.
	 */
	private static final int MODE_LAZY = 0;
	private static final int MODE_FETCH = 1;

	/**
	 * The holder class is initialised only when first accessed, and class initialisation runs
	 * once. If the full constructor throws, the first getInstance gets ExceptionInInitializerError
	 * and later calls get NoClassDefFoundError.
	 */
	private static class EmptyDaoConfigInner {
		private static DaoConfig config = new DaoConfig(MODE_LAZY);
	}

	private static class FullDaoConfigInner {
		private static DaoConfig config = new DaoConfig(MODE_FETCH);
	}

	/**
	 * 获取一个什么都没配置的空DaoConfig，后续的配置由set*方法进行
	 * 
	 * @return
	 */
	public static DaoConfig getLazyInstance() {
		// Every caller gets this same object, so set calls made through it are seen by all of
		// them.
		return EmptyDaoConfigInner.config;
	}

	/**
	 * 获取一个已经根据配置文件db.properties配置好的DaoConfig对象，可以随时使用
	 * 
	 * @return
	 */
	public static DaoConfig getInstance() {
		return FullDaoConfigInner.config;
	}

	/**
	 * These defaults remain only in lazy mode; full mode overwrites the four connection fields
	 * from the file.
	 */
	private String driver_class = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
	private String url = "jdbc:sqlserver://localhost:1433;databaseName=mydb";
	private String user = "sa";
	private String password = "your_password";
	private boolean use_transaction = false;
	/**
	 * When non-null, this takes precedence over url, user and password in getConnection.
	 */
	private DataSource dataSource;

	/**
	 * Unlike getLazyInstance, this gives a separate unshared object.
	 */
	public DaoConfig() {
		this(MODE_LAZY);
	}

	private DaoConfig(int mode) {
		if (mode == MODE_LAZY) {
			return;
		}

		try {
			Properties props = new Properties();
			InputStream is = TransactionDaoImpl.class.getResourceAsStream("/db.properties");
			if (is != null) {
				try {
					props.load(is);
				} finally {
					// The finally block closes the stream even when load fails.
					is.close();
				}
			} else {
				throw new DaoException("在类的根路径下没有找到配置文件db.properties !");
			}
			// Keys are checked in order, so only the first missing one is reported. DaoException
			// is unchecked and is caught below, then rewrapped with its text appended.
			if (props.getProperty("connection.driver_class") != null) {
				this.driver_class = props.getProperty("connection.driver_class");
			} else {
				throw new DaoException("在Dao配置文件中找不到属性：connection.driver_class");
			}
			if (props.getProperty("connection.url") != null) {
				this.url = props.getProperty("connection.url");
			} else {
				throw new DaoException("在Dao配置文件中找不到属性：connection.url");
			}
			if (props.getProperty("connection.username") != null) {
				this.user = props.getProperty("connection.username");
			} else {
				throw new DaoException("在Dao配置文件中找不到属性：connection.username");
			}
			if (props.getProperty("connection.password") != null) {
				this.password = props.getProperty("connection.password");
			} else {
				throw new DaoException("在Dao配置文件中找不到属性：connection.password");
			}
			// parseBoolean gives true only for "true" in any letter case; any other text, such as
			// "yes", gives false.
			if (props.getProperty("transaction.use") != null) {
				try {
					this.use_transaction = Boolean.parseBoolean(props.getProperty("transaction.use"));
				} catch (Exception e) {
					System.err.println("警告：在Dao配置文件中，发现属性transaction.use配置错误！属性transaction.use默认取值false 。");
				}
			} else {
				System.err.println("警告：在Dao配置文件中未配置属性：transaction.use！属性transaction.use默认取值false 。");
			}
			// A missing driver class raises ClassNotFoundException, which the catch below turns
			// into DaoException.
			Class.forName(driver_class); // 使用前加载JDBC驱动程序

		} catch (Exception e) {
			e.printStackTrace();
			throw new DaoException("Dao初始化异常：" + e);
		}
	}

	/**
	 * This changes the fields in place, so a failure part-way leaves the earlier keys applied. For
	 * example, if url is present but username is missing, driver_class and url are already
	 * overwritten when the exception is thrown.
	 */
	public void init(Properties props) {

		try {
			if (props.getProperty("connection.driver_class") != null) {
				this.driver_class = props.getProperty("connection.driver_class");
			} else {
				throw new DaoException("在Dao配置中找不到属性：connection.driver_class");
			}
			if (props.getProperty("connection.url") != null) {
				this.url = props.getProperty("connection.url");
			} else {
				throw new DaoException("在Dao配置中找不到属性：connection.url");
			}
			if (props.getProperty("connection.username") != null) {
				this.user = props.getProperty("connection.username");
			} else {
				throw new DaoException("在Dao配置中找不到属性：connection.username");
			}
			if (props.getProperty("connection.password") != null) {
				this.password = props.getProperty("connection.password");
			} else {
				throw new DaoException("在Dao配置中找不到属性：connection.password");
			}
			if (props.getProperty("transaction.use") != null) {
				try {
					this.use_transaction = Boolean.parseBoolean(props.getProperty("transaction.use"));
				} catch (Exception e) {
					System.err.println("警告：在Dao配置中，发现属性transaction.use配置错误！属性transaction.use默认取值false 。");
				}
			} else {
				System.err.println("警告：在Dao配置中未配置属性：transaction.use！属性transaction.use默认取值false 。");
			}
			// 使用前加载JDBC驱动程序
			Class.forName(driver_class);
		} catch (Exception e) {
			throw new DaoException("Dao初始化异常：" + e);
		}
	}

	/**
	 * None of the setters validates its input; new values take effect on the next getConnection.
	 */
	public void setDriver_class(String driver_class) {
		this.driver_class = driver_class;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUse_transaction(boolean use_transaction) {
		this.use_transaction = use_transaction;
	}
	
	public boolean useTransaction() {
		return this.use_transaction;
	}

	/**
	 * Setting a non-null DataSource makes getConnection ignore url, user and password.
	 */
	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * 建立和数据库的连接，返回Connection对象</p>
	 * 
	 * 提示：该方法为内部方法，用户不应该直接使用
	 * 
	 * @return
	 * @throws SQLException 
	 */
	Connection getConnection() throws SQLException {
		// Each call opens a new connection, which the caller must close.
		if (dataSource != null) {
			return dataSource.getConnection();
		}

		return DriverManager.getConnection(url, user, password);
	}
}
