// Stand-in for the Client Connect portal's Payment Center: the "Make a CSR Payment" screen (product
// picked by combos, client search or tree), the payment identifiers and the county account lookup, the
// payment pop-up (payment, payer, review) and the confirmation, with the portal's payment rules.
package stubs.portal;

import static stubs.portal.Portal.error;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.Payments;
import stubs.Req;

/**
 * The payment being made is kept in the browser's session (key "csr") from Make Payment to the
 * confirmation. Every amount, fee, total, masked number and confirmation number the screens show is
 * computed here from what was entered (fees by the processor's rules in stubs.Payments), and the
 * pop-up only places the answers. Payments made are kept in memory (the exports read them), and a
 * second payment of the same bill is a duplicate that needs an override reason.
 */
final class CsrPayments {

	/** A payment the portal took. */
	record Payment(String id, String confirmation, LocalDateTime time, String user, String client, String product, String identifiers,
			BigDecimal amount, BigDecimal fee, String method, String brand, String last4, String payer, String email) {
		BigDecimal total() {
			return amount.add(fee);
		}
	}

	static final List<Payment> PAYMENTS = Collections.synchronizedList(new ArrayList<>());
	private static final Set<String> PAID = Collections.synchronizedSet(new HashSet<>());

	private static final Map<String, String> BRANDS = Map.of("VI", "Visa", "MC", "MasterCard", "AX", "American Express", "DS", "Discover");

	// ------------------------------------------------------------------ page

	static void page(Req req, PortalData.Account a) throws Exception {
		List<Object> catalog = new ArrayList<>();
		for (String name : a.clients()) {
			PortalData.Client c = PortalData.CLIENTS.get(name);
			List<Object> products = new ArrayList<>();
			for (PortalData.Product p : c.products()) {
				List<Object> cdes = new ArrayList<>();
				for (PortalData.Cde d : p.cdes()) cdes.add(Map.of("label", d.label(), "hint", d.hint()));
				products.add(Map.of("id", p.id(), "name", p.name(), "client", c.name(), "jCode", p.jCode(), "cdes", cdes, "lookup", p.lookup()));
			}
			catalog.add(Map.of("name", c.name(), "vertical", c.vertical(), "state", c.state(), "products", products));
		}
		Map<String, Object> setup = new LinkedHashMap<>();
		setup.put("catalog", catalog);
		setup.put("combos", a.usesCombos());
		setup.put("states", new ArrayList<>(PortalData.STATES.keySet()));

		String search = a.usesCombos() ? """
				<table class="x-form">
				<tr><td>Vertical</td><td><input type="text" class="x-form-text" id="verticalComboBox" name="verticalComboBox" value="---Select Vertical---">%1$s</td></tr>
				<tr><td>State or territory</td><td><input type="text" class="x-form-text" id="statesComboBox" name="statesComboBox" value="---Select State or territory---">%1$s</td></tr>
				<tr><td>Client</td><td><input type="text" class="x-form-text" id="clientsComboBox" name="clientsComboBox" value="---Select Client Name---">%1$s</td></tr>
				<tr><td>Product</td><td><input type="text" class="x-form-text" id="productsComboBox" name="productsComboBox" value="---Select Product Name---">%1$s</td></tr>
				<tr><td>Or find a client</td><td><input type="text" class="x-form-text" id="clientCombo" name="clientCombo" placeholder="Type part of a client name"></td></tr>
				<tr><td>J-Code</td><td><input type="text" id="jCode" name="jCode" value="" size="12">
				<table id="btnJCodeSearch" class="x-btn  x-btn-noicon x-item-disabled"><tr><td><button type="button" disabled>Search</button></td></tr></table></td></tr>
				</table>
				""".formatted(Portal.TRIGGER) : "<p>Pick the product the customer is paying for.</p>";

		String body = Portal.frame(req, a, """
				<div id="csrMakePaymentTab" class="x-panel">
				<div class="x-panel-header"><span class="x-panel-header-text">Payment center: Make a Payment</span></div>
				<div class="x-panel-body">
				<div id="invoiceSearchPnlTbl" class="x-panel">
				<div class="x-panel-header"><span class="x-panel-header-text">Who will the customer be paying?</span></div>
				<div class="x-panel-body">
				%s
				<div id="clientProductTree"></div>
				</div>
				</div>
				<div id="paymentIdentifierPnl" class="x-panel">
				<div class="x-panel-header"><span class="x-panel-header-text">Payment identifier</span></div>
				<div class="x-panel-body">
				<table>
				<tr><td>State:</td><td><div name="selectedState" id="selectedState"></div></td></tr>
				<tr><td>Client:</td><td><div name="selectedClient" id="selectedClient"></div></td></tr>
				<tr><td>Product:</td><td><div name="selectedProduct" id="selectedProduct"></div></td></tr>
				</table>
				<div id="cdePanel"></div>
				<div id="csrMessage" class="x-msg-error"></div>
				</div>
				</div>
				<table id="btnMakePaymentRest" class="x-btn  x-btn-noicon"><tr><td><button type="button">Reset</button></td></tr></table>
				<table id="makePaymentButtonId" class="x-btn  x-btn-noicon x-item-disabled"><tr><td><button type="button" disabled>Make Payment</button></td></tr></table>
				</div>
				</div>
				%s
				%s
				<script>var SETUP = %s;</script>
				<script>%s</script>
				""".formatted(search, CONFIRMATION, POPUP, Portal.json(setup), PAGE_JS));
		Portal.send(req, "Client Connect - Make a Payment", body);
	}

