// Stand-in for the Client Connect portal's export screens: Manage Custom Exports (grid, the custom
// export editor with its General, Export Layout and record tabs), Manage Export Schedules (grid, the
// schedule editor with its SFTP configuration) and Run Now, which builds the export file and delivers it.
package stubs.portal;

import static stubs.portal.Portal.error;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.Db;
import stubs.Req;

/**
 * Custom exports are stored in the portal's table portal.customexport (name and type code: 1
 * Delimited, 2 Fixed Width, 3 XML) and, with their other settings, in memory; the grid is loaded
 * from the table at the first use. Schedules are kept in memory. Run Now writes the export file of
 * the portal's CSR payments in the given period to a folder standing for the SFTP server (under the
 * temp folder: portal-sftp/host/folder).
 */
final class Exports {

	static final List<String> TYPES = List.of("Delimited", "Fixed Width", "XML");
	static final Map<String, String> DELIMITERS = Map.of("Comma", ",", "Tab", "\t", "Pipe", "|", "Semicolon", ";");
	static final List<String> QUALIFIERS = List.of("None", "~", "'", "\"");
	static final List<String> FIELDS = List.of("Transaction Date", "Transaction Time", "Transaction Type", "Confirmation Number",
			"Client Name", "Product Name", "Bill Identifiers", "Payer Name", "Payer Email", "Payment Method", "Card Type", "Last Four",
			"Payment Amount", "Service Fee", "Total Amount");
	static final List<String> RECORD_FIELDS = List.of("Record Type", "Creation Date", "Record Count", "Total Amount", "Client Name",
			"File Name");
	static final List<String> FLAGS = List.of("chkCreditDebitCardPayment", "chkECheckPayment", "chkCashPayment", "chkBillPayment",
			"chkGreenPayment", "chkVisaAccount", "chkMasterAccount", "chkDiscoverAccount", "chkAmericanAccount", "chkPinlessAccount",
			"chkVisaMCDebitAccount", "chkPayPalAccount", "chkPaymentTrans", "chkEcheckTrans", "chkRefundTrans", "chkChargebackTrans",
			"chkVoidTrans", "chkFeeTrans", "chkFirstRow", "chkFileHeader", "chkFileTrailer", "chkBatchHeader", "chkBatchTrailer",
			"chkIncludeFeeWithTrn", "chkExcludePendingTrn", "chkIncludeDeclineFailedTrn");
	static final List<String> TIME_ZONES = List.of("Eastern Time (US & Canada)", "Central Time (US & Canada)",
			"Mountain Time (US & Canada)", "Arizona", "Pacific Time (US & Canada)", "Alaska", "Hawaii");
	static final List<String> DELIVERY = List.of("SFTP", "Email", "Portal Download");
	static final List<String> CHANNELS = List.of("Web", "IVR", "CSR");

	static final class CustomExport {
		int id;
		String name, description = "", type, delimiter = "", qualifier = "", createdBy;
		Map<String, Boolean> flags = new LinkedHashMap<>();
		List<String> layout = new ArrayList<>(), header = new ArrayList<>(), batchHeader = new ArrayList<>(), trailer = new ArrayList<>();
	}

	static final class Schedule {
		int exportId;
		String client, timeZone, fileName, delivery, host, user, password, folder, contact, phone, email, lastRun = "";
		boolean clientConfig;
		Map<String, List<String>> products = new LinkedHashMap<>();
	}

	private static final Map<Integer, CustomExport> EXPORTS = new LinkedHashMap<>();
	private static final Map<Integer, Schedule> SCHEDULES = new LinkedHashMap<>();
	/** The portal's standard export reports: listed with the schedules, run by the portal itself. */
	private static final List<String> STANDARD = List.of("Standard Daily Remittance", "Standard Monthly Statement");
	private static boolean loaded;

	/** Loads the custom exports from the table once; an empty table gets the portal's sample export. */
	private static synchronized void load() throws Exception {
		if (loaded) return;
		for (Map<String, Object> row : Db.query("SELECT customexportid, exportname, exporttype FROM portal.customexport ORDER BY customexportid")) {
			CustomExport e = new CustomExport();
			e.id = ((Number) row.get("customexportid")).intValue();
			e.name = (String) row.get("exportname");
			Object t = row.get("exporttype");
			e.type = TYPES.get(t == null ? 0 : Math.max(0, Math.min(2, ((Number) t).intValue() - 1)));
			e.createdBy = "portal";
			e.layout.addAll(List.of("Transaction Date", "Confirmation Number", "Total Amount"));
			EXPORTS.put(e.id, e);
		}
		if (EXPORTS.isEmpty()) {
			CustomExport e = new CustomExport();
			e.name = "Nightly GL Feed";
			e.type = "Delimited";
			e.delimiter = "Comma";
			e.qualifier = "None";
			e.createdBy = "portal";
			e.flags.put("chkCreditDebitCardPayment", true);
			e.flags.put("chkECheckPayment", true);
			e.flags.put("chkPaymentTrans", true);
			e.layout.addAll(List.of("Transaction Date", "Confirmation Number", "Total Amount"));
			insert(e);
		}
		loaded = true;
	}

	private static void insert(CustomExport e) throws Exception {
		List<Map<String, Object>> r = Db.query("INSERT INTO portal.customexport (exportname, exporttype) VALUES (?, ?) RETURNING customexportid",
				e.name, TYPES.indexOf(e.type) + 1);
		e.id = ((Number) r.get(0).get("customexportid")).intValue();
		EXPORTS.put(e.id, e);
	}

	// ------------------------------------------------------------------ pages

	static void customExportsPage(Req req, PortalData.Account a) throws Exception {
		load();
		List<Object> rows = new ArrayList<>();
		synchronized (Exports.class) {
			for (CustomExport e : EXPORTS.values()) {
				rows.add(List.of(e.id, e.name, e.type, e.createdBy, SCHEDULES.containsKey(e.id) ? "Scheduled" : ""));
			}
		}
		gridPage(req, a, "Manage Custom Exports", "mcePanel", """
				<button type="button" id="btnAdd">Add</button> <button type="button" id="btnEdit">Edit</button>
				<button type="button" id="btnDelete">Delete</button> <button type="button" id="btnSchedule">Schedule</button>""",
				"idCustomExportsPaging", 101, List.of("Export Name", "Export Type", "Created By", "Schedule"), rows, """
				$('btnAdd').addEventListener('click', function () { location.href = BASE + '/customExport'; });
				$('btnEdit').addEventListener('click', function () { var r = GRID.selected(); if (r) location.href = BASE + '/customExport?id=' + r[0]; });
				$('btnSchedule').addEventListener('click', function () { var r = GRID.selected(); if (r) location.href = BASE + '/exportSchedule?exportId=' + r[0]; });
				gridDelete('Delete Custom Export', 'Delete the custom export ', 'exportDelete', 'id');
				""");
	}

