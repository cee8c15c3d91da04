#!/usr/bin/env bash
# Starts what the suite needs on this machine when it is not running: the hosts lines, the settings
# in the home folder, PostgreSQL with the payment database, and the stand-ins (stubs/).
# Run from anywhere; paths are taken from the project root.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
cd "$root"

# Host names of the stand-ins
while read -r ip names; do
	for n in $names; do
		grep -qE "[[:space:]]$n([[:space:]]|\$)" /etc/hosts || echo "$ip $n" >> /etc/hosts
	done
done < stubs/hosts

cp src/main/resources/opay.properties "$HOME/opay.properties"

# PostgreSQL: the Debian cluster, the opay role and the enterprisereporting database
if ! pg_isready -q -h localhost -p 5432; then
	ver=$(ls /usr/lib/postgresql | sort -n | tail -1)
	pg_ctlcluster "$ver" main start
	for i in $(seq 30); do pg_isready -q -h localhost -p 5432 && break; sleep 1; done
fi
as_pg() { runuser -u postgres -- psql -v ON_ERROR_STOP=1 -qtA "$@"; }
[ "$(as_pg -c "select 1 from pg_roles where rolname='opay'")" = 1 ] || as_pg -c "create role opay login password 'opay'"
[ "$(as_pg -c "select 1 from pg_database where datname='enterprisereporting'")" = 1 ] || as_pg -c "create database enterprisereporting owner opay"
as_pg -c "alter role opay set search_path = production, public"
PGPASSWORD=opay PGOPTIONS="--client-min-messages=warning" psql -v ON_ERROR_STOP=1 -q -h localhost -U opay -d enterprisereporting -f src/main/resources/schema.sql

# The stand-ins
if ! (exec 3<>/dev/tcp/127.0.0.1/7001) 2>/dev/null; then
	mvn -q -B -f stubs/pom.xml compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
	mkdir -p target
	nohup java -cp "stubs/target/classes:$(cat stubs/target/classpath.txt)" stubs.Main > target/standins.log 2>&1 &
	for i in $(seq 60); do (exec 3<>/dev/tcp/127.0.0.1/7001) 2>/dev/null && break; sleep 1; done
	(exec 3<>/dev/tcp/127.0.0.1/7001) 2>/dev/null || { cat target/standins.log; exit 1; }
fi

# Windows' net.exe and powershell as the postback helper runs them (stubs/windows), on the PATH
install -m 755 stubs/windows/net.exe '/usr/local/bin/C:\Windows\system32\net.exe'
install -m 755 stubs/windows/powershell /usr/local/bin/powershell

# The CMS reconciliation output of the site's settlement day (stubs/cms), written into the test data
grep -q jxl stubs/target/classpath.txt 2>/dev/null || mvn -q -B -f stubs/pom.xml dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "$(cat stubs/target/classpath.txt)" stubs/cms/CmsReconciliation.java 2014-03-14 || echo "The CMS reconciliation run failed."

echo "Stand-ins, database and settings are ready."