	private static final String POPUP = """
			<div id="processPaymentPopup" class="x-window" style="display: none;">
			<div class="x-window-header"><span class="x-window-header-text">Process Payment</span></div>
			<div id="processPaymentTabPanel" class="x-tab-panel">
			<ul class="x-tab-strip">
			<li id="tabStep1"><a class="x-tab-strip-inner"><span class="x-tab-strip-text">Step 1: Provide Payment Information</span></a></li>
			<li id="tabStep2"><a class="x-tab-strip-inner"><span class="x-tab-strip-text">Step 2: Provide Payer Information</span></a></li>
			<li id="tabStep3"><a class="x-tab-strip-inner"><span class="x-tab-strip-text">Step 3: Review and Submit Information</span></a></li>
			</ul>
			<div id="step1Tab" class="x-tab-body">
			<div id="overridePaymentButtonId" style="display: none;"><div class="x-dup">
			<div class="x-msg-error">A payment for this bill has already been made. Give a reason to take it again.</div>
			<table class="x-btn"><tr><td><button type="button" id="btnOverrideDup">Override</button></td></tr></table>
			<div id="dupReasonBox" style="display: none;"><textarea name="overrideDPReason" id="overrideDPReason" rows="2" cols="50"></textarea>
			<button type="button" id="btnSaveDup">Save Reason</button></div>
			</div></div>
			<div id="dnacMessageId" class="x-dnac" style="display: none;"></div>
			<fieldset><legend>Payment Amount</legend>
			$ <input type="text" name="baseAmount" id="baseAmount" size="8"> . <input type="text" name="baseAmount1" id="baseAmount1" size="2" maxlength="2">
			</fieldset>
			<table id="paymentMethodsTbl" width="100%">
			<tr><td><table><tr><td><input type="radio" name="payMethod" id="dcb1" value="card"> Debit or Credit Card</td></tr></table></td></tr>
			<tr><td><div class="x-masked-wrap">
			Card Number <input type="text" id="cardNumber" name="cardNumber" size="22">
			Expires <input type="text" name="expirationDate" id="expirationDate" size="3" readonly>TRIGGER
			/ <input type="text" id="expirationYear11" name="expirationYear" size="5" readonly>
			<div class="ext-el-mask" id="cardMask" style="display: none;"></div></div></td></tr>
			<tr><td><table><tr><td><input type="radio" name="payMethod" id="dcb2" value="bank"> Bank Account</td></tr></table></td></tr>
			<tr><td><div class="x-masked-wrap">
			Account Type <input type="text" id="accountTypeId" name="accountType" size="10" readonly>TRIGGER
			Routing Number <input type="text" name="routingNumber" id="routingNumber" size="11">
			Account Number <input type="text" name="accNumber" id="accNumber" size="18">
			<div class="ext-el-mask" id="bankMask" style="display: none;"></div></div></td></tr>
			<tr><td><div class="x-masked-wrap"><table><tr><td><input type="radio" name="payMethod" id="dcb3" value="last"> Use the payment method of the last payment</td></tr></table>
			<div class="ext-el-mask" id="lastMask" style="display: none;"></div></div></td></tr>
			</table>
			<div id="step1Message" class="x-msg-error"></div>
			<button type="button" id="btnCalculate">Calculate Payment</button>
			<fieldset id="paymentAcceptTerms" style="display: none;"><legend><span>Payment &amp; Accept Terms</span></legend>
			<table>
			<tr><td>Payment Amount:</td><td><div id="displayBAId"></div></td></tr>
			<tr><td>Service Fee:</td><td><div id="serviceFeeId"></div></td></tr>
			<tr><td>Total Amount:</td><td><div id="totalAmountId"></div></td></tr>
			</table>
			<p>By continuing, the customer accepts the service fee and the terms of use of the payment service.</p>
			<button type="button" id="btnContinue1">Continue</button>
			</fieldset>
			</div>
			<div id="step33Tab" class="x-tab-body" style="display: none;">
			<table>
			<tr><td>First Name</td><td><input type="text" name="firstName" id="firstName"></td><td>Last Name</td><td><input type="text" name="lastName" id="lastName"></td>
			<td>Suffix</td><td><input type="text" id="suffixId" name="suffix" size="4"></td></tr>
			<tr><td>Address</td><td colspan="3"><input type="text" name="address1" id="address1" size="40"></td></tr>
			<tr><td>Address 2</td><td colspan="3"><input type="text" name="address2" id="address2" size="40"></td></tr>
			<tr><td>Zip</td><td><input type="text" name="zip" id="zip" size="10"></td><td>City</td><td><input type="text" name="city" id="city">TRIGGER</td></tr>
			<tr><td>State</td><td><input type="text" name="statesComboBox1" id="statesComboBox1" readonly>TRIGGER</td></tr>
			<tr><td>Phone</td><td><input type="text" name="payerPhoneUs" id="payerPhoneUs"></td><td>Email</td><td><input type="text" name="email" id="email" size="30"></td></tr>
			</table>
			<div id="step2Message" class="x-msg-error"></div>
			<button type="button" id="btnBack2">Back</button> <button type="button" id="btnContinue2">Continue</button>
			</div>
			<div id="step4Tab" class="x-tab-body" style="display: none;">
			<fieldset><legend><span class="x-fieldset-header-text">Payer Information</span></legend><div class="x-fieldset-bwrap"><div class="x-panel-body x-panel-body-noheader">
			<div id="customerNameId"></div><div id="address1Id"></div><div id="cityStateZipId"></div><div id="countryId"></div><div id="emailId"></div>
			</div></div></fieldset>
			<fieldset><legend><span class="x-fieldset-header-text">You Are Paying</span></legend><div class="x-fieldset-bwrap"><div class="x-panel-body x-panel-body-noheader">
			<div id="step4PayingFor"></div><div id="cdeNameLbelAccInfoLastTab"></div>
			</div></div></fieldset>
			<fieldset><legend><span class="x-fieldset-header-text">Payment</span></legend><div class="x-fieldset-bwrap"><div class="x-panel-body x-panel-body-noheader">
			<div id="step4PaymentAmountId"></div><div id="step4ServiceFeeId"></div><div id="step4TotalAmountId"></div>
			</div></div></fieldset>
			<fieldset><legend><span class="x-fieldset-header-text">Payment Method</span></legend><div class="x-fieldset-bwrap"><div class="x-panel-body x-panel-body-noheader">
			<div id="step4MethodId"></div><div id="step4CardNumberId"></div><div id="step4RoutingNumberId"></div><div id="step4CardExpId"></div>
			</div></div></fieldset>
			<div id="step3Message" class="x-msg-error"></div>
			<button type="button" id="btnBack3">Back</button> <button type="button" id="btnSubmit">Submit Payment</button>
			</div>
			</div>
			<div class="x-window-footer"><button type="button" id="btnCancelPayment">Cancel</button></div>
			</div>
			""".replace("TRIGGER", Portal.TRIGGER);