	static void schedulesPage(Req req, PortalData.Account a) throws Exception {
		load();
		List<Object> rows = new ArrayList<>();
		synchronized (Exports.class) {
			for (int i = 0; i < STANDARD.size(); i++) rows.add(List.of(-1 - i, STANDARD.get(i), "All clients", "Portal Download", "Daily"));
			for (Schedule s : SCHEDULES.values()) {
				CustomExport e = EXPORTS.get(s.exportId);
				if (e != null) rows.add(List.of(s.exportId, e.name, s.client, s.delivery, s.lastRun));
			}
		}
		gridPage(req, a, "Manage Export Schedules", "mesPanel", """
				<button type="button" id="btnRunNow">Run Now</button> <button type="button" id="btnEdit">Edit</button>
				<button type="button" id="btnDelete">Delete</button>""",
				"idStandardExportReportPaging", 106, List.of("Export Name", "Client", "Delivery", "Last Run"), rows, """
				function today() { var d = new Date(); function p(n) { return (n < 10 ? '0' : '') + n; } return p(d.getMonth() + 1) + '/' + p(d.getDate()) + '/' + d.getFullYear(); }
				$('btnEdit').addEventListener('click', function () { var r = GRID.selected(); if (r && r[0] > 0) location.href = BASE + '/exportSchedule?exportId=' + r[0]; });
				gridDelete('Delete Export Schedule', 'Delete the schedule of ', 'scheduleDelete', 'exportId');
				$('btnRunNow').addEventListener('click', function () {
					var r = GRID.selected();
					if (!r) { msgBox('Run Now', 'Select a schedule first.'); return; }
					var w = document.createElement('div');
					w.className = 'x-window';
					w.id = 'runWindow';
					w.innerHTML = '<div class="x-window-header"><span class="x-window-header-text">Run Now: ' + esc(r[1]) + '</span></div>'
						+ '<div class="x-window-bwrap"><div class="x-window-body"><table>'
						+ '<tr><td>From date</td><td><input type="text" name="fromDate" size="11"> (MM/DD/YYYY)</td><td>From time</td><td><input type="text" name="fromTime" size="6"> (HH:MM)</td></tr>'
						+ '<tr><td>To date</td><td><input type="text" name="toDate" size="11"></td><td>To time</td><td><input type="text" name="toTime" size="6"></td></tr>'
						+ '</table></div><div class="x-window-footer"><button type="button" class="run">Run</button> <button type="button" class="close">Close</button></div></div>';
					document.body.appendChild(w);
					var f = function (n) { return w.querySelector('input[name=' + n + ']'); };
					f('fromDate').value = today(); f('toDate').value = today(); f('fromTime').value = '00:00'; f('toTime').value = '23:59';
					w.querySelector('button.close').addEventListener('click', function () { w.parentNode.removeChild(w); });
					w.querySelector('button.run').addEventListener('click', function () {
						var a = api('scheduleRun', {exportId: r[0], fromDate: f('fromDate').value, toDate: f('toDate').value, fromTime: f('fromTime').value, toTime: f('toTime').value});
						if (!a.ok) { msgBox('Error', a.error); return; }
						GRID.update(r[0], 4, a.lastRun);
						msgBox('Success', a.message);
					});
				});
				""");
	}

	/** A page of one paged grid (GRID in the page's script): the panel with its title and toolbar buttons, the grid, the script. */
	private static void gridPage(Req req, PortalData.Account a, String title, String panelId, String buttons, String pagingId, int firstGen,
			List<String> heads, List<Object> rows, String script) throws Exception {
		String body = Portal.frame(req, a, """
				<div class="x-panel" id="%s">
				<div class="x-panel-header"><span class="x-panel-header-text">%s</span></div>
				<div class="x-toolbar">%s</div>
				%s
				</div>
				<script>
				var GRID = gridSetup('%s', %s, %s, %d);
				%s</script>
				""".formatted(panelId, title, buttons, GRID_HTML.formatted(pagingId, firstGen, firstGen + 1, firstGen + 2, firstGen + 3), pagingId,
				Portal.json(heads), Portal.json(rows), firstGen + 2, script));
		Portal.send(req, "Client Connect - " + title, "<script>" + GRID_JS + "</script>\n" + body);
	}

	/** The grid and its paging bar; the sixth cell of the bar holds "of N". */
	private static final String GRID_HTML = """
			<div class="x-grid3"><table class="x-grid3-hd-row" id="gridHead"></table><div id="gridRows"></div></div>
			<div id="%s" class="x-toolbar"><table><tr>
			<td class="x-toolbar-cell"><button type="button" id="ext-gen%d">&laquo;</button></td>
			<td class="x-toolbar-cell"><button type="button" id="ext-gen%d">&lsaquo;</button></td>
			<td class="x-toolbar-cell"><span class="xtb-sep">|</span></td>
			<td class="x-toolbar-cell"><span class="xtb-text">Page</span></td>
			<td class="x-toolbar-cell"><input type="text" id="gridPage" size="3" readonly></td>
			<td class="x-toolbar-cell"><div id="gridPageCount"></div></td>
			<td class="x-toolbar-cell"><button type="button" id="ext-gen%d">&rsaquo;</button></td>
			<td class="x-toolbar-cell"><button type="button" id="ext-gen%d">&raquo;</button></td>
			<td class="x-toolbar-cell"><div id="gridDisplaying"></div></td>
			</tr></table></div>
			""";

