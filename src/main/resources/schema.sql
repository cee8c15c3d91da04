-- Tables and columns that the suite's SQL reads (DatabaseHelper), in PostgreSQL's dialect.
-- Database enterprisereporting; schema production on the search path, schema portal.
CREATE SCHEMA IF NOT EXISTS production;
CREATE SCHEMA IF NOT EXISTS portal;

CREATE TABLE IF NOT EXISTS production.opay_payment (
	payment_id varchar(64) NOT NULL,
	status_cd varchar(8) NOT NULL
);

CREATE TABLE IF NOT EXISTS production.opay_transaction_log (
	payment_id varchar(64) NOT NULL,
	status_cd varchar(8),
	exp_date varchar(8),
	cc_name varchar(100),
	billing_postal_cd varchar(20),
	cc_last_four varchar(4),
	payment_amount numeric(12,2),
	convenience_fee numeric(12,2),
	response_text varchar(200),
	transaction_ref_num varchar(64),
	response_flag varchar(8),
	transaction_type varchar(8),
	auth_cd varchar(20),
	cc_num_enc varchar(200),
	transaction_date_time timestamp,
	fee_type_id integer
);

CREATE TABLE IF NOT EXISTS production.opay_transaction_echeck_log (
	payment_id varchar(64) NOT NULL,
	status_cd varchar(8),
	aba_num varchar(20),
	acct_type varchar(8),
	payment_amount numeric(12,2),
	convenience_fee numeric(12,2),
	response_text varchar(200),
	transaction_ref_num varchar(64),
	response_flag varchar(8),
	transaction_type varchar(8),
	acct_last_five varchar(5),
	auth_cd varchar(20),
	acct_num_enc varchar(200),
	transaction_date_time timestamp,
	fee_type_id integer
);

CREATE TABLE IF NOT EXISTS production.ufiletransactions (
	ufiletransactionid bigserial PRIMARY KEY,
	transactionnumber varchar(64),
	transactiontype varchar(8),
	transactionguidmerchantid varchar(64),
	cardnumberecheckinfo varchar(64),
	expirationdate varchar(8),
	zipcode varchar(20),
	result varchar(8),
	"date" char(8),
	"time" varchar(8),
	paymentamount1 numeric(12,4),
	conveniencefee numeric(12,4),
	totalcharge numeric(12,4),
	accounttype varchar(8),
	authorizationcode varchar(20),
	receiptnumber varchar(64),
	courtid varchar(64),
	phonenumber varchar(30),
	chargetype varchar(4),
	usareferencenumber varchar(64),
	applicationapiname varchar(100),
	productapplicationid varchar(100),
	firstname varchar(100),
	lastname varchar(100),
	accountholdercity varchar(100),
	accountholderstatecode varchar(10),
	emailaddress varchar(200),
	transactionsource varchar(20),
	customdataelement1 varchar(200),
	customdataelement9 varchar(200),
	datasourcesubsystem varchar(4),
	shortname varchar(100),
	createddate timestamp,
	accountholderaddress1 varchar(200),
	accountholdercountrycode varchar(10),
	originalauthservertransactionid varchar(64),
	reversalreasoncode varchar(20),
	notes varchar(500),
	webtransactionid varchar(64),
	absorbedfee numeric(12,4)
);

CREATE TABLE IF NOT EXISTS portal.customexport (
	customexportid bigserial PRIMARY KEY,
	exportname varchar(200) NOT NULL,
	exporttype integer
);