	private static final String CONFIRMATION = """
			<div id="confirmationPanelPopup" class="x-window" style="display: none;">
			<div class="x-window-header"><span class="x-window-header-text">Payment Confirmation</span></div>
			<div class="x-window-body">
			<div id="confirmProcessed" style="display: none;">Payment Processed Successfully.</div>
			<div id="confirmSubmitted" style="display: none;">Payment Submitted Successfully.</div>
			<fieldset><legend><span class="x-fieldset-header-text">You</span></legend><div class="x-fieldset-bwrap"><div class="x-panel-body x-panel-body-noheader" id="confirmPayer"></div></div></fieldset>
			<fieldset><legend><span class="x-fieldset-header-text">Officially Paid</span></legend><div class="x-fieldset-bwrap"><div class="x-panel-body x-panel-body-noheader" id="confirmPaid"></div></div></fieldset>
			<fieldset><legend><span class="x-fieldset-header-text">With</span></legend><div class="x-fieldset-bwrap"><div class="x-panel-body x-panel-body-noheader" id="confirmMethod"></div></div></fieldset>
			<button type="button" id="btnCloseConfirmation">Close</button>
			</div>
			</div>
			""";

	private static final String PAGE_JS = """
			var PH = {vertical: '---Select Vertical---', state: '---Select State or territory---', client: '---Select Client Name---', product: '---Select Product Name---'};
			var CATALOG = SETUP.catalog, chosen = null;
			function unique(list) { var out = []; list.forEach(function (x) { if (out.indexOf(x) < 0) out.push(x); }); return out; }
			function clientByName(n) { for (var i = 0; i < CATALOG.length; i++) if (CATALOG[i].name === n) return CATALOG[i]; return null; }
			function allProducts() { var out = []; CATALOG.forEach(function (c) { c.products.forEach(function (p) { out.push(p); }); }); return out; }
			function csrError(t) { $('csrMessage').textContent = t || ''; }
			function enable(id, on) {
				var t = $(id);
				t.className = on ? 'x-btn  x-btn-noicon' : 'x-btn  x-btn-noicon x-item-disabled';
				t.querySelector('button').disabled = !on;
			}
			function showTree(clients) {
				var h = '<div class="x-tree-root-node">';
				clients.forEach(function (c) {
					h += '<li class="x-tree-node"><div class="x-tree-node-el"><span class="x-tree-folder">' + esc(c.name) + '</span></div><ul class="x-tree-node-ct">';
					c.products.forEach(function (p) {
						h += '<li class="x-tree-node"><div class="x-tree-node-el"><input type="checkbox" class="x-tree-node-cb" data-product="' + p.id
							+ '"><a href="#" onclick="return false;"><span>' + esc(p.name) + '</span></a></div></li>';
					});
					h += '</ul></li>';
				});
				$('clientProductTree').innerHTML = h + '</div>';
				var boxes = $('clientProductTree').querySelectorAll('input.x-tree-node-cb');
				for (var i = 0; i < boxes.length; i++) boxes[i].addEventListener('click', function () {
					var me = this;
					for (var j = 0; j < boxes.length; j++) if (boxes[j] !== me) boxes[j].checked = false;
					var id = Number(me.getAttribute('data-product'));
					choose(me.checked ? allProducts().filter(function (p) { return p.id === id; })[0] : null);
				});
			}
			function choose(p) {
				chosen = p;
				var c = p ? clientByName(p.client) : null;
				$('selectedState').textContent = c ? c.state : '';
				$('selectedClient').textContent = c ? c.name : '';
				$('selectedProduct').textContent = p ? p.name : '';
				csrError('');
				var h = '';
				if (p && p.lookup) {
					h = '<fieldset id="accountInfoUniqueCdesId"><legend>Find the account</legend><table>'
						+ '<tr><td>Property Address</td><td><input type="text" id="cdeValue0" name="cdeValue0" size="30"></td></tr>'
						+ '<tr><td>Parcel Number</td><td><input type="text" id="cdeValue1" name="cdeValue1" size="20"></td></tr></table>'
						+ '<button type="button" id="btnLookup">Look Up</button></fieldset>'
						+ '<fieldset id="outputCdesId"><legend>Account found</legend><table id="outputCdesTbl"></table></fieldset>';
				} else if (p) {
					h = '<table id="cdeTbl">';
					p.cdes.forEach(function (d, i) {
						h += '<tr><td>' + esc(d.label) + '</td><td><input type="text" id="requiredcdeValId' + i + '" name="requiredcdeValId' + i
							+ '" size="20"> <span class="x-hint">' + esc(d.hint) + '</span></td></tr>';
					});
					h += '</table>';
				}
				$('cdePanel').innerHTML = h;
				if (p && p.lookup) $('btnLookup').addEventListener('click', lookup);
				enable('makePaymentButtonId', !!p);
			}
			function lookup() {
				var r = api('lookup', {product: chosen.id, address: $('cdeValue0').value, parcel: $('cdeValue1').value});
				if (!r.ok) { $('outputCdesTbl').innerHTML = ''; csrError(r.error); return; }
				csrError('');
				$('outputCdesTbl').innerHTML = r.rows.map(function (row) {
					return '<tr><td><div class="x-form-item-label">' + esc(row[0]) + '</div></td><td><div class="x-form-display-field">' + esc(row[1]) + '</div></td></tr>';
				}).join('');
			}
			function reset() {
				['verticalComboBox', 'statesComboBox', 'clientsComboBox', 'productsComboBox'].forEach(function (id, i) {
					if ($(id)) $(id).value = [PH.vertical, PH.state, PH.client, PH.product][i];
				});
				if ($('jCode')) { $('jCode').value = ''; jCodeState(); }
				if ($('clientCombo')) $('clientCombo').value = '';
				comboClose();
				if (SETUP.combos) $('clientProductTree').innerHTML = ''; else showTree(CATALOG);
				choose(null);
			}
			function jCodeState() {
				enable('btnJCodeSearch', $('jCode').value.trim() !== '');
			}
			function pickProduct(p) {
				var c = clientByName(p.client);
				$('verticalComboBox').value = c.vertical; $('statesComboBox').value = c.state;
				$('clientsComboBox').value = c.name; $('productsComboBox').value = p.name;
				$('clientProductTree').innerHTML = '';
				choose(p);
			}
			function setupCombos() {
				var v = $('verticalComboBox'), s = $('statesComboBox'), c = $('clientsComboBox'), p = $('productsComboBox');
				trigger(v, function () { return unique(CATALOG.map(function (x) { return x.vertical; })); }, function (it) {
					v.value = it; s.value = PH.state; c.value = PH.client; p.value = PH.product; choose(null);
				});
				trigger(s, function () {
					return unique(CATALOG.filter(function (x) { return x.vertical === v.value; }).map(function (x) { return x.state; }));
				}, function (it) { s.value = it; c.value = PH.client; p.value = PH.product; choose(null); });
				trigger(c, function () {
					return CATALOG.filter(function (x) { return x.vertical === v.value && x.state === s.value; })
						.map(function (x) { return {title: x.name, sub: x.vertical + ' - ' + x.state}; });
				}, function (it) { c.value = it.title; p.value = PH.product; choose(null); }, true);
				trigger(p, function () {
					var cl = clientByName(c.value);
					return cl ? cl.products.map(function (x) { return {title: x.name, sub: x.cdes.map(function (d) { return d.label; }).join(', ') || 'Account lookup', product: x}; }) : [];
				}, function (it) { p.value = it.title; $('clientProductTree').innerHTML = ''; choose(it.product); }, true);
				clientSearch($('clientCombo'), CATALOG, function (x) { return x.vertical + ' - ' + x.state; }, function (x) {
					showTree([x]);
					choose(null);
				});
				$('jCode').addEventListener('input', jCodeState);
				$('btnJCodeSearch').querySelector('button').addEventListener('click', function () {
					var code = $('jCode').value.trim().toUpperCase();
					var hit = allProducts().filter(function (x) { return x.jCode === code; })[0];
					if (hit) pickProduct(hit); else csrError('No product has the J-Code ' + code + '.');
				});
			}
			/* The payment pop-up */
			function step(n) {
				[1, 2, 3].forEach(function (i) { $('tabStep' + i).className = i === n ? 'x-tab-strip-active' : ''; });
				$('step1Tab').style.display = n === 1 ? 'block' : 'none';
				$('step33Tab').style.display = n === 2 ? 'block' : 'none';
				$('step4Tab').style.display = n === 3 ? 'block' : 'none';
			}
			function makePayment() {
				if (!chosen) return;
				var data = {product: chosen.id};
				if (chosen.lookup) { data.address = $('cdeValue0').value; data.parcel = $('cdeValue1').value; }
				else chosen.cdes.forEach(function (d, i) { data['cde' + i] = $('requiredcdeValId' + i).value; });
				var r = api('start', data);
				if (!r.ok) { csrError(r.error); return; }
				csrError('');
				$('overridePaymentButtonId').style.display = r.duplicate ? 'block' : 'none';
				$('dupReasonBox').style.display = 'none';
				$('overrideDPReason').value = '';
				$('dnacMessageId').textContent = r.dnacMessage;
				$('dnacMessageId').style.display = r.dnacMessage ? 'block' : 'none';
				$('cardMask').style.display = r.cardAllowed ? 'none' : 'block';
				$('bankMask').style.display = r.bankAllowed ? 'none' : 'block';
				$('lastMask').style.display = r.lastAllowed ? 'none' : 'block';
				$('baseAmount').value = r.dollars; $('baseAmount1').value = r.cents;
				['cardNumber', 'expirationDate', 'expirationYear11', 'accountTypeId', 'routingNumber', 'accNumber'].forEach(function (id) { $(id).value = ''; });
				['dcb1', 'dcb2', 'dcb3'].forEach(function (id) { $(id).checked = false; });
				var payer = r.payer || {};
				['firstName', 'lastName', 'address1', 'zip', 'city', 'email'].forEach(function (id) { $(id).value = payer[id] || ''; });
				$('address2').value = ''; $('suffixId').value = '';
				$('statesComboBox1').value = payer.state || '';
				$('payerPhoneUs').value = payer.phone || '';
				$('paymentAcceptTerms').style.display = 'none';
				['step1Message', 'step2Message', 'step3Message'].forEach(function (id) { $(id).textContent = ''; });
				step(1);
				$('processPaymentPopup').style.display = 'block';
				window.scrollTo(0, 0);
			}
			function calculate() {
				var m = document.querySelector('input[name=payMethod]:checked');
				var r = api('calculate', {dollars: $('baseAmount').value, cents: $('baseAmount1').value, method: m ? m.value : '',
					cardNumber: $('cardNumber').value, expMonth: $('expirationDate').value, expYear: $('expirationYear11').value,
					accountType: $('accountTypeId').value, routing: $('routingNumber').value, account: $('accNumber').value});
				if (!r.ok) { $('paymentAcceptTerms').style.display = 'none'; $('step1Message').textContent = r.error; return; }
				$('step1Message').textContent = '';
				$('displayBAId').textContent = '$' + r.amount;
				$('serviceFeeId').textContent = '$' + r.fee;
				$('totalAmountId').textContent = '$' + r.total;
				$('paymentAcceptTerms').style.display = 'block';
			}
			function payer() {
				var r = api('payer', {firstName: $('firstName').value, lastName: $('lastName').value, suffix: $('suffixId').value,
					address1: $('address1').value, address2: $('address2').value, zip: $('zip').value, city: $('city').value,
					state: $('statesComboBox1').value, phone: $('payerPhoneUs').value, email: $('email').value});
				if (!r.ok) { $('step2Message').textContent = r.error; return; }
				$('step2Message').textContent = '';
				for (var id in r.review) $(id).textContent = r.review[id];
				step(3);
			}
			function rows(id, list) {
				$(id).innerHTML = list.map(function (x) {
					return x && x.id ? '<div id="' + x.id + '">' + esc(x.text) + '</div>' : '<div>' + esc(x) + '</div>';
				}).join('');
			}
			function submitPayment() {
				msgBox('Submit Payment', 'Submit this payment now?', [['Yes', function () {
					var r = api('submit', {});
					if (!r.ok) { $('step3Message').textContent = r.error; return; }
					$('processPaymentPopup').style.display = 'none';
					$('confirmProcessed').style.display = r.processed ? 'block' : 'none';
					$('confirmSubmitted').style.display = r.processed ? 'none' : 'block';
					rows('confirmPayer', r.payer);
					rows('confirmPaid', r.paid);
					rows('confirmMethod', r.method);
					$('confirmationPanelPopup').style.display = 'block';
					window.scrollTo(0, 0);
				}], ['No', null]]);
			}
			window.addEventListener('load', function () {
				if (SETUP.combos) setupCombos(); else showTree(CATALOG);
				$('btnMakePaymentRest').addEventListener('click', reset);
				$('makePaymentButtonId').querySelector('button').addEventListener('click', makePayment);
				$('btnOverrideDup').addEventListener('click', function () { $('dupReasonBox').style.display = 'block'; });
				$('btnSaveDup').addEventListener('click', function () {
					var r = api('override', {reason: $('overrideDPReason').value});
					if (!r.ok) { $('step1Message').textContent = r.error; return; }
					$('overridePaymentButtonId').style.display = 'none';
				});
				$('btnCalculate').addEventListener('click', calculate);
				$('btnContinue1').addEventListener('click', function () { step(2); });
				$('btnContinue2').addEventListener('click', payer);
				$('btnBack2').addEventListener('click', function () { step(1); });
				$('btnBack3').addEventListener('click', function () { step(2); });
				$('btnSubmit').addEventListener('click', submitPayment);
				$('btnCancelPayment').addEventListener('click', function () { $('processPaymentPopup').style.display = 'none'; });
				$('btnCloseConfirmation').addEventListener('click', function () { $('confirmationPanelPopup').style.display = 'none'; reset(); });
				var months = []; for (var m = 1; m <= 12; m++) months.push((m < 10 ? '0' : '') + m);
				trigger($('expirationDate'), months, function (it) { $('expirationDate').value = it; });
				var year = $('expirationYear11');
				year.addEventListener('click', trigger(year, function () {
					var ys = [], now = new Date().getFullYear();
					for (var y = now; y <= now + 12; y++) ys.push(String(y));
					return ys;
				}, function (it) { year.value = it; }));
				trigger($('accountTypeId'), ['Checking', 'Savings'], function (it) { $('accountTypeId').value = it; });
				trigger($('statesComboBox1'), SETUP.states, function (it) { $('statesComboBox1').value = it; });
				var city = $('city');
				trigger(city, function () { return CITIES[$('statesComboBox1').value] || []; }, function (it) { city.value = it; });
				city.addEventListener('input', comboClose);
			});
			var CITIES = {'Georgia': ['Atlanta', 'Augusta', 'Macon', 'Savannah'], 'New Mexico': ['Albuquerque', 'Estancia', 'Moriarty', 'Santa Fe'],
				'Virginia': ['Fishersville', 'Richmond', 'Staunton'], 'Alabama': ['Birmingham', 'Montgomery']};
			""";

