package core.libs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

/**
 * Reads .xls (BIFF8) sheets: row 0 holds the column names, blank cells read as "".
 */
public class Excel {

	/** The first data row with a cell equal to sSearch, as column name to cell text (every column present). */
	public static Map<String, String> getXlsRowDataAsMap(String sFile, String sSheet, String sSearch) throws BiffException, IOException {
		String[][] data = read(sFile, sSheet);
		for (int r = 1; r < data.length; r++) {
			for (String cell : data[r]) {
				if (cell.equals(sSearch)) {
					Map<String, String> map = new LinkedHashMap<String, String>();
					for (int c = 0; c < data[0].length; c++) {
						if (!data[0][c].isEmpty() && !map.containsKey(data[0][c])) map.put(data[0][c], data[r][c]);
					}
					return map;
				}
			}
		}
		return fail("No row with '" + sSearch + "' in sheet " + sSheet + " of " + sFile);
	}

	/** The cells under column sColumn, header excluded: one entry for every data row of the sheet. */
	public static List<String> getXlsColumnDataAsList(String sFile, String sSheet, String sColumn) throws BiffException, IOException {
		String[][] data = read(sFile, sSheet);
		for (int c = 0; data.length > 0 && c < data[0].length; c++) {
			if (data[0][c].equals(sColumn)) {
				List<String> list = new ArrayList<String>();
				for (int r = 1; r < data.length; r++) list.add(data[r][c]);
				return list;
			}
		}
		return fail("No column '" + sColumn + "' in sheet " + sSheet + " of " + sFile);
	}

	// The whole sheet as a rectangle of cell texts.
	private static String[][] read(String sFile, String sSheet) throws BiffException, IOException {
		String path = FileIO.path(sFile);
		if (!new File(path).isFile() && new File(path + Log.gsAutomationTestDataSpreadsheetSuffix).isFile()) {
			path = path + Log.gsAutomationTestDataSpreadsheetSuffix;
		}
		if (!new File(path).isFile()) fail("Test data file not found: " + path);
		WorkbookSettings settings = new WorkbookSettings();
		settings.setSuppressWarnings(true);
		settings.setGCDisabled(true);
		Workbook workbook;
		try {
			workbook = Workbook.getWorkbook(new File(path), settings);
		} catch (BiffException e) {
			Log.errorHandler("Could not read workbook " + path, e);
			throw e;
		}
		try {
			Sheet sheet = workbook.getSheet(sSheet);
			if (sheet == null) fail("No sheet '" + sSheet + "' in " + path);
			String[][] data = new String[sheet.getRows()][sheet.getColumns()];
			for (int r = 0; r < data.length; r++) {
				Cell[] row = sheet.getRow(r);
				for (int c = 0; c < data[r].length; c++) {
					String s = c < row.length ? row[c].getContents() : null;
					data[r][c] = s == null ? "" : s;
				}
			}
			return data;
		} finally {
			workbook.close();
		}
	}

	private static <T> T fail(String sText) throws IOException {
		Log.errorHandler(sText);
		throw new IOException(sText);
	}
}
