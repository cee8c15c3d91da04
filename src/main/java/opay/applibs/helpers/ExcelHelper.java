/*
 * Reads spreadsheet sheets into string grids with the jxl library and compares two files' grids
 * cell by cell, reporting every mismatch with its row and column.
 */
package opay.applibs.helpers;

import core.libs.Excel;

import static core.libs.Log.*;

import java.io.File;
import java.io.IOException;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.biff.EmptyCell;
import jxl.read.biff.BiffException;

/**
 * Inherits from Excel, and gsAutomationTestDataSpreadsheetSuffix is appended to every file name
 * passed in.
 */
public class ExcelHelper extends Excel {
	public static String[][] getDataAsArray(String filename, String sheetName) {
		// Stays at 0x0 when the workbook cannot be opened, so callers get an empty grid after
		// errorHandler runs.
		String[][] arrData = new String[0][0];
		String completepath = (filename + gsAutomationTestDataSpreadsheetSuffix);
		Workbook workbook = null;
		try {
			workbook = Workbook.getWorkbook(new File(completepath));
		} catch (BiffException | IOException e) {
			errorHandler("Error occurred in getDataAsArray(). File was not founded. Path: " + completepath, e);
		}
		if (workbook != null) {
			Sheet sheet = workbook.getSheet(sheetName);
			int rowsCount = sheet.getRows();
			int columnCount = sheet.getColumns();
			arrData = new String[rowsCount][columnCount];
			for (int i = 0; i < rowsCount; i++) {
				for (int j = 0; j < columnCount; j++) {
					// jxl's getCell takes column first, so j is the column and i the row, while
					// arrData is filled row first.
					Cell cell = sheet.getCell(j, i);
					EmptyCell empty = new EmptyCell(i, j);
					String data = null;
					// Null contents and contents identical to an empty cell's become "", so no
					// grid entry is ever null.
					if (cell.getContents() != null && cell.getContents() != empty.getContents()) {
						data = sheet.getCell(j, i).getContents();
					} else {
						data = "";
					}
					arrData[i][j] = data;
				}
			}
			// Closed only after a successful read, once every cell has been copied into arrData.
			workbook.close();
			return arrData;
		} else {
			return arrData;
		}
	}

	public static void compareExcelsSheet(String filename1, String filename2, String sheetName) {
		String[][] arrIdealData = ExcelHelper.getDataAsArray(filename1, sheetName);
		String[][] arrResultData = ExcelHelper.getDataAsArray(filename2, sheetName);

		// The loops follow the expected grid's shape, so extra rows or columns in the result file
		// are never compared. For example, with a 3x2 expected grid and a 4x2 result, result row 3
		// is ignored.
		for (int i = 0; i < arrIdealData.length; i++) {
			String[] idealRow = arrIdealData[i];
			for (int j = 0; j < idealRow.length; j++) {
				if (!idealRow[j].equals(arrResultData[i][j])) {
					errorHandler("Error cell(" + i + " " + j + "): Expected(" + idealRow[j] + ") Actual("
							+ arrResultData[i][j] + ")");
				}
			}
		}
	}
}
