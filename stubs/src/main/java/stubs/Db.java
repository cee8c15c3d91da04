package stubs;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The stand-ins' access to the payment database (PostgreSQL on this machine): the same DB setting
 * (host:port/database|user|password) the suite reads from opay.properties in the home folder.
 */
public final class Db {

	private static Connection connection;

	private static synchronized Connection connection() throws Exception {
		if (connection == null || connection.isClosed()) {
			Properties props = new Properties();
			try (InputStreamReader in = new InputStreamReader(new FileInputStream(System.getProperty("user.home") + "/opay.properties"), StandardCharsets.UTF_8)) {
				props.load(in);
			}
			String[] db = props.getProperty("DB").trim().split("\\|");
			connection = DriverManager.getConnection("jdbc:postgresql://" + db[0], db[1], db[2]);
		}
		return connection;
	}

	/** Runs an insert, update or delete with its values bound as parameters; returns the row count. */
	public static synchronized int update(String sql, Object... values) throws Exception {
		try (PreparedStatement st = prepare(sql, values)) {
			return st.executeUpdate();
		}
	}

	/** Runs a select with its values bound as parameters; each row as column name to value. */
	public static synchronized List<Map<String, Object>> query(String sql, Object... values) throws Exception {
		List<Map<String, Object>> rows = new ArrayList<>();
		try (PreparedStatement st = prepare(sql, values); ResultSet rs = st.executeQuery()) {
			while (rs.next()) {
				Map<String, Object> row = new LinkedHashMap<>();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					row.put(rs.getMetaData().getColumnLabel(i).toLowerCase(), rs.getObject(i));
				}
				rows.add(row);
			}
		}
		return rows;
	}

	private static PreparedStatement prepare(String sql, Object... values) throws Exception {
		PreparedStatement st = connection().prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			st.setObject(i + 1, values[i]);
		}
		return st;
	}

	private Db() {
	}

	static {
		try {
			Class.forName("org.postgresql.Driver");
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
