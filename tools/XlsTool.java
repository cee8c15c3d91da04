import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Writes and reads the test-data workbooks (.xls, one sheet) as tab-separated text, so rows can be edited:
 *   java -cp jxl-2.6.12.jar tools/XlsTool.java tsv2xls rows.tsv Book.xls [Sheet]
 *   java -cp jxl-2.6.12.jar tools/XlsTool.java xls2tsv Book.xls [Sheet] > rows.tsv
 * The sheet defaults to "Payments"; the first line holds the column headers.
 */
public class XlsTool {
	public static void main(String[] args) throws Exception {
		String sheetName = args.length > 3 ? args[3] : "Payments";
		if (args[0].equals("tsv2xls")) {
			List<String> lines = Files.readAllLines(new File(args[1]).toPath(), StandardCharsets.UTF_8);
			WritableWorkbook book = Workbook.createWorkbook(new File(args[2]));
			WritableSheet sheet = book.createSheet(sheetName, 0);
			for (int r = 0; r < lines.size(); r++) {
				String[] cells = lines.get(r).split("\t", -1);
				for (int c = 0; c < cells.length; c++) {
					if (!cells[c].isEmpty()) sheet.addCell(new Label(c, r, cells[c]));
				}
			}
			book.write();
			book.close();
		} else {
			Workbook book = Workbook.getWorkbook(new File(args[1]));
			Sheet sheet = book.getSheet(args.length > 2 ? args[2] : "Payments");
			for (int r = 0; r < sheet.getRows(); r++) {
				StringBuilder line = new StringBuilder();
				for (int c = 0; c < sheet.getColumns(); c++) {
					Cell cell = c < sheet.getRow(r).length ? sheet.getRow(r)[c] : null;
					line.append(c == 0 ? "" : "\t").append(cell == null ? "" : cell.getContents());
				}
				System.out.println(line.toString().replaceAll("\t+$", ""));
			}
			book.close();
		}
	}
}