	// ------------------------------------------------------------------ API

	@SuppressWarnings("unchecked")
	static Object api(String op, Req req, PortalData.Account a) throws Exception {
		Map<String, Object> s = (Map<String, Object>) req.session().computeIfAbsent("csr", k -> new LinkedHashMap<String, Object>());
		return switch (op) {
			case "lookup" -> lookup(req, a, s);
			case "start" -> start(req, a, s);
			case "override" -> override(req, s);
			case "calculate" -> calculate(req, s);
			case "payer" -> payer(req, s);
			case "submit" -> submit(a, s);
			default -> error("Unknown request " + op + ".");
		};
	}

	private static PortalData.Product product(Req req, PortalData.Account a) {
		try {
			PortalData.Product p = PortalData.PRODUCTS.get(Integer.parseInt(req.p("product")));
			return p != null && a.clients().contains(p.client()) ? p : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static Object lookup(Req req, PortalData.Account a, Map<String, Object> s) {
		PortalData.Product p = product(req, a);
		if (p == null || !p.lookup()) return error("Pick a product that looks accounts up.");
		PortalData.Parcel parcel = PortalData.findParcel(req.p("address"), req.p("parcel"));
		s.remove("lookup");
		if (parcel == null) return error("No account of " + p.client() + " has this property address and parcel number.");
		s.put("lookup", parcel);
		List<List<String>> rows = new ArrayList<>();
		for (Map.Entry<String, String> e : identifiers(parcel).entrySet()) rows.add(List.of(e.getKey(), e.getValue()));
		rows.add(List.of("Amount Due", "$" + Payments.fmt(PortalData.amountDue(parcel))));
		return Map.of("ok", true, "rows", rows);
	}

	/** What identifies a county bill, in the order the portal shows it. */
	private static Map<String, String> identifiers(PortalData.Parcel p) {
		Map<String, String> m = new LinkedHashMap<>();
		m.put("Parcel Number", p.parcel());
		m.put("Bill Number", PortalData.billNumber(p));
		m.put("Year", String.valueOf(PortalData.ROLL_YEAR));
		m.put("Installment", String.valueOf(p.installment()));
		m.put("Name", p.owner());
		m.put("Address", p.situs() + ", " + p.city().toUpperCase() + " " + PortalData.STATES.get(p.state()));
		return m;
	}

	private static Object start(Req req, PortalData.Account a, Map<String, Object> s) {
		PortalData.Product p = product(req, a);
		if (p == null) return error("Pick a product first.");
		Map<String, String> ids = new LinkedHashMap<>();
		PortalData.Parcel parcel = null;
		if (p.lookup()) {
			parcel = (PortalData.Parcel) s.get("lookup");
			if (parcel == null || parcel != PortalData.findParcel(req.p("address"), req.p("parcel")))
				return error("Look the account up before making the payment.");
			ids.putAll(identifiers(parcel));
		} else {
			for (int i = 0; i < p.cdes().size(); i++) {
				PortalData.Cde d = p.cdes().get(i);
				String v = req.p("cde" + i).trim();
				if (!v.matches(d.pattern())) return error(d.label() + " must be " + d.hint() + ".");
				ids.put(d.label(), v);
			}
		}
		String key = p.id() + "|" + ids.values().stream().limit(p.lookup() ? 4 : ids.size()).map(String::toUpperCase).toList();
		boolean card = parcel == null || PortalData.cardAllowed(parcel);
		boolean bank = parcel == null || PortalData.bankAllowed(parcel);
		s.clear();
		if (parcel != null) s.put("lookup", parcel);
		s.put("product", p);
		s.put("ids", ids);
		s.put("key", key);
		s.put("duplicate", PAID.contains(key));
		s.put("card", card);
		s.put("bank", bank);
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("ok", true);
		r.put("duplicate", PAID.contains(key));
		r.put("dnacMessage", PortalData.dnacMessage(card, bank));
		r.put("cardAllowed", card);
		r.put("bankAllowed", bank);
		r.put("lastAllowed", card || bank);
		String due = parcel == null ? "" : Payments.fmt(PortalData.amountDue(parcel));
		r.put("dollars", due.isEmpty() ? "" : due.substring(0, due.indexOf('.')));
		r.put("cents", due.isEmpty() ? "" : due.substring(due.indexOf('.') + 1));
		if (parcel != null) {
			Map<String, String> payer = new LinkedHashMap<>();
			payer.put("firstName", parcel.first());
			payer.put("lastName", parcel.last());
			payer.put("address1", parcel.mailing());
			payer.put("zip", parcel.zip());
			payer.put("city", parcel.city());
			payer.put("state", parcel.state());
			payer.put("email", parcel.email());
			payer.put("phone", parcel.phone());
			r.put("payer", payer);
		}
		return r;
	}

	private static Object override(Req req, Map<String, Object> s) {
		if (!s.containsKey("product")) return error("No payment is in progress.");
		if (req.p("reason").trim().length() < 4) return error("Give a reason of at least 4 characters.");
		s.put("duplicate", false);
		s.put("overrideReason", req.p("reason").trim());
		return Map.of("ok", true);
	}

	private static Object calculate(Req req, Map<String, Object> s) {
		PortalData.Product p = (PortalData.Product) s.get("product");
		if (p == null) return error("No payment is in progress.");
		s.remove("calc");
		if (Boolean.TRUE.equals(s.get("duplicate"))) return error("This bill has been paid already. Override the duplicate payment first.");
		String dollars = req.p("dollars").trim(), cents = req.p("cents").trim();
		if (!dollars.matches("\\d{1,5}") || !cents.matches("\\d{2}")) return error("Enter the amount as dollars and two digits of cents.");
		BigDecimal amount = new BigDecimal(dollars + "." + cents);
		if (amount.signum() <= 0) return error("The payment amount must be more than zero.");
		PortalData.Parcel parcel = (PortalData.Parcel) s.get("lookup");
		if (parcel != null && amount.compareTo(PortalData.amountDue(parcel)) > 0)
			return error("The payment amount is more than the amount due of $" + Payments.fmt(PortalData.amountDue(parcel)) + ".");
		Map<String, String> calc = new LinkedHashMap<>();
		BigDecimal fee;
		switch (req.p("method")) {
			case "card" -> {
				if (!Boolean.TRUE.equals(s.get("card"))) return error(PortalData.dnacMessage(false, true));
				String number = PortalData.digits(req.p("cardNumber"));
				String brand = BRANDS.get(Payments.brand(number));
				if (!Payments.luhn(number) || brand == null) return error("The card number is not valid.");
				if (req.p("expMonth").isEmpty() || req.p("expYear").isEmpty()) return error("Pick the card's expiration month and year.");
				if (!Payments.notExpired(req.p("expMonth"), req.p("expYear"))) return error("The card has expired.");
				fee = Payments.cardFee(amount);
				calc.put("method", "card");
				calc.put("brand", brand);
				calc.put("number", number);
				calc.put("expMonth", req.p("expMonth"));
				calc.put("expYear", req.p("expYear"));
			}
			case "bank" -> {
				if (!Boolean.TRUE.equals(s.get("bank"))) return error(PortalData.dnacMessage(true, false));
				String routing = req.p("routing").trim(), account = req.p("account").trim();
				if (req.p("accountType").isEmpty()) return error("Pick the bank account type.");
				if (!Payments.routingValid(routing)) return error("The routing number is not valid.");
				if (!account.matches("\\d{4,17}")) return error("The account number must be 4 to 17 digits.");
				fee = Payments.echeckFee(amount);
				calc.put("method", "bank");
				calc.put("accountType", req.p("accountType"));
				calc.put("routing", routing);
				calc.put("account", account);
			}
			case "last" -> {
				return error("There is no earlier payment method on file for this account.");
			}
			default -> {
				return error("Pick a payment method.");
			}
		}
		calc.put("amount", Payments.fmt(amount));
		calc.put("fee", Payments.fmt(fee));
		calc.put("total", Payments.fmt(amount.add(fee)));
		s.put("calc", calc);
		return Map.of("ok", true, "amount", calc.get("amount"), "fee", calc.get("fee"), "total", calc.get("total"));
	}

	@SuppressWarnings("unchecked")
	private static Object payer(Req req, Map<String, Object> s) {
		Map<String, String> calc = (Map<String, String>) s.get("calc");
		if (calc == null) return error("Calculate the payment first.");
		String first = req.p("firstName").trim(), last = req.p("lastName").trim(), address = req.p("address1").trim(),
				zip = req.p("zip").trim(), city = req.p("city").trim(), state = req.p("state").trim(), phone = req.p("phone").trim(),
				email = req.p("email").trim();
		if (first.isEmpty() || last.isEmpty()) return error("Enter the payer's first and last name.");
		if (address.isEmpty() || city.isEmpty()) return error("Enter the payer's address and city.");
		if (!zip.matches("\\d{5}(-\\d{4})?")) return error("The zip code must be 5 digits.");
		String code = PortalData.STATES.get(state);
		if (code == null) return error("Pick the payer's state.");
		if (!phone.matches("\\(\\d{3}\\)\\d{3}-\\d{4}")) return error("Enter the phone number as (999)999-9999.");
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error("Enter a valid email address.");
		Map<String, String> payer = new LinkedHashMap<>();
		payer.put("name", first + " " + last);
		payer.put("address1", address);
		payer.put("address2", req.p("address2").trim());
		payer.put("city", city);
		payer.put("code", code);
		payer.put("zip", zip);
		payer.put("phone", phone);
		payer.put("email", email);
		s.put("payer", payer);
		PortalData.Product p = (PortalData.Product) s.get("product");
		Map<String, String> review = new LinkedHashMap<>();
		review.put("customerNameId", payer.get("name"));
		review.put("address1Id", address);
		review.put("cityStateZipId", city + ", " + code + "," + zip);
		review.put("countryId", "United States of America");
		review.put("emailId", email);
		review.put("step4PayingFor", p.client() + " - " + p.name());
		review.put("cdeNameLbelAccInfoLastTab", identifierText(s));
		review.put("step4PaymentAmountId", "Amount: $" + calc.get("amount"));
		review.put("step4ServiceFeeId", "Service Fee: $" + calc.get("fee"));
		review.put("step4TotalAmountId", "Total Amount: $" + calc.get("total"));
		if (calc.get("method").equals("card")) {
			review.put("step4MethodId", calc.get("brand"));
			review.put("step4CardNumberId", mask(calc.get("number"), 4));
			review.put("step4RoutingNumberId", "");
			review.put("step4CardExpId", calc.get("expMonth") + "/" + calc.get("expYear"));
		} else {
			review.put("step4MethodId", "Bank Account - " + calc.get("accountType"));
			review.put("step4CardNumberId", mask(calc.get("account"), 4));
			review.put("step4RoutingNumberId", calc.get("routing"));
			review.put("step4CardExpId", "");
		}
		return Map.of("ok", true, "review", review);
	}

	@SuppressWarnings("unchecked")
	private static String identifierText(Map<String, Object> s) {
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, String> e : ((Map<String, String>) s.get("ids")).entrySet()) {
			if (b.length() > 0) b.append(", ");
			b.append(e.getKey()).append(": ").append(e.getValue());
		}
		return b.toString();
	}

	/** All but the last n characters replaced by '*'. */
	private static String mask(String number, int n) {
		return "*".repeat(Math.max(0, number.length() - n)) + number.substring(Math.max(0, number.length() - n));
	}

	@SuppressWarnings("unchecked")
	private static Object submit(PortalData.Account a, Map<String, Object> s) {
		Map<String, String> calc = (Map<String, String>) s.get("calc");
		Map<String, String> payer = (Map<String, String>) s.get("payer");
		PortalData.Product p = (PortalData.Product) s.get("product");
		if (calc == null || payer == null || p == null) return error("The payment is not complete.");
		if (Boolean.TRUE.equals(s.get("duplicate"))) return error("This bill has been paid already.");
		boolean card = calc.get("method").equals("card");
		String id = Payments.newId();
		String confirmation = Payments.confirmation(id);
		String number = card ? calc.get("number") : calc.get("account");
		Payment payment = new Payment(id, confirmation, LocalDateTime.now(), a.user(), p.client(), p.name(), identifierText(s),
				new BigDecimal(calc.get("amount")), new BigDecimal(calc.get("fee")), card ? "Card" : "ECheck",
				card ? calc.get("brand") : "Bank Account - " + calc.get("accountType"), number.substring(number.length() - 4), payer.get("name"),
				payer.get("email"));
		PAYMENTS.add(payment);
		PAID.add((String) s.get("key"));
		s.remove("calc");
		s.remove("payer");
		s.put("duplicate", true);

		List<Object> you = List.of(payer.get("name"), "", "Phone: " + payer.get("phone"), payer.get("address1"), payer.get("address2"), "",
				payer.get("city") + ", " + payer.get("code") + ", " + payer.get("zip"), "USA", payer.get("email"));
		List<Object> paid = List.of(p.client() + " - " + p.name(), Map.of("id", "ConfirmcdeNameLbelAccInfoLastTab", "text", payment.identifiers()),
				"Confirmation Number: " + confirmation, "Payment Amount: $" + calc.get("amount"), "Service Fee: $" + calc.get("fee"),
				"Total Amount: $" + calc.get("total"));
		List<Object> with = card
				? List.of(payment.brand(), mask(number, 4), "", calc.get("expMonth") + " / " + calc.get("expYear"))
				: List.of(payment.brand(), "**" + number.substring(2), calc.get("routing"), "");
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("ok", true);
		r.put("processed", card);
		r.put("payer", you);
		r.put("paid", paid);
		r.put("method", with);
		return r;
	}

	private CsrPayments() {
	}
}