	private static final String GRID_JS = """
			function gridSetup(pagingId, heads, rows, nextId) {
				var size = 10, page = 1, sel = null;
				$('gridHead').innerHTML = '<tr>' + heads.map(function (h) { return '<td><div class="x-grid3-hd-inner">' + esc(h) + '</div></td>'; }).join('') + '</tr>';
				function pages() { return Math.max(1, Math.ceil(rows.length / size)); }
				function render() {
					page = Math.min(page, pages());
					var h = '';
					rows.slice((page - 1) * size, page * size).forEach(function (r) {
						h += '<div class="x-grid3-row' + (sel === r[0] ? ' x-grid3-row-selected' : '') + '" data-id="' + r[0] + '"><table class="x-grid3-row-table"><tr>';
						for (var c = 1; c < r.length; c++) h += '<td><div class="x-grid3-cell-inner x-grid3-col-' + c + '">' + esc(r[c]) + '</div></td>';
						h += '</tr></table></div>';
					});
					$('gridRows').innerHTML = h;
					$('gridPage').value = page;
					$('gridPageCount').textContent = 'of ' + pages();
					$('gridDisplaying').textContent = rows.length ? 'Displaying ' + ((page - 1) * size + 1) + ' - ' + Math.min(page * size, rows.length) + ' of ' + rows.length : 'No data to display';
					var els = $('gridRows').querySelectorAll('.x-grid3-row');
					for (var i = 0; i < els.length; i++) els[i].addEventListener('click', function () { sel = Number(this.getAttribute('data-id')); render(); });
				}
				$('ext-gen' + (nextId - 2)).addEventListener('click', function () { page = 1; render(); });
				$('ext-gen' + (nextId - 1)).addEventListener('click', function () { if (page > 1) page--; render(); });
				$('ext-gen' + nextId).addEventListener('click', function () { if (page < pages()) page++; render(); });
				$('ext-gen' + (nextId + 1)).addEventListener('click', function () { page = pages(); render(); });
				render();
				return {
					selected: function () { return rows.filter(function (r) { return r[0] === sel; })[0]; },
					remove: function (id) { rows = rows.filter(function (r) { return r[0] !== id; }); if (sel === id) sel = null; render(); },
					update: function (id, col, v) { rows.forEach(function (r) { if (r[0] === id) r[col] = v; }); render(); }
				};
			}
			/* The Delete button: asks, then deletes GRID's selected row by the API request op (the row's id sent as key). */
			function gridDelete(title, question, op, key) {
				$('btnDelete').addEventListener('click', function () {
					var r = GRID.selected();
					if (!r) return;
					msgBox(title, question + r[1] + '?', [['OK', function () {
						var d = {};
						d[key] = r[0];
						var a = api(op, d);
						if (!a.ok) { msgBox('Error', a.error); return; }
						GRID.remove(r[0]);
					}], ['Cancel', null]]);
				});
			}
			""";

	static void editorPage(Req req, PortalData.Account a) throws Exception {
		load();
		Map<String, Object> data = new LinkedHashMap<>();
		synchronized (Exports.class) {
			CustomExport e = EXPORTS.get(intParam(req, "id"));
			if (e != null) {
				data.put("id", e.id);
				data.put("name", e.name);
				data.put("description", e.description);
				data.put("type", e.type);
				data.put("delimiter", e.delimiter);
				data.put("qualifier", e.qualifier);
				data.put("flags", new ArrayList<>(e.flags.entrySet().stream().filter(Map.Entry::getValue).map(Map.Entry::getKey).toList()));
				data.put("layout", e.layout);
				data.put("header", e.header);
				data.put("batchHeader", e.batchHeader);
				data.put("trailer", e.trailer);
			}
		}
		Map<String, Object> setup = new LinkedHashMap<>();
		setup.put("export", data);
		setup.put("types", TYPES);
		setup.put("delimiters", List.of("Comma", "Tab", "Pipe", "Semicolon"));
		setup.put("qualifiers", QUALIFIERS);
		setup.put("fields", FIELDS);
		setup.put("recordFields", RECORD_FIELDS);
		String t = Portal.TRIGGER;
		String body = Portal.frame(req, a, """
				<div class="x-panel" id="exportEditor">
				<div class="x-panel-header"><span class="x-panel-header-text">Custom Export</span></div>
				<ul class="x-tab-strip" id="editorTabs">
				<li data-tab="tabGeneral" class="x-tab-strip-active"><a class="x-tab-strip-inner"><span class="x-tab-strip-text">General</span></a></li>
				<li data-tab="tabExportLayout"><a class="x-tab-strip-inner"><span class="x-tab-strip-text">Export Layout</span></a></li>
				<li data-tab="tabHeaderRecord"><a class="x-tab-strip-inner"><span class="x-tab-strip-text">Header Record</span></a></li>
				<li data-tab="tabBatchHeaderRecord"><a class="x-tab-strip-inner"><span class="x-tab-strip-text">Batch Header Record</span></a></li>
				<li data-tab="tabTrailerRecord"><a class="x-tab-strip-inner"><span class="x-tab-strip-text">Trailer Record</span></a></li>
				</ul>
				<div id="tabGeneral" class="x-tab-body">
				<table>
				<tr><td>Export Name</td><td><input type="text" name="exportName" id="exportName" size="40"></td></tr>
				<tr><td>Description</td><td><textarea id="txtAreaExportDesc" name="exportDesc" rows="2" cols="50"></textarea></td></tr>
				<tr><td>Export Type</td><td><input type="text" id="exportType" name="exportType" readonly>%1$s</td></tr>
				<tr><td>Delimiter</td><td><input type="text" id="cmbDelimiterType" name="delimiterType" readonly disabled>%1$s</td></tr>
				<tr><td>Text Qualifier</td><td><input type="text" id="cmbTextQualifier" name="textQualifier" readonly disabled>%1$s</td></tr>
				</table>
				<fieldset><legend>Payment Types</legend>%2$s</fieldset>
				<fieldset><legend>Card Types</legend>%3$s</fieldset>
				<fieldset><legend>Transactions</legend>%4$s</fieldset>
				<fieldset><legend>File Options</legend>%5$s</fieldset>
				</div>
				<div id="tabExportLayout" class="x-tab-body" style="display: none;">
				<table><tr>
				<td valign="top">Available fields<div class="x-grid3" id="availableFieldsGrid"></div></td>
				<td valign="middle"><button type="button" id="btnLayoutAdd">Add</button><br><button type="button" id="btnLayoutRemove">Remove</button></td>
				<td valign="top">Fields of the export, in order<div class="x-grid3" id="layoutGrid"></div></td>
				</tr></table>
				</div>
				%6$s
				%7$s
				%8$s
				<div class="x-window-footer">
				<table id="saveId" class="x-btn"><tr><td><button type="button">Save</button></td></tr></table>
				<table id="closeId" class="x-btn"><tr><td><button type="button">Close</button></td></tr></table>
				</div>
				</div>
				<script>var SETUP = %9$s;</script>
				""".formatted(t,
				checks(List.of("chkCreditDebitCardPayment", "Credit and debit cards", "chkECheckPayment", "E-checks", "chkCashPayment", "Cash",
						"chkBillPayment", "Bill Me Later", "chkGreenPayment", "Green Dot")),
				checks(List.of("chkVisaAccount", "Visa", "chkMasterAccount", "MasterCard", "chkDiscoverAccount", "Discover", "chkAmericanAccount",
						"American Express", "chkPinlessAccount", "PINless debit", "chkVisaMCDebitAccount", "Visa/MasterCard debit", "chkPayPalAccount",
						"PayPal")),
				checks(List.of("chkPaymentTrans", "Payments", "chkEcheckTrans", "E-check returns", "chkRefundTrans", "Refunds", "chkChargebackTrans",
						"Card chargebacks", "chkVoidTrans", "Voids", "chkFeeTrans", "Fees")),
				checks(List.of("chkFirstRow", "Column names in the first row", "chkFileHeader", "File header", "chkFileTrailer", "File trailer",
						"chkBatchHeader", "Batch header", "chkBatchTrailer", "Batch trailer", "chkIncludeFeeWithTrn", "Fee with its transaction",
						"chkExcludePendingTrn", "Leave out pending transactions", "chkIncludeDeclineFailedTrn", "Take in declined and failed transactions")),
				recordTab("tabHeaderRecord", "headerRecordGrid"), recordTab("tabBatchHeaderRecord", "batchHeaderRecordGrid"),
				recordTab("tabTrailerRecord", "trailerRecordGrid"), Portal.json(setup)));
		Portal.send(req, "Client Connect - Custom Export", body + "<script>" + TABS_JS + EDITOR_JS + "</script>");
	}

