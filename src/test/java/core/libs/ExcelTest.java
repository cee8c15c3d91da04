/*
 * Writes a three-row .xls sheet to a temporary file once, then checks Excel's row lookup, column
 * read and failure reports against that file. The t1 row leaves PaymAmntDollars blank and the t2
 * row stops before Zip, so a skipped cell and a missing trailing cell are both read back.
 */
package core.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.BeforeClass;
import org.junit.Test;

/** Test-data rows: blank cells read as "", columns as long as the sheet, missing columns fail. */
public class ExcelTest {

	/**
	 * Set once by writeWorkbook and read by every test.
	 */
	private static String file;

	@BeforeClass
	public static void writeWorkbook() throws Exception {
		File f = Files.createTempFile("rows", ".xls").toFile();
		WritableWorkbook book = Workbook.createWorkbook(f);
		WritableSheet sheet = book.createSheet("Payments", 0);
		String[][] rows = {{"Testcase", "Category", "PaymAmntDollars", "Zip"}, {"t1", "state", "", "12345"}, {"t2", "local", "7"}};
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length; c++) {
				// Empty strings are not written at all, so these cells are truly blank in the
				// sheet.
				if (!rows[r][c].isEmpty()) sheet.addCell(new Label(c, r, rows[r][c]));
			}
		}
		// The workbook must be written before close, or the file has no sheet content.
		book.write();
		book.close();
		file = f.getPath();
	}

	@Test
	public void rowIsFoundByAnyCellWithBlankCellsAsEmptyText() throws Exception {
		// "local" is a Category value, not a Testcase name, yet the t2 row is returned.
		Map<String, String> row = Excel.getXlsRowDataAsMap(file, "Payments", "local");
		assertEquals("t2", row.get("Testcase"));
		assertEquals("7", row.get("PaymAmntDollars"));
		// t2 has no Zip cell at all and still reads as "".
		assertEquals("", row.get("Zip"));
		assertEquals("", Excel.getXlsRowDataAsMap(file, "Payments", "t1").get("PaymAmntDollars"));
	}

	@Test
	public void columnsHaveOneEntryPerRow() throws Exception {
		List<String> zips = Excel.getXlsColumnDataAsList(file, "Payments", "Zip");
		// One entry per data row, header excluded: t1's 12345, then "" for t2's missing cell.
		assertEquals(Arrays.asList("12345", ""), zips);
	}

	@Test
	public void missingColumnOrRowFails() throws Exception {
		try {
			// Category2 is no header, so an IOException must be thrown.
			Excel.getXlsColumnDataAsList(file, "Payments", "Category2");
			fail("missing column");
		} catch (IOException expected) {
			// reported
		}
		try {
			// No cell holds t3.
			Excel.getXlsRowDataAsMap(file, "Payments", "t3");
			fail("missing row");
		} catch (IOException expected) {
			// reported
		}
	}
}