	private static String checks(List<String> idsAndLabels) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < idsAndLabels.size(); i += 2) {
			b.append("<label class=\"x-check\"><input type=\"checkbox\" id=\"").append(idsAndLabels.get(i)).append("\" name=\"")
					.append(idsAndLabels.get(i)).append("\"> ").append(idsAndLabels.get(i + 1)).append("</label>\n");
		}
		return b.toString();
	}

	private static String recordTab(String id, String gridId) {
		return "<div id=\"" + id + "\" class=\"x-tab-body\" style=\"display: none;\"><div class=\"x-toolbar\"><button type=\"button\" class=\"recAdd\">Add</button> "
				+ "<button type=\"button\" class=\"recRemove\">Remove</button></div><div class=\"x-grid3\" id=\"" + gridId + "\"></div></div>";
	}

	/** The editors' tab strips: a click on a tab shows its body (data-tab) and hides the others. */
	private static final String TABS_JS = """
			function tabs(stripId) {
				var lis = document.querySelectorAll('#' + stripId + ' li');
				function tab(id) {
					for (var i = 0; i < lis.length; i++) {
						var on = lis[i].getAttribute('data-tab') === id;
						lis[i].className = on ? 'x-tab-strip-active' : '';
						$(lis[i].getAttribute('data-tab')).style.display = on ? 'block' : 'none';
					}
				}
				for (var i = 0; i < lis.length; i++) lis[i].addEventListener('click', function () { tab(this.getAttribute('data-tab')); });
			}
			""";

	private static final String EDITOR_JS = """
			var E = SETUP.export, recs = {headerRecordGrid: E.header || [], batchHeaderRecordGrid: E.batchHeader || [], trailerRecordGrid: E.trailer || []};
			var layout = (E.layout || []).slice(), pickedField = null, exportId = E.id || '';
			function typeChanged() {
				var d = $('exportType').value === 'Delimited';
				$('cmbDelimiterType').disabled = !d; $('cmbTextQualifier').disabled = !d;
				if (!d) { $('cmbDelimiterType').value = ''; $('cmbTextQualifier').value = ''; }
			}
			function renderLayout() {
				var row = function (f, cls) {
					return '<div class="x-grid3-row' + (pickedField === f ? ' x-grid3-row-selected' : '') + '"><table class="x-grid3-row-table"><tr><td><div class="x-grid3-cell-inner '
						+ cls + '">' + esc(f) + '</div></td></tr></table></div>';
				};
				$('availableFieldsGrid').innerHTML = SETUP.fields.filter(function (f) { return layout.indexOf(f) < 0; }).map(function (f) { return row(f, 'x-grid3-col-1'); }).join('');
				$('layoutGrid').innerHTML = layout.map(function (f) { return row(f, 'x-grid3-col-layout'); }).join('');
				var cells = document.querySelectorAll('#availableFieldsGrid .x-grid3-row, #layoutGrid .x-grid3-row');
				for (var i = 0; i < cells.length; i++) cells[i].addEventListener('click', function () { pickedField = this.textContent; renderLayout(); });
			}
			function renderRecords(gridId) {
				var h = '';
				recs[gridId].forEach(function (f, i) {
					h += '<div class="x-grid3-row"><table class="x-grid3-row-table"><tr><td class="x-grid3-cell x-grid3-td-field" data-i="' + i + '">'
						+ esc(f || 'Click to pick a field') + '</td><td class="x-grid3-cell">Position ' + (i + 1) + '</td></tr></table></div>';
				});
				$(gridId).innerHTML = h;
				Array.prototype.forEach.call($(gridId).querySelectorAll('td.x-grid3-td-field'), function (td) {
					td.addEventListener('click', trigger(td, SETUP.recordFields, function (it) { recs[gridId][Number(td.getAttribute('data-i'))] = it; renderRecords(gridId); }));
				});
			}
			function save() {
				var flags = [];
				var boxes = document.querySelectorAll('#tabGeneral input[type=checkbox]');
				for (var i = 0; i < boxes.length; i++) if (boxes[i].checked) flags.push(boxes[i].id);
				var r = api('exportSave', {id: exportId, name: $('exportName').value, description: $('txtAreaExportDesc').value, type: $('exportType').value,
					delimiter: $('cmbDelimiterType').value, qualifier: $('cmbTextQualifier').value, flag: flags, layout: layout,
					header: recs.headerRecordGrid.filter(Boolean), batchHeader: recs.batchHeaderRecordGrid.filter(Boolean), trailer: recs.trailerRecordGrid.filter(Boolean)});
				if (!r.ok) { msgBox('Error', r.error); return; }
				exportId = r.id;
				msgBox('Saved', r.message);
			}
			window.addEventListener('load', function () {
				tabs('editorTabs');
				if (E.id) {
					$('exportName').value = E.name; $('txtAreaExportDesc').value = E.description; $('exportType').value = E.type;
					typeChanged();
					$('cmbDelimiterType').value = E.delimiter; $('cmbTextQualifier').value = E.qualifier;
					E.flags.forEach(function (f) { $(f).checked = true; });
				}
				trigger($('exportType'), SETUP.types, function (it) { $('exportType').value = it; typeChanged(); });
				trigger($('cmbDelimiterType'), SETUP.delimiters, function (it) { $('cmbDelimiterType').value = it; });
				trigger($('cmbTextQualifier'), SETUP.qualifiers, function (it) { $('cmbTextQualifier').value = it; });
				$('btnLayoutAdd').addEventListener('click', function () {
					if (pickedField && layout.indexOf(pickedField) < 0) layout.push(pickedField);
					pickedField = null; renderLayout();
				});
				$('btnLayoutRemove').addEventListener('click', function () {
					layout = layout.filter(function (f) { return f !== pickedField; });
					pickedField = null; renderLayout();
				});
				['headerRecordGrid', 'batchHeaderRecordGrid', 'trailerRecordGrid'].forEach(function (g) {
					var body = $(g).parentNode;
					body.querySelector('button.recAdd').addEventListener('click', function () { recs[g].push(''); renderRecords(g); });
					body.querySelector('button.recRemove').addEventListener('click', function () { recs[g].pop(); renderRecords(g); });
					renderRecords(g);
				});
				renderLayout();
				$('saveId').querySelector('button').addEventListener('click', save);
				$('closeId').querySelector('button').addEventListener('click', function () {
					msgBox('Close', 'Close the export editor? What was not saved is lost.', [['OK', function () { location.href = BASE + '/manageCustomExports'; }], ['Cancel', null]]);
				});
			});
			""";

	static void scheduleEditorPage(Req req, PortalData.Account a) throws Exception {
		load();
		Map<String, Object> setup = new LinkedHashMap<>();
		synchronized (Exports.class) {
			CustomExport e = EXPORTS.get(intParam(req, "exportId"));
			if (e == null) {
				req.redirect(Portal.BASE + "/manageCustomExports");
				return;
			}
			setup.put("exportId", e.id);
			setup.put("exportName", e.name);
			Schedule s = SCHEDULES.get(e.id);
			if (s != null) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("client", s.client);
				m.put("products", s.products);
				m.put("timeZone", s.timeZone);
				m.put("fileName", s.fileName);
				m.put("delivery", s.delivery);
				m.put("clientConfig", s.clientConfig);
				m.put("host", s.host);
				m.put("user", s.user);
				m.put("folder", s.folder);
				m.put("contact", s.contact);
				m.put("phone", s.phone);
				m.put("email", s.email);
				setup.put("schedule", m);
			}
		}
		List<Object> clients = new ArrayList<>();
		for (String name : a.clients()) {
			PortalData.Client c = PortalData.CLIENTS.get(name);
			clients.add(Map.of("name", c.name(), "sub", c.vertical() + " - " + c.state(), "products",
					c.products().stream().map(PortalData.Product::name).toList()));
		}
		setup.put("clients", clients);
		setup.put("timeZones", TIME_ZONES);
		setup.put("delivery", DELIVERY);
		setup.put("channels", CHANNELS);
		String body = Portal.frame(req, a, """
				<div class="x-panel" id="scheduleEditor">
				<div class="x-panel-header"><span class="x-panel-header-text">Export Schedule: %1$s</span></div>
				<ul class="x-tab-strip" id="scheduleTabs">
				<li data-tab="tabSchedule" class="x-tab-strip-active"><a class="x-tab-strip-inner"><span class="x-tab-strip-text">Export Schedules</span></a></li>
				<li data-tab="tabSftp"><a class="x-tab-strip-inner"><span class="x-tab-strip-text">SFTP Configuration</span></a></li>
				</ul>
				<div id="tabSchedule" class="x-tab-body">
				<table>
				<tr><td>Client</td><td><input type="text" id="clientCombo" name="clientCombo" class="x-form-text" placeholder="Type part of a client name"></td></tr>
				<tr><td valign="top">Products</td><td><div id="scheduleTree" class="x-tree"><div class="x-tree-root-node"></div></div></td></tr>
				<tr><td>Runs</td><td>Daily, for the day before</td></tr>
				<tr><td>Time Zone</td><td><input type="text" id="scheduleTimeZone1" name="timeZone" class="x-form-text" readonly></td></tr>
				<tr><td>File Name</td><td><input type="text" id="scheduleFileName" name="fileName" class="x-form-text" readonly> <button type="button" id="btnFileName">File Name</button></td></tr>
				<tr><td>Delivery Method</td><td><input type="text" id="deliveryMethod1" name="deliveryMethod" class="x-form-text" readonly></td></tr>
				</table>
				</div>
				<div id="tabSftp" class="x-tab-body" style="display: none;">
				<table>
				<tr><td colspan="2"><label><input type="checkbox" id="chkClientConfig" name="clientConfig"> Use the client's own SFTP configuration</label></td></tr>
				<tr><td>SFTP Host</td><td><input type="text" id="clientFTPServerName" name="sftpHost" class="x-form-text"></td></tr>
				<tr><td>SFTP User</td><td><input type="text" id="clientFTPUserName" name="sftpUser" class="x-form-text"></td></tr>
				<tr><td>SFTP Password</td><td><input type="password" id="clientFTPPassword" name="sftpPassword" class="x-form-text"></td></tr>
				<tr><td>Client SFTP Folder</td><td><input type="text" id="clientFTPFolder" name="sftpFolder" class="x-form-text"></td></tr>
				<tr><td>Contact Name</td><td><input type="text" id="contactNameTemp" name="contactName" class="x-form-text"></td></tr>
				<tr><td>Phone Number</td><td><input type="text" id="phoneNumber" name="phoneNumber" class="x-form-text"></td></tr>
				<tr><td>Contact Email</td><td><input type="text" id="contactEmailTemp" name="contactEmail" class="x-form-text"></td></tr>
				</table>
				</div>
				<div class="x-window-footer"><button type="button" id="btnScheduleSave">Save</button> <button type="button" id="btnScheduleClose">Close</button></div>
				</div>
				<script>var SETUP = %2$s;</script>
				""".formatted(Req.esc(setup.get("exportName").toString()), Portal.json(setup)));
		Portal.send(req, "Client Connect - Export Schedule", body + "<script>" + TABS_JS + SCHEDULE_JS + "</script>");
	}

	private static final String SCHEDULE_JS = """
			var chosenClient = null;
			function showProducts(c, picked) {
				chosenClient = c;
				var h = '';
				c.products.forEach(function (p) {
					h += '<li class="x-tree-node"><div class="x-tree-node-el"><input type="checkbox" class="x-tree-node-cb root"><a href="#" onclick="return false;"><span>' + esc(p) + '</span></a></div><ul class="x-tree-node-ct">';
					SETUP.channels.forEach(function (ch) {
						var on = picked && picked[p] && picked[p].indexOf(ch) >= 0;
						h += '<li class="x-tree-node"><div class="x-tree-node-el"><input type="checkbox" class="x-tree-node-cb leaf" data-product="' + esc(p) + '" data-channel="' + ch + '"'
							+ (on ? ' checked' : '') + '><a href="#" onclick="return false;"><span>' + ch + '</span></a></div></li>';
					});
					h += '</ul></li>';
				});
				var root = document.querySelector('#scheduleTree .x-tree-root-node');
				root.innerHTML = h;
				var roots = root.querySelectorAll('input.root');
				for (var i = 0; i < roots.length; i++) {
					var leaves = roots[i].parentNode.parentNode.querySelectorAll('input.leaf');
					roots[i].checked = leaves.length > 0 && Array.prototype.every.call(leaves, function (l) { return l.checked; });
					roots[i].addEventListener('click', function () {
						var me = this;
						var ls = me.parentNode.parentNode.querySelectorAll('input.leaf');
						for (var j = 0; j < ls.length; j++) ls[j].checked = me.checked;
					});
				}
			}
			function fileNameDialog() {
				var w = document.createElement('div');
				w.className = 'x-window';
				w.setAttribute('style', 'top: 160px; z-index: 5000;');
				w.innerHTML = '<div class="x-window-header"><span class="x-window-header-text">Export File Name</span></div><div class="x-window-body">'
					+ 'Name of the file; {yyyyMMdd} stands for the day of the run.<br><input type="text" id="customDateTimeTemp" size="40"></div>'
					+ '<div class="x-window-footer"><table id="continueButtonId" class="x-btn"><tr><td><button type="button">Ok</button></td></tr></table>'
					+ '<table class="x-btn"><tr><td><button type="button" class="cancel">Cancel</button></td></tr></table></div>';
				document.body.appendChild(w);
				$('customDateTimeTemp').value = $('scheduleFileName').value;
				w.querySelector('#continueButtonId button').addEventListener('click', function () {
					$('scheduleFileName').value = $('customDateTimeTemp').value.trim();
					w.parentNode.removeChild(w);
				});
				w.querySelector('button.cancel').addEventListener('click', function () { w.parentNode.removeChild(w); });
			}
			function save() {
				var leaves = document.querySelectorAll('#scheduleTree input.leaf'), picks = [];
				for (var i = 0; i < leaves.length; i++) if (leaves[i].checked) picks.push(leaves[i].getAttribute('data-product') + '|' + leaves[i].getAttribute('data-channel'));
				var r = api('scheduleSave', {exportId: SETUP.exportId, client: chosenClient ? chosenClient.name : '', pick: picks,
					timeZone: $('scheduleTimeZone1').value, fileName: $('scheduleFileName').value, delivery: $('deliveryMethod1').value,
					clientConfig: $('chkClientConfig').checked ? 'yes' : '', host: $('clientFTPServerName').value, user: $('clientFTPUserName').value,
					password: $('clientFTPPassword').value, folder: $('clientFTPFolder').value, contact: $('contactNameTemp').value,
					phone: $('phoneNumber').value, email: $('contactEmailTemp').value});
				if (!r.ok) { msgBox('Error', r.error); return; }
				msgBox('Saved', r.message);
			}
			window.addEventListener('load', function () {
				tabs('scheduleTabs');
				var cc = $('clientCombo');
				clientSearch(cc, SETUP.clients, function (c) { return c.sub; }, function (c) { showProducts(c, null); });
				var tz = $('scheduleTimeZone1'), dm = $('deliveryMethod1');
				tz.addEventListener('click', trigger(tz, SETUP.timeZones, function (it) { tz.value = it; }));
				dm.addEventListener('click', trigger(dm, SETUP.delivery, function (it) { dm.value = it; }));
				$('btnFileName').addEventListener('click', fileNameDialog);
				$('btnScheduleSave').addEventListener('click', save);
				$('btnScheduleClose').addEventListener('click', function () {
					msgBox('Close', 'Close the schedule? What was not saved is lost.', [['OK', function () { location.href = BASE + '/manageExportSchedules'; }], ['Cancel', null]]);
				});
				var s = SETUP.schedule;
				if (s) {
					var c = SETUP.clients.filter(function (x) { return x.name === s.client; })[0];
					if (c) { cc.value = c.name; showProducts(c, s.products); }
					tz.value = s.timeZone; $('scheduleFileName').value = s.fileName; dm.value = s.delivery;
					$('chkClientConfig').checked = s.clientConfig; $('clientFTPServerName').value = s.host; $('clientFTPUserName').value = s.user;
					$('clientFTPFolder').value = s.folder; $('contactNameTemp').value = s.contact; $('phoneNumber').value = s.phone; $('contactEmailTemp').value = s.email;
				}
			});
			""";

	// ------------------------------------------------------------------ API

	static Object api(String op, Req req, PortalData.Account a) throws Exception {
		load();
		synchronized (Exports.class) {
			return switch (op) {
				case "exportSave" -> saveExport(req, a);
				case "exportDelete" -> deleteExport(req);
				case "scheduleSave" -> saveSchedule(req, a);
				case "scheduleDelete" -> deleteSchedule(req);
				case "scheduleRun" -> run(req);
				default -> error("Unknown request " + op + ".");
			};
		}
	}

	private static int intParam(Req req, String name) {
		return req.p(name).matches("-?\\d+") ? Integer.parseInt(req.p(name)) : 0;
	}

	private static Object saveExport(Req req, PortalData.Account a) throws Exception {
		String name = req.p("name").trim();
		if (!name.matches("[A-Za-z0-9 _-]{1,50}")) return error("The export name must be 1 to 50 letters, digits, spaces, _ or -.");
		String type = req.p("type");
		if (!TYPES.contains(type)) return error("Pick the export type.");
		boolean delimited = type.equals("Delimited");
		if (delimited && !DELIMITERS.containsKey(req.p("delimiter"))) return error("Pick the delimiter of a delimited export.");
		if (delimited && !QUALIFIERS.contains(req.p("qualifier"))) return error("Pick the text qualifier of a delimited export.");
		List<String> flags = req.all("flag");
		if (!flags.contains("chkCreditDebitCardPayment") && !flags.contains("chkECheckPayment") && !flags.contains("chkCashPayment")
				&& !flags.contains("chkBillPayment") && !flags.contains("chkGreenPayment")) return error("Pick at least one payment type.");
		if (!flags.contains("chkPaymentTrans") && !flags.contains("chkEcheckTrans") && !flags.contains("chkRefundTrans")
				&& !flags.contains("chkChargebackTrans") && !flags.contains("chkVoidTrans") && !flags.contains("chkFeeTrans"))
			return error("Pick at least one kind of transaction.");
		List<String> layout = req.all("layout");
		if (layout.isEmpty() || !FIELDS.containsAll(layout)) return error("Add at least one field to the export layout.");
		for (String rec : List.of("header", "batchHeader", "trailer")) {
			if (!RECORD_FIELDS.containsAll(req.all(rec))) return error("A record holds a field the portal does not know.");
		}
		CustomExport e = EXPORTS.get(intParam(req, "id"));
		boolean isNew = e == null;
		if (isNew) {
			e = new CustomExport();
			e.createdBy = a.user();
		}
		e.name = name;
		e.description = req.p("description").trim();
		e.type = type;
		e.delimiter = delimited ? req.p("delimiter") : "";
		e.qualifier = delimited ? req.p("qualifier") : "";
		e.flags.clear();
		for (String f : FLAGS) e.flags.put(f, flags.contains(f));
		e.layout = new ArrayList<>(layout);
		e.header = new ArrayList<>(req.all("header"));
		e.batchHeader = new ArrayList<>(req.all("batchHeader"));
		e.trailer = new ArrayList<>(req.all("trailer"));
		if (isNew) insert(e);
		else Db.update("UPDATE portal.customexport SET exportname = ?, exporttype = ? WHERE customexportid = ?", e.name, TYPES.indexOf(e.type) + 1, e.id);
		return Map.of("ok", true, "id", e.id, "message", "The custom export " + e.name + " has been saved.");
	}

	private static Object deleteExport(Req req) throws Exception {
		int id = intParam(req, "id");
		if (EXPORTS.remove(id) == null) return error("The export does not exist any more.");
		SCHEDULES.remove(id);
		Db.update("DELETE FROM portal.customexport WHERE customexportid = ?", id);
		return Map.of("ok", true);
	}

	private static Object deleteSchedule(Req req) {
		int id = intParam(req, "exportId");
		if (id < 0) return error("A standard export report cannot be deleted.");
		if (SCHEDULES.remove(id) == null) return error("The schedule does not exist any more.");
		return Map.of("ok", true);
	}

	private static Object saveSchedule(Req req, PortalData.Account a) {
		CustomExport e = EXPORTS.get(intParam(req, "exportId"));
		if (e == null) return error("The export does not exist any more.");
		String client = req.p("client");
		if (!a.clients().contains(client)) return error("Pick the client of the schedule.");
		Map<String, List<String>> products = new LinkedHashMap<>();
		for (String pick : req.all("pick")) {
			int bar = pick.indexOf('|');
			if (bar > 0) products.computeIfAbsent(pick.substring(0, bar), k -> new ArrayList<>()).add(pick.substring(bar + 1));
		}
		if (products.isEmpty()) return error("Pick at least one product of the client.");
		if (!TIME_ZONES.contains(req.p("timeZone"))) return error("Pick the time zone of the schedule.");
		String fileName = req.p("fileName").trim();
		if (!fileName.matches("[A-Za-z0-9_.{}-]{1,80}")) return error("Give the export file a name (letters, digits, _ . - and {yyyyMMdd}).");
		String delivery = req.p("delivery");
		if (!DELIVERY.contains(delivery)) return error("Pick the delivery method.");
		String host = req.p("host").trim(), user = req.p("user").trim(), folder = req.p("folder").trim();
		if (delivery.equals("SFTP")) {
			if (!host.matches("[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")) return error("Give the host name of the SFTP server.");
			if (user.isEmpty() || req.p("password").isEmpty()) return error("Give the SFTP user and password.");
			if (!folder.matches("/[A-Za-z0-9_./-]*")) return error("The SFTP folder must be a path starting with /.");
		}
		String email = req.p("email").trim();
		if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error("The contact email is not valid.");
		if (delivery.equals("Email") && email.isEmpty()) return error("Give the contact email the export is mailed to.");
		Schedule s = SCHEDULES.getOrDefault(e.id, new Schedule());
		s.exportId = e.id;
		s.client = client;
		s.products = products;
		s.timeZone = req.p("timeZone");
		s.fileName = fileName;
		s.delivery = delivery;
		s.clientConfig = !req.p("clientConfig").isEmpty();
		s.host = host;
		s.user = user;
		s.password = req.p("password");
		s.folder = folder;
		s.contact = req.p("contact").trim();
		s.phone = req.p("phone").trim();
		s.email = email;
		SCHEDULES.put(e.id, s);
		return Map.of("ok", true, "message", "The schedule of " + e.name + " has been saved.");
	}

	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/uuuu");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

	/** Run Now: the schedule's export of the CSR payments in the period, written and delivered. */
	private static Object run(Req req) throws Exception {
		int id = intParam(req, "exportId");
		if (id < 0) return error("Standard export reports run on the portal's own schedule.");
		Schedule s = SCHEDULES.get(id);
		CustomExport e = EXPORTS.get(id);
		if (s == null || e == null) return error("The schedule does not exist any more.");
		LocalDateTime from, to;
		try {
			from = LocalDateTime.of(LocalDate.parse(req.p("fromDate").trim(), DATE), LocalTime.parse(req.p("fromTime").trim(), TIME));
			to = LocalDateTime.of(LocalDate.parse(req.p("toDate").trim(), DATE), LocalTime.parse(req.p("toTime").trim(), TIME)).plusSeconds(59);
		} catch (DateTimeParseException ex) {
			return error("Enter the dates as MM/DD/YYYY and the times as HH:MM.");
		}
		if (from.isAfter(to)) return error("The start of the period is after its end.");

		boolean cards = on(e, "chkCreditDebitCardPayment"), echecks = on(e, "chkECheckPayment");
		List<CsrPayments.Payment> picked = new ArrayList<>();
		synchronized (CsrPayments.PAYMENTS) {
			for (CsrPayments.Payment p : CsrPayments.PAYMENTS) {
				List<String> channels = p.client().equals(s.client) ? s.products.get(p.product()) : null;
				if (channels == null || !channels.contains("CSR") || p.time().isBefore(from) || p.time().isAfter(to)) continue;
				if (p.method().equals("Card") ? cards : echecks) picked.add(p);
			}
		}
		List<Map<String, String>> lines = new ArrayList<>();
		BigDecimal sum = BigDecimal.ZERO;
		for (CsrPayments.Payment p : picked) {
			boolean feeApart = on(e, "chkFeeTrans") && !on(e, "chkIncludeFeeWithTrn") && p.fee().signum() > 0;
			if (on(e, "chkPaymentTrans")) {
				BigDecimal amount = on(e, "chkIncludeFeeWithTrn") ? p.total() : p.amount();
				lines.add(values(p, "PAYMENT", amount, on(e, "chkIncludeFeeWithTrn") ? p.fee() : BigDecimal.ZERO));
				sum = sum.add(amount);
			}
			if (feeApart) {
				lines.add(values(p, "FEE", p.fee(), p.fee()));
				sum = sum.add(p.fee());
			}
		}
		String fileName = s.fileName.replace("{yyyyMMdd}", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
		Map<String, String> record = new LinkedHashMap<>();
		record.put("Creation Date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm")));
		record.put("Record Count", String.valueOf(lines.size()));
		record.put("Total Amount", stubs.Payments.fmt(sum));
		record.put("Client Name", s.client);
		record.put("File Name", fileName);

		StringBuilder out = new StringBuilder();
		if (e.type.equals("XML")) {
			out.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<export name=\"").append(xml(e.name)).append("\" records=\"").append(lines.size())
					.append("\" total=\"").append(record.get("Total Amount")).append("\">\n");
			for (Map<String, String> line : lines) {
				out.append("  <transaction>");
				for (String f : e.layout) out.append("<field name=\"").append(xml(f)).append("\">").append(xml(line.get(f))).append("</field>");
				out.append("</transaction>\n");
			}
			out.append("</export>\n");
		} else {
			if (on(e, "chkFileHeader") && !e.header.isEmpty()) out.append(recordLine(e, "H", e.header, record));
			if (on(e, "chkBatchHeader") && !e.batchHeader.isEmpty()) out.append(recordLine(e, "B", e.batchHeader, record));
			if (on(e, "chkFirstRow")) out.append(line(e, e.layout));
			for (Map<String, String> l : lines) out.append(line(e, e.layout.stream().map(l::get).toList()));
			if (on(e, "chkFileTrailer") && !e.trailer.isEmpty()) out.append(recordLine(e, "T", e.trailer, record));
		}
		String where = switch (s.delivery) {
			case "SFTP" -> "portal-sftp/" + s.host + s.folder;
			case "Email" -> "portal-mail/" + s.email;
			default -> "portal-downloads/" + s.client.replaceAll("[^A-Za-z0-9]+", "_");
		};
		File dir = new File(System.getProperty("java.io.tmpdir"), where);
		dir.mkdirs();
		Files.writeString(new File(dir, fileName).toPath(), out.toString(), StandardCharsets.UTF_8);
		s.lastRun = LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM/dd/uuuu HH:mm"));
		String delivered = switch (s.delivery) {
			case "SFTP" -> "sent by SFTP to " + s.host + ":" + s.folder;
			case "Email" -> "mailed to " + s.email;
			default -> "put in the portal's downloads";
		};
		return Map.of("ok", true, "lastRun", s.lastRun, "message", "The export " + e.name + " ran: " + lines.size() + " record(s) of "
				+ picked.size() + " payment(s) totalling $" + record.get("Total Amount") + " were written to " + fileName + " and " + delivered + ".");
	}

	private static boolean on(CustomExport e, String flag) {
		return Boolean.TRUE.equals(e.flags.get(flag));
	}

	private static Map<String, String> values(CsrPayments.Payment p, String type, BigDecimal amount, BigDecimal fee) {
		Map<String, String> m = new LinkedHashMap<>();
		m.put("Transaction Date", p.time().toLocalDate().toString());
		m.put("Transaction Time", p.time().toLocalTime().withNano(0).toString());
		m.put("Transaction Type", type);
		m.put("Confirmation Number", p.confirmation());
		m.put("Client Name", p.client());
		m.put("Product Name", p.product());
		m.put("Bill Identifiers", p.identifiers());
		m.put("Payer Name", p.payer());
		m.put("Payer Email", p.email());
		m.put("Payment Method", p.method());
		m.put("Card Type", p.brand());
		m.put("Last Four", p.last4());
		m.put("Payment Amount", stubs.Payments.fmt(type.equals("FEE") ? BigDecimal.ZERO : amount.subtract(fee)));
		m.put("Service Fee", stubs.Payments.fmt(fee));
		m.put("Total Amount", stubs.Payments.fmt(amount));
		return m;
	}

	private static String recordLine(CustomExport e, String kind, List<String> fields, Map<String, String> record) {
		List<String> v = new ArrayList<>();
		for (String f : fields) v.add(f.equals("Record Type") ? kind : record.getOrDefault(f, ""));
		return line(e, v);
	}

	/** One line of a delimited or fixed-width file. */
	private static String line(CustomExport e, List<String> values) {
		StringBuilder b = new StringBuilder();
		String q = e.qualifier.equals("None") ? "" : e.qualifier;
		for (int i = 0; i < values.size(); i++) {
			String v = values.get(i) == null ? "" : values.get(i);
			if (e.type.equals("Fixed Width")) {
				b.append(String.format("%-30.30s", v));
			} else {
				if (i > 0) b.append(DELIMITERS.get(e.delimiter));
				b.append(q).append(v).append(q);
			}
		}
		return b.append('\n').toString();
	}

	private static String xml(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private Exports() {
	}
}
